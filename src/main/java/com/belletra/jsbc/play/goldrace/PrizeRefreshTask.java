/*
 * Posted by PrizeWatcher. When run, it reads the watcher's current lastPrize, which may be newer
 * than at posting, and sets the view's gold count.
 */
package com.belletra.jsbc.play.goldrace;

import com.belletra.f3d.debug.Checks;
import com.belletra.jsbc.view2d.game.GameViewManager;

// 刷新奖金显示
class PrizeRefreshTask implements Runnable {
	final PrizeWatcher owner;

	PrizeRefreshTask(PrizeWatcher prizeWatcher) {
		this.owner = prizeWatcher;
	}

	@Override
	public void run() {
		Checks.check(owner.lastPrize >= 0);
		if (owner.lastPrize < 0) {
			return;
		}
		GameViewManager.getInstance().setGoldCount(owner.lastPrize);
	}
}
