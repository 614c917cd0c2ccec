/*
 * Starts a paid game for FeeLoadCallback: builds fresh GameData, marks it paid and passes it to
 * SelectMap.enterGame, which finishes the screen.
 */
package com.belletra.jsbc.view2d.selectmap;

import com.belletra.jsbc.util.GameData;

class LoadGameDataTask implements Runnable {
	final FeeLoadCallback callback;

	LoadGameDataTask(FeeLoadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		GameData gameData = GameData.create();
		gameData.setPaid(true);
		callback.outer.enterGame(gameData);
	}
}
