/*
 * Turns screen requests into race commands. Pause, store and resume go as messages 3400 and 3401
 * to SharedState.handler. Item use and the steering mode go as events to the engine registered as
 * "CAR". startGame starts the race activity with the GameData. sendEvent turns hit feedback into a
 * vibration on the current activity.
 */
package com.belletra.jsbc.util;

import android.app.Activity;
import android.content.Intent;

import com.belletra.f3d.app.GameManager;
import com.belletra.f3d.debug.DebugLog;
import com.belletra.f3d.entity.Entity;
import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.main.RaceActivityWithNewProcess;
import com.belletra.jsbc.play.manager.ActivityRegistry;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

/**
 * What the screens ask of the race. Pause, store and resume go to RaceActivity's handler (3400,
 * 3401); items and the steering mode go to the race on the render thread.
 */
public final class GameControl {
	/** Race event: use an item, params {Integer id, Entity target (null: the player's choice)}. */
	public static final int EVENT_USE_ITEM = 3500;
	/** Race event: steering mode, params {Integer mode}: 0 tilt, 1 touch. */
	public static final int EVENT_OPERATION_MODE = 3501;
	/** Hit feedback: a shield took a missile (1) or a speed pad was hit (level 1..4). */
	public static final int EVENT_HIT = 3600;

	public static void startGame(Activity from, GameData gameData) {
		// The GameData decides which activity class is started; the data travels as the Parcelable
		// extra "gameData".
		Intent intent = new Intent(from, gameData.isRunGameInNewProcess() ? RaceActivityWithNewProcess.class
				: RaceActivity.class);
		intent.putExtra("gameData", gameData);
		from.startActivity(intent);
	}

	/** Pauses the race and shows the pause menu. */
	public static void pause() {
		// arg1 1 asks for the pause menu. openStore sends the same message with arg1 0, which
		// pauses without the menu.
		SharedState.handler.obtainMessage(3400, 1, 0).sendToTarget();
	}

	public static void pauseGame() {
		pause();
	}

	/** Pauses the race without the menu, while the store is open. */
	public static void openStore() {
		SharedState.handler.obtainMessage(3400, 0, 0).sendToTarget();
	}

	public static void closeStore() {
		resume();
	}

	public static void resume() {
		SharedState.handler.sendEmptyMessage(3401);
	}

	public static void useItem(int itemId, Entity target) {
		// A null target goes into the array unchanged; per the constant's contract, that leaves
		// the choice to the player.
		GameManager.getGame("CAR").sendMessage(EVENT_USE_ITEM, new Object[] { Integer.valueOf(itemId), target });
	}

	public static void setOperationMode(int mode) {
		GameManager.getGame("CAR").sendMessage(EVENT_OPERATION_MODE, new Object[] { Integer.valueOf(mode) });
	}

	/** Game events; a hit is felt as a short vibration when vibration is on. */
	public static void sendEvent(int code, Integer arg) {
		Activity activity = ActivityRegistry.getCurrent();
		if (code == EVENT_HIT && PlayerInfo.getInfo().isVibEnable && activity != null) {
			// The vibration lasts 100 ms per unit of arg, for example speed pad level 3 gives 300
			// ms. arg must be non-null for EVENT_HIT, because unboxing a null throws.
			Util.shockPhone(activity, 100L * arg.intValue());
		}
	}

	/** Payments here complete at once, so no waiting screen is shown. */
	public static void showWaiting() {
		// Only logs; nothing is shown on screen.
		DebugLog.log("pay: waiting");
	}

	public static void hideWaiting() {
		DebugLog.log("pay: done");
	}
}
