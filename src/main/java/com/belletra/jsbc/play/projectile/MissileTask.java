/*
 * Runnable carrying a missile and an effect code. run maps 0 to pausing the game, 1 and 2 to the
 * wind overlays, 3 to the missile-defend overlay and 4 to the shield effect.
 */
package com.belletra.jsbc.play.projectile;

import com.belletra.jsbc.view2d.game.GameViewManager;

class MissileTask implements Runnable {
	final Missile owner;
	private final int type;

	MissileTask(Missile owner, int type) {
		this.owner = owner;
		this.type = type;
	}

	@Override
	public void run() {
		switch (type) {
		case 0:
			GameViewManager.getInstance().onPauseGame();
			break;
		case 1:
			GameViewManager.getInstance().mOverlay.showWind();
			break;
		case 2:
			GameViewManager.getInstance().mOverlay.showWindOver();
			break;
		case 3:
			GameViewManager.getInstance().mOverlay.showMissileDefend();
			break;
		case 4:
			GameViewManager.getInstance().mOverlay.showShieldEffect("流星飞弹");
			break;
		default:
			// Unknown codes throw rather than being ignored.
			throw new RuntimeException("the type is error");
		}
	}
}
