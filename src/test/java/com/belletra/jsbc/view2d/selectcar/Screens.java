/*
 * Helpers that reach screens the way the app links them. start() reloads the player from the save
 * file, builds MainActivity, presses Start through begin() and opens the SelectCar it launched.
 * next() runs the main looper, takes the next started intent, checks its target class and builds
 * that activity from the intent. started() only names the target. getNextStartedActivity consumes
 * the intent, so each call sees the next one.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The way in, as the program joins its screens: main menu, Start, then what each screen starts. */
public final class Screens {

	/** A new player (statics outlive a test) taps Start on the main menu. */
	public static SelectCar start() throws Exception {
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
		MenuRun.freshPayments();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// begin() is given a fresh View as its click source.
		main.begin(new View(main));
		return next(main, SelectCar.class);
	}

	/** Opens the screen that {@code from} started, which must be {@code screen}. */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		// Runs the main looper so that posted startActivity calls have run.
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(from).getNextStartedActivity();
		// If nothing was started, the intent is null and this line throws NullPointerException.
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that {@code from} started last, without opening it. */
	public static String started(Activity from) {
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
	}
}
