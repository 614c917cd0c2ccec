/*
 * Drives the menu activities under Robolectric as a player would. newPlayer wipes the saved player
 * and resets the audio, music and billing singletons, which outlive a single test. start saves
 * whatever PlayerInfo holds and launches MainActivity, so a test changes the player between
 * newPlayer and start. open and back move between the menu and a screen it launches, and every
 * screen change goes through focus, so posted main-thread work has run before a test asserts.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.time.Duration;
import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/**
 * The menu screens run as on the phone, from a new player's save (statics tests share are reset).
 */
public final class MenuRun {

	/** giftClaimed: the new-player gift was taken before. */
	public static PlayerInfo.Info newPlayer(boolean giftClaimed) {
		// Every source gets a 60000 ms length and no prepare delay, so the shadowed MediaPlayer
		// can load any music file the screens ask for.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// The file is removed before the reload so it cannot pick up a save left by an earlier
		// test.
		RuntimeEnvironment.getApplication().deleteFile("playerData");
		GameDataManager.reloadPlayerData(RuntimeEnvironment.getApplication());
		// The field holds the opposite of the argument: true means the gift is still waiting to be
		// claimed.
		PlayerInfo.getInfo().mNewPlayerGift = !giftClaimed;
		// Release comes before enable, so sound left playing by an earlier test stops and the
		// singleton starts enabled again.
		AudioManager.getInstance().release();
		AudioManager.getInstance().enable();
		SoundManager.getInstance().enable();
		GameDataManager.keepMusicPlaying = false;
		freshPayments();
		return PlayerInfo.getInfo();
	}

	/** A new billing object at the next screen: another test's payment no longer counts as a moment ago. */
	public static void freshPayments() {
		// setStaticField throws if Fee ever stops keeping its singleton in a static field named
		// instance.
		ReflectionHelpers.setStaticField(Fee.class, "instance", null);
	}

	/** The program's start, the player's data as the test left it saved. */
	public static ActivityController<MainActivity> start() {
		// The save happens before setup, so the activity's lifecycle sees on disk what the test
		// set in memory.
		GameDataManager.savePlayerInfo(RuntimeEnvironment.getApplication());
		return focus(Robolectric.buildActivity(MainActivity.class).setup());
	}

	/**
	 * Reports window focus as a device does after resume, then drains the main looper, and returns
	 * the same controller so calls can chain.
	 */
	public static <T extends Activity> ActivityController<T> focus(ActivityController<T> controller) {
		controller.windowFocusChanged(true);
		idle();
		return controller;
	}

	/**
	 * Runs only the tasks already due, without moving the paused clock forward.
	 */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the main looper's clock forward by millis and runs the delayed tasks that come due,
	 * for example the 1000 ms toggleMenu waits for the animation.
	 */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The shown view with the text, as the player finds it. */
	public static View button(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Takes the first match in traversal order; with no match, get(0) throws, so the test
		// fails at the lookup.
		return found.get(0);
	}

	/** About/Settings/Help/Exit animate in or out. */
	public static void toggleMenu(ActivityController<MainActivity> main) {
		button(main.get(), "菜单").performClick();
		idleFor(1000);
	}

	/** Taps the menu's button and brings up the screen it starts. */
	public static <T extends Activity> ActivityController<T> open(ActivityController<MainActivity> main,
			String text, Class<T> screen) {
		button(main.get(), text).performClick();
		// The menu is paused, as Android does when another activity comes to the front, and the
		// screen is then built from the very intent the click queued, extras included.
		main.pause();
		Intent intent = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return focus(Robolectric.buildActivity(screen, intent).setup());
	}

	/** Back: the screen finishes, the menu comes up again; tells if music played on in between. */
	public static boolean back(ActivityController<? extends Activity> screen, ActivityController<MainActivity> main) {
		screen.get().onBackPressed();
		assertTrue(screen.get().isFinishing());
		screen.pause().stop().destroy();
		// Music is read after the screen is destroyed but before the menu resumes, so the result
		// shows whether it kept playing through the gap rather than whether the menu restarted it.
		boolean playing = AudioManager.getInstance().isPlaying();
		focus(main.resume());
		return playing;
	}
}
