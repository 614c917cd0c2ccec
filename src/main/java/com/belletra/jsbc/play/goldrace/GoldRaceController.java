/*
 * Runs the gold race's end-of-time flow. Each frame, update watches the RaceTimer; at zero it
 * pauses the game loop and queues the extra-time dialog on the render thread. Dialogs are built
 * here and shown through SharedState.handler, and their button listeners call back into this
 * class. They lead either to the extra-time payment, which resumes play, or to the prize dialog.
 * Both the prize dialog's double-reward payment and its cancel end with scheduleFinish queuing
 * finishRace on the render thread. The timeUp flag, which FirstFeeListener also writes, keeps one
 * time-out from triggering twice.
 */
package com.belletra.jsbc.play.goldrace;

import android.app.AlertDialog;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.GameSystem;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.RaceUi;

/**
 * 金币赛处理逻辑
 * 
 */
public class GoldRaceController extends GameSystem {

	private RaceTimer timer;
	private Race race;
	private Entity player;
	private RaceCallback callback;
	/**
	 * Set once a time-out has been handled; package-visible so FirstFeeListener can clear it after
	 * a successful extra-time purchase.
	 */
	boolean timeUp;

	private String reportId;
	/**
	 * Stays null unless this is the player's first race, in which case finishRace logs it as an
	 * extra event.
	 */
	private String firstTimePrefix = null;

	public GoldRaceController(Race race, RaceTimer timer, RaceCallback callback) {
		super(race.getContext());
		this.callback = callback;
		this.timer = timer;
		this.race = race;
		this.reportId = ReportSession.getEventId();

		if (race.getPlayer().isFirstRace()) {
			// 第一次和所有次数
			this.firstTimePrefix = "\u7b2c\u4e00\u6b21"
					+ this.reportId;
		}

		this.player = race.getPlayer().entity;
	}

	/**
	 * 购买操作2
	 */
	final void purchaseDoubleReward() {
		Fee.getInstance().pay(10, new SecondFeeListener(this));
	}

	/**
	 * 发送结果
	 */
	final void sendResult() {
		callback.onMessage(4100, null); // 处理购买成功的情况
		GameControl.resume();
	}

	/**
	 * 完成游戏
	 */
	final void finishRace() {

		if (firstTimePrefix != null) {
			Report.instance.logEvent(firstTimePrefix);
		}
		Report.instance.logEvent(this.reportId);
		// Cleared after logging so a repeated finishRace does not log the first-race event again.
		firstTimePrefix = null;
		race.setState(Race.State.FINISH);
		RaceUi.onRaceFinished();
	}

	/**
	 * 购买操作1
	 */
	final void purchaseExtraTime() {
		Fee.getInstance().pay(7, new FirstFeeListener(this));
	}

	/**
	 * 完成游戏
	 */
	final void scheduleFinish() {
		getContext().getGlView().queueEvent(new FinishRaceTask(this));
	}

	/**
	 * 显示双倍奖励对话框
	 */
	final void showPrizeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ActiveItems.getActivity());
		PrizeComponent prize = (PrizeComponent) player.getComponent(ComponentType.PRIZE); // 生产金币总数
		// The message reads tips6, the collected amount, tips7, the amount times doubleCount+1,
		// then tips8; e.g. amount 300 with doubleCount 1 shows 300 and 600.
		builder.setMessage(new StringBuilder(String.valueOf((String) getContext().getAndroidContext().getText(R.string.gold_race_tips6))).append(prize.amount)
				.append(getContext().getAndroidContext().getText(R.string.gold_race_tips7))
				.append(prize.amount * ((GoldRace.doubleCount + 1))) // GoldRace.doubleCount 累计次数、也即获得双倍金币的次数
				.append(getContext().getAndroidContext().getText(R.string.gold_race_tips8)).toString());
		builder.setPositiveButton(getContext().getAndroidContext().getText(R.string.confirm),
				new BonusConfirmListener(this));
		builder.setNegativeButton(getContext().getAndroidContext().getString(R.string.cancel),
				new RetryCancelListener(this));
		// The dialog is built here but created and shown on the handler's thread by
		// PrizeDialogShowTask.
		SharedState.handler.post(new PrizeDialogShowTask(this, builder));
	}

	/**
	 * 显示重新加时对话框
	 */
	final void showRetryDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ActiveItems.getActivity());
		builder.setMessage(getContext().getAndroidContext().getText(R.string.gold_race_tips1));
		builder.setPositiveButton(getContext().getAndroidContext().getText(R.string.confirm),
				new ContinueConfirmListener(this));
		builder.setNegativeButton(getContext().getAndroidContext().getString(R.string.cancel),
				new PrizeCancelListener(this));
		SharedState.handler.post(new RetryDialogShowTask(this, builder));

	}

	@Override
	public void update(long dt) {
		// timeUp makes this fire once per time-out: without it, every frame at zero remaining time
		// would pause again and queue another dialog.
		if (!timeUp && timer.getRemainingTime() <= 0) {
			timeUp = true;
			getContext().getGameLoop().pause();
			// 在渲染线程里面队列事件'显示重试对话框'
			getContext().getGlView().queueEvent(new RetryDialogTask(this));
		}
	}

	@Override
	public void destroy() {
		super.destroy();
		callback = null;
		timer = null;
		race = null;
	}

	@Override
	public void reset() {
		super.reset();
		stop();
		// Re-arms time-out detection for the next race.
		timeUp = false;
	}

}
