/*
 * Shows the tool instruction layout and closes on back or on the first touch-down anywhere on it.
 * Music follows the keepMusicPlaying hand-off: onPause leaves music playing while the flag is set,
 * and regaining window focus resumes music if it is stopped and clears the flag.
 */
package com.belletra.jsbc.view2d.skill;

import android.os.Bundle;
import android.view.MotionEvent;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

public class ToolInstruction extends BaseActivity {

	private void back() {
		finish();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tool_instruction);
	}

	@Override
	protected void onPause() {
		// This screen never sets keepMusicPlaying but honours it, so music keeps playing when it is
		// arriving from a screen that did.
		if (!GameDataManager.keepMusicPlaying) {
			AudioManager.getInstance().pause();
		}

		super.onPause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Only the down event closes the screen; moves and releases go to the default handling.
		if(action == MotionEvent.ACTION_DOWN){
			back();
			return true;
		}
		return super.onTouchEvent(event);
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!AudioManager.getInstance().isPlaying()) {
				AudioManager.getInstance().resume();
			}
			GameDataManager.keepMusicPlaying = false;
		}

		super.onWindowFocusChanged(hasFocus);
	}
}
