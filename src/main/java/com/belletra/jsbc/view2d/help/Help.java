package com.belletra.jsbc.view2d.help;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.GameDataManager;

public class Help extends BaseActivity {
	
	/**
	 * Sets keepMusicPlaying before finishing, so the onPause that follows leaves the audio playing for
	 * the screen returned to.
	 */
	private void back(){
		GameDataManager.keepMusicPlaying=true;
		finish();
		}
	
	/**
	 * Click handler for the layout's back control. It takes the same path as the hardware back
	 * key.
	 */
	public void back(View v){
		back();
	  }
	@Override
	public void onBackPressed(){
		back();
		}
	

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity);		
	}

	@Override
	protected void onPause() {
		DebugLog.log("main activity on pause");
		Log.i("msg","onPause()");
		if(!GameDataManager.keepMusicPlaying){
			AudioManager.getInstance().pause();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		DebugLog.log("main activity on resume");
		Log.i("msg","onResume()");
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Regaining focus restarts audio if it stopped and clears keepMusicPlaying, so a later pause
		// stops audio again.
		if(hasFocus){
		 if(!AudioManager.getInstance().isPlaying()){
			AudioManager.getInstance().play();
		}		
		 GameDataManager.keepMusicPlaying=false;
		}
		
		super.onWindowFocusChanged(hasFocus);
	}
}
