/*
 * Settings screen with three paired choices: sound on or off, sensor or touch control, and
 * vibration on or off. Each choice method swaps the highlighted drawable and selection mark,
 * writes the matching PlayerInfo field and saves PlayerInfo at once. onCreate restores every group
 * through these same methods, so opening the screen saves once per group and, with sound on, calls
 * play for the looping game_2d track. Music is carried across leaving by
 * GameDataManager.keepMusicPlaying.
 */
package com.belletra.jsbc.view2d.set;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 设置的界面
 */
public class Set extends BaseActivity {

	// state
	private View voiceOnState;
	private View voiceOffState;
	private View sensorState;
	private View touchState;

	private View vibOnState;
	private View vibOffState;

	/**
	 * Each option has a text view that takes clicks and swaps between a plain and an _ed drawable,
	 * and a state view that is visible only while that option is chosen.
	 */
	private View vibOnText;
	private View vibOffText;
	private View voiceOnText;
	private View voiceOffText;
	private View sensorText;
	private View touchText;

	final void selectSensorMode() {
		sensorText.setBackgroundResource(R.drawable.set_power_ed);
		sensorState.setVisibility(View.VISIBLE);
		touchText.setBackgroundResource(R.drawable.set_touch);
		touchState.setVisibility(View.INVISIBLE);
		// operation mode 0: sensor
		PlayerInfo.getInfo().OperationMode = 0;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	final void selectTouchMode() {
		sensorText.setBackgroundResource(R.drawable.set_power);
		sensorState.setVisibility(View.INVISIBLE);
		touchText.setBackgroundResource(R.drawable.set_touch_ed);
		touchState.setVisibility(View.VISIBLE);
		// operation mode 1: touch
		PlayerInfo.getInfo().OperationMode = 1;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	/**
	 * keepMusicPlaying keeps onPause from pausing the background music when leaving, so it carries on
	 * into the next screen; regaining window focus clears the flag.
	 */
	private void back() {
		GameDataManager.keepMusicPlaying = true;
		finish();
	}

	final void selectVibrationOff() {
		vibOnText.setBackgroundResource(R.drawable.set_on);
		vibOnState.setVisibility(View.INVISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off_ed);
		vibOffState.setVisibility(View.VISIBLE);
		PlayerInfo.getInfo().isVibEnable = false;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	final void selectVibrationOn() {
		vibOnText.setBackgroundResource(R.drawable.set_on_ed);
		vibOnState.setVisibility(View.VISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off);
		vibOffState.setVisibility(View.INVISIBLE);
		// shockPhone with 1000 is posted, so it runs after the current event on the UI thread
		// finishes rather than inside it.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				Util.shockPhone(Set.this, 1000);
			}
		});
		PlayerInfo.getInfo().isVibEnable = true;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	/**
	 * Same view and PlayerInfo changes as selectVibrationOn but without the shockPhone call, so
	 * restoring the setting on open does not trigger it.
	 */
	private void restoreVibrationOn() {
		vibOnText.setBackgroundResource(R.drawable.set_on_ed);
		vibOnState.setVisibility(View.VISIBLE);
		vibOffText.setBackgroundResource(R.drawable.set_off);
		vibOffState.setVisibility(View.INVISIBLE);
		PlayerInfo.getInfo().isVibEnable = true;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	final void selectVoiceOff() {
		voiceOnText.setBackgroundResource(R.drawable.set_on);
		voiceOnState.setVisibility(View.INVISIBLE);
		voiceOffText.setBackgroundResource(R.drawable.set_off_ed);
		voiceOffState.setVisibility(View.VISIBLE);
		SoundManager.getInstance().disable();
		AudioManager.getInstance().stop();
		AudioManager.getInstance().disable();
		PlayerInfo.getInfo().isVoiceEnable = false;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	final void selectVoiceOn() {
		voiceOnText.setBackgroundResource(R.drawable.set_on_ed);
		voiceOnState.setVisibility(View.VISIBLE);
		voiceOffText.setBackgroundResource(R.drawable.set_off);
		voiceOffState.setVisibility(View.INVISIBLE);
		SoundManager.getInstance().enable();
		AudioManager.getInstance().enable();
		// Play comes after enable and runs each time this method does, including the restore in
		// onCreate.
		AudioManager.getInstance().play(R.raw.game_2d, true);
		PlayerInfo.getInfo().isVoiceEnable = true;
		GameDataManager.savePlayerInfo(getApplicationContext());
	}

	private void initOperationSettings() {
		sensorText = findViewById(R.id.set_poter_text);
		sensorState = findViewById(R.id.set_poter_state);
		touchText = findViewById(R.id.set_touch_text);
		touchState = findViewById(R.id.set_touch_state);

		// Any stored value other than 0 restores touch mode.
		if (PlayerInfo.getInfo().OperationMode == 0) {
			selectSensorMode();
		} else {
			selectTouchMode();
		}

		sensorText.setOnClickListener(new SensorModeClickListener(this));
		touchText.setOnClickListener(new TouchModeClickListener(this));
	}

	private void initVibrationSettings() {
		vibOnText = findViewById(R.id.set_vib_on_text);
		vibOffText = findViewById(R.id.set_vib_off_text);
		vibOnState = findViewById(R.id.set_vib_on_state);
		vibOffState = findViewById(R.id.set_vib_off_state);

		// Restoring on avoids selectVibrationOn, while restoring off can reuse selectVibrationOff
		// because it only touches views, PlayerInfo and the save.
		if (PlayerInfo.getInfo().isVibEnable) {
			restoreVibrationOn();
		} else {
			selectVibrationOff();
		}

		vibOnText.setOnClickListener(new VibrationOnClickListener(this));
		vibOffText.setOnClickListener(new VibrationOffClickListener(this));
	}

	private void initVoiceSettings() {
		voiceOnText = findViewById(R.id.set_voice_on_text);
		voiceOffText = findViewById(R.id.set_voice_off_text);
		voiceOnState = findViewById(R.id.set_voice_on_state);
		voiceOffState = findViewById(R.id.set_voice_off_state);

		if (PlayerInfo.getInfo().isVoiceEnable) {
			selectVoiceOn();
		} else {
			selectVoiceOff();
		}

		voiceOnText.setOnClickListener(new VoiceOnClickListener(this));
		voiceOffText.setOnClickListener(new VoiceOffClickListener(this));
	}

	/* 返回 */
	public void back(View v) {
		back();
	}

	/**
	 * Like back(View), this leaves through back, so onPause does not pause the music.
	 */
	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display awake while this screen is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.set_activity);

		// Voice is restored first, so its music call comes before the other two groups are set up.
		initVoiceSettings();
		initOperationSettings();
		initVibrationSettings();
	}

	@Override
	protected void onPause() {
		DebugLog.log("main activity on pause");
		Log.i("msg", "onPause()");
		// While keepMusicPlaying is set, music is left running across the screen change.
		if (!GameDataManager.keepMusicPlaying) {
			AudioManager.getInstance().pause();
		}

		super.onPause();
	}

	@Override
	protected void onResume() {
		// Only logs before the default resume; no setting is read again here.
		DebugLog.log("main activity on resume");
		Log.i("msg", "onResume()");
		super.onResume();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Clearing the flag here lets the next onPause pause music again, so one hand-off covers
		// one screen change.
		if (hasFocus) {
			if (!AudioManager.getInstance().isPlaying()) {
				AudioManager.getInstance().resume();
			}
			GameDataManager.keepMusicPlaying = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}
}
