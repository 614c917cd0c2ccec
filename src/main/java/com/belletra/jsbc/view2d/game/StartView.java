/*
 * Draws a 3-2-1-GO count on a thread that starts each time the view is attached to a window. The
 * Counter thread sets step once a second and redraws. Before each step it waits on StartView.class
 * while RaceActivity is paused or the engine is in PAUSE, and it hides the view after GO.
 * Detaching interrupts the thread, so every attach starts a new count.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.belletra.f3d.app.GameManager;
import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.engine.GameEngine;
import com.belletra.jsbc.main.RaceActivity;

/**
 * 游戏开始倒计时: 3, 2, 1, GO over the race, a second each, then it hides itself. It counts from
 * each time it is shown, beside the race's own countdown, and like that one waits on
 * StartView.class while the race is held (activity paused, pause menu, store, gold guide).
 */
public class StartView extends View {
	private static final String[] STEPS = { "3", "2", "1", "GO" };

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/** Index into STEPS shown; -1 before the first. */
	private volatile int step = -1;
	private Counter counter;

	public StartView(Activity activity) {
		super(activity);
		paint.setColor(Color.YELLOW);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFakeBoldText(true);
	}

	/** Showing it (GameViewManager adds it to game_start) starts the count. */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reset so a view shown again draws nothing until the new count's first step.
		step = -1;
		counter = new Counter();
		counter.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Ends this count; without it, the old thread would keep counting after the view is gone.
		counter.interrupt();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int i = step;
		if (i >= 0) {
			paint.setTextSize(getHeight() / 3f);
			// The text is a third of the view's height; for height 300, size 100 and baseline (300
			// + 70) / 2 = 185, which roughly centres the digits.
			canvas.drawText(STEPS[i], getWidth() / 2f, (getHeight() + paint.getTextSize() * 0.7f) / 2f, paint);
		}
	}

	private static boolean isRaceHeld() {
		GameEngine game = GameManager.getGame("CAR");
		// Without a "CAR" engine, only RaceActivity's flag counts.
		return RaceActivity.paused
				|| game != null && game.getContext().getGameController().getState() == GameState.PAUSE;
	}

	private class Counter extends Thread {
		@Override
		public void run() {
			try {
				for (int i = 0; i < STEPS.length; i++) {
					synchronized (StartView.class) {
						// RaceActivity clears its flag just after notifying, so the wait also times out.
						while (isRaceHeld()) {
							// The 200 ms timeout makes the loop check the hold again even when no
							// notify comes.
							StartView.class.wait(200);
						}
					}
					// Written on this thread and read by onDraw on the UI thread, so step is
					// volatile.
					step = i;
					postInvalidate();
					Thread.sleep(1000);
				}
				post(new Runnable() {
					@Override
					public void run() {
						// A newer attach has replaced counter, so an older count that finished
						// does not hide the new one.
						if (counter == Counter.this) {
							setVisibility(View.GONE);
						}
					}
				});
			} catch (InterruptedException e) {
				// hidden or shown again: this count is over
			}
		}
	}
}
