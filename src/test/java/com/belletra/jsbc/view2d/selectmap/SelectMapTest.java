/*
 * Drives the map-selection screen under Robolectric, reached from the car screen, and checks what
 * it shows, saves and starts. Each test begins at Screens.start() and edits the live player save
 * through PlayerInfo before or after the map screen opens. It then clicks views or dispatches
 * touches and reads back visibility, text or the next started activity. Clearing PlayerInfo and
 * calling GameDataManager.loadPlayerInfo again shows that a value was written to storage, not only
 * held in memory. The gold-map tests depend on a background countdown whose posts reach the views
 * only when the main looper is idled, which await does repeatedly.
 */
package com.belletra.jsbc.view2d.selectmap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.jsbc.R;
import com.belletra.jsbc.main.RaceActivity;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.ModelSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.Screens;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Browsing maps and models, buying the maps, the cup dialog, the gold map. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SelectMapTest {
	/**
	 * Id of the map the gold-map tests set up; goldMap reaches it with GOLD_MAP - 1 right-arrow
	 * clicks from the first map.
	 */
	private static final int GOLD_MAP = 4;

	/**
	 * The car screen must already be set up; the map screen is whatever activity its Next click
	 * starts, built by Screens.next.
	 */
	private static SelectMap openMaps(SelectCar cars) {
		cars.findViewById(R.id.next).performClick();
		return Screens.next(cars, SelectMap.class);
	}

	/**
	 * Map ids and model numbers are both 1-based, hence the -1 on each index: save(1, 2) reads
	 * map.get(0).getModelList().get(1). The element itself comes back, so writes through it change
	 * the player data the screen later reads.
	 */
	private static ModelSave save(int mapId, int model) {
		return PlayerInfo.getInfo().map.get(mapId - 1).getModelList().get(model - 1);
	}

	/**
	 * Clicks the same view the given number of times; zero clicks nothing.
	 */
	private static void click(SelectMap screen, int id, int times) {
		for (int i = 0; i < times; i++) {
			screen.findViewById(id).performClick();
		}
	}

	/**
	 * Idles the main looper first so a start posted through it is delivered, then fails unless the
	 * next started activity's class name begins with RaceActivity's.
	 */
	private static Intent race(SelectMap screen) {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertTrue(intent.getComponent().getClassName().startsWith(RaceActivity.class.getName()));
		return intent;
	}

	@Test
	public void swipeArrowsAndModelsPickWhatNextSaves() throws Exception {
		SelectCar cars = Screens.start();
		// Map 1's second model gets a ranking and a first task state of 1 before the screen opens,
		// so the centre panel reads them on creation; the checks below expect the ranking shown
		// with 1 of 3 cups.
		save(1, 2).setRanking(1);
		save(1, 2).getTaskStates()[0] = 1;
		SelectMap screen = openMaps(cars);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_center_ranking).getVisibility());
		assertEquals("1", ((TextView) screen.findViewById(R.id.center_model_cup_self)).getText().toString());
		assertEquals("3", ((TextView) screen.findViewById(R.id.center_model_cup_total)).getText().toString());

		View maps = screen.findViewById(R.id.map_center);
		// A leftward drag from x 600 to x 200, with all three events sharing down time t and
		// spaced 40 ms apart; the lock showing afterwards means the swipe moved to a locked map,
		// and the top-left arrow moves back to an open one.
		long t = SystemClock.uptimeMillis();
		maps.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 600, 150, 0));
		maps.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 400, 150, 0));
		maps.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 200, 150, 0));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_lock).getVisibility());
		click(screen, R.id.map_top_left_btn, 1);
		assertEquals(View.GONE, screen.findViewById(R.id.map_lock).getVisibility());

		// Choosing the centre model and pressing Next starts the tools screen and stores the
		// choice; after the reload, map 1, model index 2 and type 2 must come from storage.
		click(screen, R.id.map_center_img, 1);
		click(screen, R.id.next, 1);
		assertEquals(TasksAndTools.class.getName(), Screens.started(screen));
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
		assertEquals(1, PlayerInfo.getInfo().MAP_ID);
		assertEquals(2, PlayerInfo.getInfo().MAP_ID_INDEX);
		assertEquals(2, PlayerInfo.getInfo().MAP_ID_TYPE);
	}

	@Test
	public void buyingALockedMapAddsGoldAndOpensTheMaps() throws Exception {
		SelectMap screen = openMaps(Screens.start());
		// One step right reaches map 2, locked on a new save; Next there buys it, and the result
		// is delivered only after the looper idles.
		click(screen, R.id.map_top_right_btn, 1);
		click(screen, R.id.next, 1);
		shadowOf(Looper.getMainLooper()).idle();

		// The new save's 200000 plus the 1500000 the purchase adds; the money view holds one child
		// per digit, so 1700000 gives seven.
		assertEquals(200000 + 1500000, PlayerInfo.getInfo().money);
		assertEquals(7, ((ViewGroup) screen.findViewById(R.id.money)).getChildCount());
		// Buying map 2 also opens the gold map, and the cup notice is shown.
		assertTrue(Util.isMapOpen(GOLD_MAP));
		assertEquals(View.VISIBLE, screen.findViewById(R.id.cup_notice).getVisibility());
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
		assertTrue(Util.isMapPurchased(2));
	}

	@Test
	public void cupDialogSendsToTheStoreOrCloses() throws Exception {
		SelectCar cars = Screens.start();
		// With map 2 bought before the screen opens, tapping the image at map 2 opens a dialog:
		// its negative button closes it, and its positive button starts the gold store.
		Util.setMapPurchased(2);
		SelectMap screen = openMaps(cars);
		click(screen, R.id.map_top_right_btn, 1);

		click(screen, R.id.map_lockorcup_img, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		click(screen, R.id.map_lockorcup_img, 1);
		ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
		assertEquals(StoreBuyGold.class.getName(), Screens.started(screen));
	}

	/** Waits at most 10 s for the countdown thread, delivering what it posts. */
	private static boolean await(BooleanSupplier condition) throws InterruptedException {
		// Checks up to 100 times with a 100 ms sleep each, idling the main looper after every
		// sleep so whatever the countdown thread posted runs on the test thread; false means the
		// condition never held within about 10 s.
		for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return condition.getAsBoolean();
	}

	/** The gold map, open and with its cups, whose last race was at {@code time}. */
	private static SelectMap goldMap(long time) throws Exception {
		SelectCar cars = Screens.start();
		Util.setMapPurchased(2);
		// Bought maps and exactly the needed cups let the gold map be entered; the first model's
		// time is the moment its cooldown counts from.
		PlayerInfo.getInfo().cup = Util.getNeedCup(GOLD_MAP);
		save(GOLD_MAP, 1).setTime(time);
		SelectMap screen = openMaps(cars);
		// From map 1, GOLD_MAP - 1 = 3 right clicks reach map 4.
		click(screen, R.id.map_top_right_btn, GOLD_MAP - 1);
		return screen;
	}

	@Test
	public void goldCountdownShowsEndsAndThenEntryIsFree() throws Exception {
		// The last race is set 1.5 s short of six hours (21600000 ms) ago, so the countdown starts
		// and runs out while the test waits.
		SelectMap screen = goldMap(System.currentTimeMillis() - 21600000L + 1500);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.map_gold_layout).getVisibility());

		// Both results come from the countdown thread: first the map_gold_six view gets a
		// background, then the saved time of the first model drops to 0.
		assertTrue(await(() -> screen.findViewById(R.id.map_gold_six).getBackground() != null));
		assertTrue(await(() -> save(GOLD_MAP, 1).getTime() == 0));

		// Once the cooldown is over, Next starts the race unpaid and records map type 5.
		click(screen, R.id.next, 1);
		assertFalse(((GameData) race(screen).getParcelableExtra("gameData")).isPaid());
		assertEquals(5, PlayerInfo.getInfo().MAP_ID_TYPE);
	}

	@Test
	public void goldMapInCooldownTakesTheTicketFee() throws Exception {
		// A race one minute ago keeps the gold map in cooldown, so entering it is marked paid in
		// the GameData extra.
		SelectMap screen = goldMap(System.currentTimeMillis() - 60000);
		click(screen, R.id.next, 1);
		assertTrue(((GameData) race(screen).getParcelableExtra("gameData")).isPaid());
	}

	@Test
	public void storeAndBack() throws Exception {
		// The click target for the gold store is the money view's parent; back afterwards starts
		// the car screen and finishes this one.
		SelectMap screen = openMaps(Screens.start());
		((View) screen.findViewById(R.id.money).getParent()).performClick();
		assertEquals(StoreBuyGold.class.getName(), Screens.started(screen));
		click(screen, R.id.back, 1);
		assertEquals(SelectCar.class.getName(), Screens.started(screen));
		assertTrue(screen.isFinishing());
	}
}
