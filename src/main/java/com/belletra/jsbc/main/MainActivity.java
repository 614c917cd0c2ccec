/*
 * Main menu screen of the game: it starts background music, shows the new-player gift and daily
 * reward, and opens the about, settings, help, skill, store, car-selection and exchange screens
 * from public View-taking click handlers. The shared flag GameDataManager.keepMusicPlaying carries
 * state across screens. Handlers that open another in-app screen set it so onPause leaves the
 * music playing, and onWindowFocusChanged clears it once the window regains focus with voice
 * enabled. Four menu buttons fold open and closed with staggered animations, toggled by mainMenu.
 */
package com.belletra.jsbc.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.f3d.config.AppConfig;
import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.jsbc.R;
import com.belletra.jsbc.exchange.ExchangeDialog;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.view2d.about.About;
import com.belletra.jsbc.view2d.help.Help;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.set.Set;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.brirarex.core.Init;

import java.util.Date;

public class MainActivity extends BaseActivity {
	/**
	 * Static, so it survives across instances of this activity and initOnce runs at most once per
	 * process.
	 */
	private static boolean initialized = false;
	private View menu;
	View[] menuButtons;
	private boolean menuOpen;
	private ImageView beginAnimCarrier;
	private NewPlayerGiftManager startupHelper;
	private ImageView feedbackImage;
	private TextView feedbackText;
	Activity activity = this;
	protected boolean pauseFlag=false;
	private ExchangeDialog exchanger = null;
	/**
	 * finish() closes this screen, then System.exit(0) ends the whole process, so nothing after
	 * this call runs.
	 */
	final void exitApp() {
		finish();
		System.exit(0);
	}


	/** 领取在线赠送 */
	final void showGiftDialog() {
		long minutes = 0;
		long last = PlayerInfo.getInfo().mLastLoginDate;
		// Elapsed time since the stored last login, in whole minutes by integer division.
		minutes = (new Date().getTime() - last) / 1000L / 60L;
		if (last == 0)
			minutes = 0;
		// The subtraction happens before string concatenation, so 15 minutes elapsed gives "45"
		// followed by the gift text; more than 60 minutes gives a negative count, e.g. 75 gives
		// -15.
		String giftTime = 60L - minutes + getString(R.string.gift);
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setMessage(giftTime);
		dialog.setPositiveButton(getString(R.string.confirm),
				new QuitDialogListener(this));
		final AlertDialog alertDialog = dialog.create();
		// Not cancelable, so the dialog closes only through its confirm button.
		alertDialog.setCancelable(false);
		alertDialog.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logging is switched off before the trace call and all later setup.
		AppConfig.logEnabled = false;
		Checks.trace("MainActivity onCreate");
		super.onCreate(savedInstanceState);
		boolean initializedBefore = initialized;
		Context context = getApplicationContext();
		Init.request(context, "9501");
		if (!initializedBefore) {
			initOnce();
			initialized = true;
		}
		startupHelper = new NewPlayerGiftManager(this);
		playBackgroundMusic();
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The content view must be set before bindViews looks up views by id, and startupHelper
		// must exist before the gift checks below.
		setLayout();
		bindViews();
		startupHelper.showNewPlayerGift();
		startupHelper.checkDailyReward();
		initExtras();
		
	}


	private void initOnce() {
		DebugLog.log("init only once");
		if (isNewPlayer()) {
			DebugLog.log("new player");
		}
	}

	private void bindViews() {
		menu = findViewById(R.id.main_menu);
		beginAnimCarrier = (ImageView)findViewById(R.id.main_begin_anim_carrier);
		// Four buttons; closeMenu's stagger formula assumes this count.
		menuButtons = new View[] { findViewById(R.id.main_about),
				findViewById(R.id.main_set),
				findViewById(R.id.main_help), 
				findViewById(R.id.main_exit),};
		
		for (int i = 0; i < menuButtons.length; i++) {
			// Buttons start hidden, matching menuOpen being false, so the first mainMenu call
			// opens them.
			menuButtons[i].setVisibility(View.INVISIBLE);
		}
		feedbackImage = (ImageView) findViewById(R.id.fbkIV);
		feedbackText = (TextView) findViewById(R.id.fbkTV);
	}

	
	private boolean isNewPlayer() {
		return PlayerInfo.getInfo().mNewPlayerGift;
	}

	private void exit() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setNegativeButton(getString(R.string.cancel),
				new CancelDialogListener());
		dialog.setMessage(getString(R.string.quit));
		dialog.setNeutralButton(getString(R.string.confirm),
				new ConfirmDialogListener(this));
		dialog.create().show();
	}

	private void closeMenu() {
		for (int i = menuButtons.length - 1; i >= 0; i--) {
			Animation scale = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.main_close);
			// Reverse stagger: i = 3 starts at 0 ms and i = 0 at 450 ms, so the last button closes
			// first.
			scale.setStartOffset((3 - i) * 150);
			scale.setAnimationListener(new HideViewAnimationListener(this, i));
			menuButtons[i].startAnimation(scale);
		}
	}

	private void openMenu() {
		for (int i = 0; i < menuButtons.length; i++) {
			Animation anim = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.main_open);
			// Forward stagger: button 0 starts at once and button 3 after 450 ms.
			anim.setStartOffset(i * 150);
			anim.setAnimationListener(new ShowViewAnimationListener(this, i));
			menuButtons[i].startAnimation(anim);
		}
	}


	
	private void initExtras() {
	}

	private void playBackgroundMusic() {
		AudioManager.getInstance().playMusic(R.raw.game_2d, true);
	}

	private void setLayout() {
		setContentView(R.layout.main_activity);
	}

	private void refreshState() {
	}

	public void about(View view) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), About.class));
	}

	public void begin(View view) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		// Disabled so a second tap cannot start SelectCar twice before this activity finishes.
		view.setEnabled(false);
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), SelectCar.class));
		finish();
	}

	public void debug(View v) {
	}

	public void exchange(View v) {
		// Created lazily on first use and reused afterwards.
		if (exchanger == null) {
			exchanger = new ExchangeDialog(this);
		}
		exchanger.showExchangeDialog();	
	}

	public void exit(View view) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		exit();

	}

	public void fblogin(View v) {
	}

	public void help(View view) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), Help.class));
	}

	public void mainMenu(View view) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		// Toggles between open and closed and swaps the menu background to match.
		if (!menuOpen) {
			menu.setBackgroundResource(R.drawable.main_menu_2);
			openMenu();
			menuOpen = true;
		} else {
			menu.setBackgroundResource(R.drawable.main_menu_1);
			closeMenu();
			menuOpen = false;
		}
	}

	public void mainVoice(View v) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 ends the process whatever the result code or data.
		if (requestCode == 1) {
			exitApp();
		}
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false keeps the options menu from showing.
		return false;
	}

	@Override
	protected void onPause() {
		// Music pauses only when leaving without an in-app screen change having set keepMusicPlaying.
		if (!GameDataManager.keepMusicPlaying)
			AudioManager.getInstance().pause();
		super.onPause();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the session on every resume while the new-player flag is still set.
		if (isNewPlayer())
			ReportSession.report(this);
		refreshState();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// The start animation is set and restarted on every focus change, including loss of focus.
		beginAnimCarrier.setBackgroundResource(R.anim.main_begin);
		AnimationDrawable anim = (AnimationDrawable)beginAnimCarrier.getBackground();
		anim.start();
		// Music resumes, and keepMusicPlaying is cleared, only when the window has focus and voice is
		// enabled.
		if (hasFocus && PlayerInfo.getInfo().isVoiceEnable) 
		{	
			if(!AudioManager.getInstance().isPlaying())
				{
				AudioManager.getInstance().resume();
				}
			GameDataManager.keepMusicPlaying = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return false;
	}

	public void set(View v) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), Set.class));
	}

	public void skill(View v) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), ToolsEnhance.class));
	}

	public void store(View v) {
		SoundManager.getInstance().playSound(R.raw.btn_voice);
		GameDataManager.keepMusicPlaying = true;
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}

}
