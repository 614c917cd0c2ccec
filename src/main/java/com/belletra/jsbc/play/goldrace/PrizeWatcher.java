/*
 * Drives the race display each frame while active. Remaining time from RaceTimer is redrawn at
 * most about once a second. The gold count is posted to SharedState.handler only when the prize
 * amount changes. lastPrize is package-visible because PrizeRefreshTask reads it.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.play.GameSystem;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.util.RaceUi;

/**
 * 获得奖金
 */
public class PrizeWatcher extends GameSystem {

	private PrizeComponent prizeComponent;
	private RaceTimer timer;
	private long lastUpdateTime = 0;

	long lastPrize;

	public PrizeWatcher(GoldRace source, RaceTimer timer) {
		super(source.getContext());
		this.timer = timer;
		prizeComponent = (PrizeComponent) source.getScene().player.getComponent(ComponentType.PRIZE);
	}

	private void showRemainingTime() {
		RaceUi.showRemainingTime(timer.getRemainingTime()); // 刷新剩余时间的显示
	}

	private void refreshPrize() {
		if (lastPrize != prizeComponent.amount) {
			lastPrize = prizeComponent.amount;
			SharedState.handler.post(new PrizeRefreshTask(this));
		}
	}

	private void throttleTimerUpdate() {
		// Zero means nothing has been shown yet, so the first update draws at once; after that, a
		// redraw needs strictly more than 1000 ms since the last one.
		if (lastUpdateTime == 0) {
			lastUpdateTime = System.currentTimeMillis();
			showRemainingTime();
		} else if ((System.currentTimeMillis() - lastUpdateTime) > 1000) {
			lastUpdateTime = System.currentTimeMillis();
			showRemainingTime();
		}
	}

	@Override
	public void update(long dt) {
		if (isActive()) {
			throttleTimerUpdate(); // 允许更新到显示屏幕
			refreshPrize(); // 奖金金额刷新
		}
	}

	@Override
	public void reset() {
		super.reset();
		// Right after reset, a prize amount of 0 posts nothing, since lastPrize already equals it.
		lastPrize = 0;
		lastUpdateTime = 0;
	}
}
