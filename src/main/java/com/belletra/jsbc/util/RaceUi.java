/*
 * Carries HUD updates from the race to the UI thread. Every public method wraps its
 * GameViewManager calls in a Runnable and passes it to post. post queues the Runnable on
 * SharedState.handler, and the Runnable runs only if ActiveItems still has an instance when it
 * comes up. All calls share one handler queue, so updates reach the HUD in the order the race sent
 * them.
 */
package com.belletra.jsbc.util;

import android.os.Handler;

import java.util.Arrays;

import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.view2d.game.GameViewManager;

/**
 * The race's way to the HUD: called on the render thread, each call runs on the UI thread. Calls
 * arriving after the race screen was released are dropped.
 */
public final class RaceUi {

	/** Runs r on the UI thread while the race screen is there. */
	public static void post(final Runnable r) {
		Handler handler = SharedState.handler;
		// No handler means no race screen; the call is dropped and nothing is kept for later.
		if (handler == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				// Checked when the Runnable runs, not when it is queued, so updates already
				// waiting when the race screen goes away are dropped too.
				if (ActiveItems.getInstance() != null) {
					r.run();
				}
			}
		});
	}

	/** Gold race: the time left. */
	public static void showRemainingTime(final long ms) {
		post(new Runnable() {
			@Override
			public void run() {
				// The gold race reuses the elapsed-time display to show the time left.
				GameViewManager.getInstance().setElapsedTime(ms);
			}
		});
	}

	/** The race is over: the finish effect, then the result screen. */
	public static void onRaceFinished() {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager gvm = GameViewManager.getInstance();
				// The game HUD is hidden before the finish UI is shown, and enterGame runs last.
				gvm.setGameVisible(false);
				gvm.showFinishUi();
				gvm.enterGame();
			}
		});
	}

	/** The result of a race with ranking: position, time, and indices 1..3 of the tasks done. */
	public static void onRaceFinished(final int ranking, final long time, final int[] taskStates) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager gvm = GameViewManager.getInstance();
				gvm.setRanking(ranking);
				gvm.setElapsedTime(time);
				// Copies mTaskStates.length entries, so taskStates must have at least that many,
				// or the arraycopy throws on the UI thread.
				System.arraycopy(taskStates, 0, gvm.mTaskStates, 0, gvm.mTaskStates.length);
			}
		});
		// Posted after the result Runnable on the same queue, so ranking, time and tasks are set
		// before the finish screen is shown.
		onRaceFinished();
	}

	/** Start of the race: no tasks done, the lap count, and the controls on. */
	public static void onRaceStarted(final int laps) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager gvm = GameViewManager.getInstance();
				// Clears the task results left from the last race before this one starts.
				Arrays.fill(gvm.mTaskStates, 0);
				gvm.setLapCount(laps);
				gvm.setGameVisible(true);
			}
		});
	}

	/** Position, race time and speed. */
	public static void update(final int ranking, final long time, final int speed) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager gvm = GameViewManager.getInstance();
				gvm.setRanking(ranking);
				gvm.setElapsedTime(time);
				gvm.setSpeed(speed);
			}
		});
	}

	/** The lap being driven, shown when it changes (the last one plays an effect). */
	public static void showLap(final int lap) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager.getInstance().setCurrentLap(lap);
			}
		});
	}

	/** Milliseconds until the item can be used again. */
	public static void showCooldown(final int itemId, final int remaining) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager.getInstance().updateCooldown(itemId, remaining);
			}
		});
	}

	/** Task index (1..3) is done. */
	public static void showTaskDone(final int index, final String text) {
		post(new Runnable() {
			@Override
			public void run() {
				// The slot is index minus one and holds the index, for example task 2 sets
				// mTaskStates[1] = 2; an index outside 1..length throws on the UI thread.
				GameViewManager.getInstance().mTaskStates[index - 1] = index;
				GameViewManager.getInstance().showTaskTip(text);
			}
		});
	}

	/**
	 * Eliminate race: seconds to the next elimination (-1 hides it), the cars still racing, and the
	 * place just eliminated (0 for none).
	 */
	public static void showEliminate(final int countdown, final int carsLeft, final int eliminated) {
		post(new Runnable() {
			@Override
			public void run() {
				GameViewManager gvm = GameViewManager.getInstance();
				gvm.setTimeLeft(countdown);
				gvm.setEliminateCount(carsLeft);
				// 0 for eliminated shows that no place was eliminated this time.
				gvm.showEliminated(eliminated);
			}
		});
	}
}
