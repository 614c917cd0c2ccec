/*
 * Manages the 2D layer of a race through one shared instance. It builds only the panel that
 * matches the race type, and forwards game updates to that panel through a switch on mRaceType;
 * most calls meant for other types fall through the switch. The root layout holds either the
 * panel, added by showGameView, or a result view from enterGame, which replaces everything in the
 * layout. createSingleton must come before getInstance, and releaseResources clears the instance
 * so that the next race can create its own.
 */
package com.belletra.jsbc.view2d.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.dialog.PauseDialog;
import com.belletra.jsbc.view2d.dialog.PauseDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/***
 * 2D专用，2D游戏界面管理
 * 
 */
public class GameViewManager {
	/**
	 * Big-skill overlay that plays the start, last-lap and finish effects. It is created in
	 * initViews after the panel, and releaseResources sets it to null.
	 */
	public BigSkillView mOverlay; // 大技能动画
	private StartView mStartView; // 游戏欢迎动画

	/**
	 * mRootLayout is the R.id.view_2d container. mContentLayout is the root view of the race-type
	 * panel; showGameView adds it to mRootLayout and showTaskTip searches it.
	 */
	private ViewGroup mRootLayout, mContentLayout;
	
	private int mRanking,mLapCount;
	/**
	 * mElapsedTime is written by both setElapsedTime and setRemainingTime, so the result view gets
	 * whichever was called last. mGoldValue comes from setGoldCount and feeds showGoldView.
	 */
	private long mStartTime,mElapsedTime,mGoldValue;
	
	private View mCurrentView; // 用于显示、销毁
	private RaceType mRaceType;
	/**
	 * initViews assigns only the panel that matches mRaceType, so the other three stay null for
	 * the whole race.
	 */
	private TimingGameView mTimingView;
	private EliminateHud mEliminateView;
	private GameItemPanel mClassicView;
	private GoldItemPanel mGoldView;

	/**
	 * Set by createSingleton and cleared by releaseResources; getInstance throws while it is null.
	 */
	private static GameViewManager sInstance;

	/**
	 * Holds task indices from 1 to 3, not states; getTaskState reports state 1 for any index found
	 * here. The three slots start at 0, which matches no task.
	 */
	public int[] mTaskStates;
	Activity mActivity;
	
	private PauseDialogBuilder mPauseDialogManager; // 暂停界面对话框
	PauseDialog mPauseDialog = null;  
	
	private void createTimingView() {
		mTimingView = new TimingGameView(mActivity);
		mContentLayout = (ViewGroup) mTimingView.getRootView();
	}

	/**
	 * mReportKey is read once at construction. mGuideReportKey is set only on a first-time play,
	 * and the quit and restart listeners report it and then clear it.
	 */
	String mReportKey, mGuideReportKey = null;

	/**
	 * Everything in the root layout, the panel included, is removed before the result view is
	 * added. clearCurrentView also dismisses an open pause dialog.
	 */
	private void refreshGameView() {
		removeAllGameViews();
		clearCurrentView();
		addGameContent();
	}

	/**
	 * mActivity and mRaceType must be set before initViews, which looks up layouts through the
	 * activity and switches on the race type.
	 */
	private GameViewManager(Activity activity, RaceType raceType) {
		mRaceType = raceType;
		mActivity = activity;
		initViews();

		// add task state
		mTaskStates = new int[3];

		// for report
		mReportKey = ReportSession.getReportKey();

	}

	/**
	 * On a gold map with the gold guide pending, the start view waits for GoldGuideClickListener.
	 * On other maps, the first-play flag is cleared and saved before starting, so the first-time
	 * event is sent once.
	 */
	private void showGuideOrStart() {
		Report.tracker.onEvent(mReportKey);
		if (Util.isGoldMap(PlayerInfo.getInfo().MAP_ID)) {
			if (PlayerInfo.getInfo().mGoldGuide) {
				View guideView = mContentLayout
						.findViewById(R.id.gold_guide);
				guideView.setVisibility(View.VISIBLE);
				guideView.setOnClickListener(new GoldGuideClickListener(this,
						guideView));
				// the race is held (paused without the menu) until the guide is clicked
				GameControl.openStore();
			} else {
				showStartView();
			}
		} else {
			if (PlayerInfo.getInfo().Guide) {
				mGuideReportKey = "第一次" + mReportKey;
				Report.tracker.onEvent(mGuideReportKey);
				PlayerInfo.getInfo().Guide = false;
				GameDataManager.savePlayerInfo(mActivity);
			}
			showStartView();
		}

	}

	/**
	 * Throws after releaseResources has cleared mActivity, or when the activity has no
	 * R.id.game_start frame. The frame is emptied before mStartView is added, so a repeat call
	 * does not add it twice. The start effect is skipped on gold maps.
	 */
	final void showStartView() {
		if (mActivity == null) {
			throw new RuntimeException(
					"GameViewManager.showStartViewNow: mActivity == null");
		}
		FrameLayout layout = (FrameLayout) mActivity
				.findViewById(R.id.game_start);
		if (layout == null) {
			throw new RuntimeException(
					"GameViewManager.showStartViewNow: layout == null");
		}
		layout.removeAllViews();
		mStartView.setVisibility(View.VISIBLE);
		layout.addView(mStartView);

		if (!Util.isGoldMap(PlayerInfo.getInfo().MAP_ID))
			mOverlay.playStartEffect();
	}

	/**
	 * For each index from 1 to 3, picks that row's views in the pause dialog by id, and
	 * applyTaskStateStyle styles them from getTaskState.
	 */
	private void updatePauseTaskViews() {
		View pauseView = mPauseDialogManager.getView();
		for (int i = 1; i <= 3; i++) {
			int taskState = getTaskState(i);
			View v_pause_bg, v_success, v_cup;
			ViewGroup v_cup_layout;
			TextView tv_text, tv_value;
			switch (i) {
			case 1:
				v_pause_bg = pauseView.findViewById(R.id.pause_bg1);
				tv_text = (TextView) pauseView.findViewById(R.id.task1_pause_txt);
				v_success = pauseView.findViewById(R.id.task_pause_successed_1);
				v_cup = pauseView.findViewById(R.id.pause_task1_cup);
				tv_value = (TextView) pauseView.findViewById(R.id.pause_task_num_1);
				v_cup_layout = (ViewGroup) pauseView.findViewById(R.id.pause_task1_cup_layout);
				break;
			case 2:
				v_pause_bg = pauseView.findViewById(R.id.pause_bg2);
				tv_text = (TextView) pauseView.findViewById(R.id.task2_pause_txt);
				v_success = pauseView.findViewById(R.id.task_pause_successed_2);
				v_cup = pauseView.findViewById(R.id.pause_task2_cup);
				tv_value = (TextView) pauseView.findViewById(R.id.pause_task_num_2);
				v_cup_layout = (ViewGroup) pauseView.findViewById(R.id.pause_task2_cup_layout);
				break;
			case 3:
				v_pause_bg = pauseView.findViewById(R.id.pause_bg3);
				tv_text = (TextView) pauseView.findViewById(R.id.task3_pause_txt);
				v_success = pauseView.findViewById(R.id.task_pause_successed_3);
				v_cup = pauseView.findViewById(R.id.pause_task3_cup);
				tv_value = (TextView) pauseView.findViewById(R.id.pause_task_num_3);
				v_cup_layout = (ViewGroup) pauseView.findViewById(R.id.pause_task3_cup_layout);
				break;
			default:
				throw new RuntimeException("this is error! taskState="
						+ taskState);
			}
			applyTaskStateStyle(v_pause_bg, tv_text, v_success, v_cup,tv_value,v_cup_layout,
					taskState);
		}
	}

	public static GameViewManager getInstance() {
		if (null == sInstance) {
			throw new RuntimeException(
					"should call GameViewManager.createSingleton() first!");
		}
		return sInstance;
	}

	/**
	 * 创建单例对象。
	 */
	public static void createSingleton(Activity activity, RaceType raceType) {
		// A second call is ignored, even with another activity or race type, until
		// releaseResources clears the instance.
		if (null == sInstance) {
			sInstance = new GameViewManager(activity, raceType);
		}
	}

	/**
	 * Enables the panel's controls for true and disables them for false; startGame and resumeGame
	 * each do one of the two.
	 */
	public void setGameVisible(boolean visible) {
		switch (mRaceType) {
		case NORMAL:
			if (visible) mClassicView.enableButtons(); else mClassicView.disableButtons();
			break;
		case GOLD:
			if (visible) mGoldView.enableButtons(); else mGoldView.disableButtons();
			break;
		case ELIMINATE:
			if (visible) mEliminateView.enableControls(); else mEliminateView.disableControls();
			break;
		case TIMING:
			if (visible) mTimingView.enableControls(); else mTimingView.disableControls();
			break;
		}
	}

	public void setTimeFlash(boolean flash, boolean red) {
		switch (mRaceType) {
		case ELIMINATE:
			mEliminateView.setTimeFlash(flash, red);
			break;
		case TIMING:
			mTimingView.setTimeFlash(flash, red);
			break;
		}
	}

	public void showEliminated(int eliminated) {
		switch (mRaceType) {
		case ELIMINATE:
			mEliminateView.showEliminated(eliminated);
			break;
		case TIMING:
			mTimingView.showEliminated(eliminated);
			break;
		}
	}

	public void updateCooldown(int itemId, int remaining) {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.updateCooldown(itemId, remaining);
			break;
		case ELIMINATE:
			mEliminateView.updateCooldown(itemId, remaining);
			break;
		case TIMING:
			mTimingView.updateCooldown(itemId, remaining);
			break;
		}
	}

	/***************** 暂停对话框处理 **********************/
	@SuppressLint("ResourceAsColor")
	private void applyTaskStateStyle(View v, final TextView tv_text,
			View v_status, View v_cup,TextView tv_value,ViewGroup v_cup_layout, final int taskState) {
		// States 0 and 1 set the row background, status sign and cup images. State 2 leaves those
		// alone and instead greys the text and hides the cup layout. Any other state throws.
		switch (taskState) {
		case 0:
			v.setBackgroundResource(R.drawable.finish_center_line_bg2);
			v_status.setBackgroundResource(R.drawable.task_finish_sign0);
			v_cup.setBackgroundResource(R.drawable.cup_small_gral);
			break;
		case 1:
			v.setBackgroundResource(R.drawable.finish_center_line_bg1);
			v_status.setBackgroundResource(R.drawable.task_finish_sign);
			v_cup.setBackgroundResource(R.drawable.cup_small);
			break;
		case 2:
			tv_text.setTextColor(tv_text.getResources().getColor(R.color.gray));
			v_cup_layout.setVisibility(View.INVISIBLE);
			break;
		default:
			throw new RuntimeException("this is error! taskState=" + taskState);
		}
	}

	private void removeAllGameViews() {
		mRootLayout.removeAllViews();
	}

	/**
	 * The result view takes mRanking, mElapsedTime and mTaskStates as they are at this moment, so
	 * those must be set before enterGame.
	 */
	private void addGameContent() {
		mCurrentView = new GameContentView(mActivity,mRanking,mElapsedTime, mTaskStates)
				.getView();
		mRootLayout.addView(mCurrentView);
	}

	/**
	 * Only drops the reference. The view stays in the root layout unless the caller removes it, as
	 * refreshGameView does first.
	 */
	private void clearCurrentView() {
		if (null != mCurrentView) {
			mCurrentView = null;
		}
		if (mPauseDialog != null) {
			mPauseDialog.dismiss();
		}
	}

	private void removeCurrentView() {
		mRootLayout.removeView(mCurrentView);
	}

	private void initViews() {
		mRootLayout = (RelativeLayout) mActivity.findViewById(R.id.view_2d);
		mStartView = new StartView(mActivity);

		switch (mRaceType) {
		case NORMAL:
			createClassicView();
			break;
		case GOLD:
			createGoldView();
			break;
		case ELIMINATE:
			createEliminateView();
			break;
		case TIMING:
			createTimingView();
			break;
		}

		mOverlay = new BigSkillView(mActivity);
		initPauseDialog();
	}

	private void createEliminateView() {
		mEliminateView = new EliminateHud(mActivity);
		mContentLayout = (ViewGroup) mEliminateView.getView();
	}

	private void createGoldView() {
		mGoldView = new GoldItemPanel(mActivity);
		mContentLayout = (ViewGroup) mGoldView.getView();
	}

	private void createClassicView() {
		mClassicView = new GameItemPanel(mActivity);
		mContentLayout = (ViewGroup) mClassicView.getView();
	}

	private void initPauseDialog() {
		mPauseDialogManager = new PauseDialogBuilder(mActivity);
		mPauseDialogManager.setContinueListener(new ResumeClickListener(this));
		mPauseDialogManager.setAgainListener(new RestartClickListener(this));
		mPauseDialogManager.setExitListener(new QuitClickListener(this));

		mPauseDialog = mPauseDialogManager.create(!Util.isGoldMap(PlayerInfo
				.getInfo().MAP_ID));
	}

	public void setStartTime(long lastTime) {
		mStartTime = lastTime;
	}

	/**
	 * The tip stays visible while the game_task animation runs, and HideOnAnimationEndListener
	 * hides it when the animation ends. The task sound plays at once.
	 */
	public void showTaskTip(final String text) {
		final View view = mContentLayout.findViewById(R.id.game_task);
		TextView textView = (TextView) mContentLayout
				.findViewById(R.id.game_task_text);
		textView.setText(text);
		view.setVisibility(View.VISIBLE);
		Animation animation = AnimationUtils.loadAnimation(mActivity,
				R.anim.game_task);
		animation.setAnimationListener(new HideOnAnimationEndListener(this, view));
		view.setAnimation(animation);
		SoundManager.getInstance().playSound(R.raw.task_successful);
	}

	/**
	 * Gold and eliminate races only store the count, which setCurrentLap later compares against.
	 */
	public void setLapCount(int laps) {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.setTotalGroupBg(laps);
			break;
		case TIMING:
			mTimingView.setTotalGroup(laps);
			break;
		}
		mLapCount = laps;
	}

	public void showGameView() {
		mRootLayout.addView(mContentLayout);
	}

	public void enterGame() {
		switch (mRaceType) {
		case NORMAL:
		case ELIMINATE:
		case TIMING:
			refreshGameView();
			break;
		case GOLD:
			showGoldView();
			break;
		}
	}

	public void showGoldView() {
		// The guide flag is cleared in memory only; it is not saved here.
		if (PlayerInfo.getInfo().mGoldGuide) {
			PlayerInfo.getInfo().mGoldGuide = false;
		}
		removeAllGameViews();
		// Reads mGoldView, so only a gold race may call this. The view fills the root layout.
		mCurrentView = new GoldContentView(mActivity,
				mGoldValue, mGoldView.getCreditedMoney())
				.getView();
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		mRootLayout.addView(mCurrentView, lp);
	}

	public void showFinishUi() {
		mOverlay.showFinishEffect();
		mOverlay.showOverlay();
	}

	public void onPauseGame() {
		mOverlay.stopEffect();
		mOverlay.hideOverlay();
	}

	public void onResumeGame() {
		mOverlay.stopEffect();
		mOverlay.hideOverlay();
	}

	/**
	 * Audio is paused on every call. The dialog opens only when no result view is held and it is
	 * not already showing, and the task rows are refreshed first when tasks are enabled.
	 */
	public void showPauseMenu() {
		AudioManager.getInstance().pause();
		if (null == mCurrentView
				&& (null == mPauseDialog || null != mPauseDialog
						&& !mPauseDialog.isShowing())) {

			// show per map task state
			if (Util.isTaskEnabled()) {
				updatePauseTaskViews();
			}
			mPauseDialog.show();
		}
	}

	public void startGame() {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.disableButtons();
			break;
		case GOLD:
			mGoldView.disableButtons();
			break;
		case ELIMINATE:
			mEliminateView.disableControls();
			break;
		case TIMING:
			mTimingView.disableControls();
			break;
		}
	}

	/**
	 * The last-lap effect plays when lap reaches the count given to setLapCount. For example, after
	 * setLapCount(3), setCurrentLap(3) plays it.
	 */
	public void setCurrentLap(int lap) {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.setCurrentGroup(lap);
			if (lap == mLapCount) {
				mOverlay.playLastLapEffect();
			}
			break;
		case TIMING:
			mTimingView.setCurrentGroup(lap);
			break;
		}
	}

	/**
	 * Calls mGoldView directly, so only a gold race may call this.
	 */
	public void setGoldCount(long goldValue) {
		mGoldValue = goldValue;
		mGoldView.onMoneyGained(goldValue);
	}

	public void dismissPauseDialog() {
		if (mPauseDialog != null) {
			mPauseDialog.dismiss();
		}
	}

	public void setTimeLeft(int timeLeft) {
		switch (mRaceType) {
		case ELIMINATE:
			mEliminateView.setCountdown(timeLeft);
			break;
		case TIMING:
			mTimingView.setEliminateCountdown(timeLeft);
			break;
		}
	}

	public void setElapsedTime(long elapsed) {
		mElapsedTime = elapsed;
		switch (mRaceType) {
		case NORMAL:
			mClassicView.updateTime(elapsed);
			break;
		case GOLD:
			mGoldView.updateTimeDisplay(elapsed);
			break;
		case ELIMINATE:
			mEliminateView.updateGameTime(elapsed);
			break;
		case TIMING:
			mTimingView.updateElapsedTime(elapsed);
			break;
		}
	}

	public void resumeGame() {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.enableButtons();
			break;
		case GOLD:
			mGoldView.enableButtons();
			break;
		case ELIMINATE:
			mEliminateView.enableControls();
			break;
		case TIMING:
			mTimingView.enableControls();
			break;
		}
	}

	public void setRanking(int ranking) {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.setRankingBg(ranking);
			break;
		case ELIMINATE:
			mEliminateView.setRankingBackground(ranking);
			break;
		case TIMING:
			mTimingView.setCurrentRanking(ranking);
			break;
		}
		mRanking = ranking;
	}

	/**
	 * Stores the remaining time in mElapsedTime, which addGameContent passes to the result view.
	 */
	public void setRemainingTime(long remaining) {
		mElapsedTime = remaining;
		switch (mRaceType) {
		case ELIMINATE:
			mEliminateView.updateGameTimeRed(remaining);
			break;
		case TIMING:
			mTimingView.setRemainingTime(remaining);
			break;
		}
	}

	/**
	 * Must run before clearCurrentView, because removeCurrentView uses the mCurrentView reference.
	 * mCurrentView keeps its value afterwards.
	 */
	public void finishGame() {
		removeCurrentView();
		showGameView();
	}

	public void setEliminateCount(int count) {
		switch (mRaceType) {
		case ELIMINATE:
			mEliminateView.setTotalNumBackground(count);
			break;
		}
	}

	public void onSetupComplete() {
		startGame();
		showGuideOrStart();
	}

	/**
	 * Must run only once, since a second call reaches the null mContentLayout. Afterwards
	 * showStartView throws, because mActivity is null.
	 */
	public void releaseResources() {
		// Only one panel is non-null, so at most one branch runs. Gold and timing panels are not
		// reset here.
		if (mClassicView != null) {
			mClassicView.resetCooldowns();
		} else if (mEliminateView != null) {
			mEliminateView.hideCooldownBars();
		}
		if (null != sInstance) {
			sInstance = null;
		}

		mContentLayout.removeAllViews();
		mContentLayout = null;

		clearCurrentView();
		mActivity = null;
		removeAllGameViews();
		mRootLayout = null;

		mOverlay = null;
		mTaskStates = null;
	}

	public void setSpeed(int speed) {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.updateSpeed(speed);
			break;
		case ELIMINATE:
			mEliminateView.setSpeedBar(speed);
			break;
		case TIMING:
			mTimingView.setSpeedDisplay(speed);
			break;
		}
	}

	/**
	 * Controls are disabled first. The setters then zero the display and also set mRanking and
	 * mElapsedTime to 0. clearCurrentView runs last.
	 */
	public void resetGame() {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.resetCooldowns();
			break;
		case ELIMINATE:
			mEliminateView.hideCooldownBars();
			break;
		case TIMING:
			mTimingView.resetCooldowns();
			break;
		}

		endCurrentView();
		
		// In a NORMAL race whose lap count is 0, this also plays the last-lap effect.
		setCurrentLap(0);
		setRanking(0);
		setSpeed(0);
		setElapsedTime(0L);
		clearCurrentView();
	}

	private void endCurrentView() {
		switch (mRaceType) {
		case NORMAL:
			mClassicView.disableButtons();
			break;
		case ELIMINATE:
			mEliminateView.disableControls();
			break;
		case TIMING:
			mTimingView.disableControls();
			break;
		}
	}

	/**
	 * Returns 1 if taskIndex is in mTaskStates; otherwise 2 if Util.isTaskDisabled says so for the
	 * current map, else 0. For example, with mTaskStates {2, 0, 0}, index 2 gives 1 and index 1
	 * gives 2 or 0.
	 */
	private int getTaskState(int taskIndex) {
		int taskState = 0;
		boolean found = false;

		for (int i = 0; i < mTaskStates.length; i++) {
			if (mTaskStates[i] == taskIndex) {
				taskState = 1;
				found = true;
				break;
			}
		}
		if (!found) {
			if (Util.isTaskDisabled(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, taskIndex)) {
				taskState = 2;
			} else {
				taskState = 0;
			}
		}
		return taskState;
	}
}
