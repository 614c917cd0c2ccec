/*
 * Shows the about layout and works with GameDataManager.keepMusicPlaying to keep the menu music
 * running across screens. back sets the flag before finishing, so the onPause that follows leaves
 * the audio playing. Gaining window focus resumes the audio if it is stopped and clears the flag
 * again.
 */
package com.belletra.jsbc.view2d.about;

import android.os.Bundle;
import android.view.View;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

/**
 * 关于的界面. Going back keeps the music playing for the menu, as on the help screen.
 */
public class About extends BaseActivity {

	private void back() {
		// Must be set before finish, because onPause reads it during the finish.
		GameDataManager.keepMusicPlaying = true;
		finish();
	}

	public void back(View v) {
		back();
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_activity);
	}

	@Override
	protected void onPause() {
		if (!GameDataManager.keepMusicPlaying) {
			// Leaving any other way, such as to the home screen, pauses the music.
			AudioManager.getInstance().pause();
		}
		super.onPause();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			if (!AudioManager.getInstance().isPlaying()) {
				AudioManager.getInstance().resume();
			}
			// Cleared once the screen has focus, so only a leave through back keeps the music on.
			GameDataManager.keepMusicPlaying = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
