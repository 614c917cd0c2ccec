/*
 * Reaches SelectCar through Screens.start() and works it with arrow clicks, synthetic swipes, dot
 * clicks and the buy dialog. Results are read from PlayerInfo, from the child counts of the bar,
 * price and money containers, from lock and button visibility, and from the activities started.
 * Buying is checked again after reloading the save file.
 */
package com.belletra.jsbc.view2d.selectcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.jsbc.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Browsing the cars, buying a locked one, Back and the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class SelectCarTest {

	private static int count(SelectCar screen, int id) {
		// Containers hold one child per segment or digit, so child counts stand for bar lengths
		// and digit counts.
		return ((ViewGroup) screen.findViewById(id)).getChildCount();
	}

	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		// Down at fromX, a move at the midpoint, then up at toX, all at y = 40 over 80 ms. For
		// example, 500 → 300 → 100 is a leftward swipe.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 40, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, toX, 40, 0));
	}

	/** Opens the buy dialog of the current car and confirms it. */
	private static void buyCurrentCar(SelectCar screen) {
		// On a locked car, next opens the buy dialog, whose confirm button is clicked on the
		// latest dialog.
		screen.findViewById(R.id.next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.car_positiveButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipeDotAndArrowMakeACarCurrentAndShowIt() throws Exception {
		SelectCar screen = Screens.start();
		// Car 0 is marked as strengthened, and the right-then-left round trip redraws car 0 with
		// the strengthen button disabled.
		PlayerInfo.getInfo().streng.add(0);
		screen.findViewById(R.id.select_car_right).performClick();
		screen.findViewById(R.id.select_car_left).performClick();
		assertEquals(5 + 2, count(screen, R.id.select_car_bar1));
		assertFalse(screen.findViewById(R.id.select_car_streng).isEnabled());

		// A leftward swipe moves from car 0 to car 1, which is locked, so its lock shows and
		// strengthen is gone.
		swipe(screen.carSelector, 500, 100);
		assertEquals(1, PlayerInfo.getInfo().CAR_ID);
		assertEquals(7, count(screen, R.id.select_car_bar1));
		assertEquals(4, count(screen, R.id.select_car_price));
		assertEquals(View.VISIBLE, screen.carSelector.getChildAt(1).findViewById(R.id.select_car_car_lock).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.select_car_streng).getVisibility());

		((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(3 * 2).performClick();
		assertEquals(3, PlayerInfo.getInfo().CAR_ID);
		// Car 3 is the last, so the right arrow is hidden.
		assertEquals(View.INVISIBLE, screen.findViewById(R.id.select_car_right).getVisibility());
		screen.findViewById(R.id.select_car_left).performClick();
		assertEquals(2, PlayerInfo.getInfo().CAR_ID);
		assertEquals(6, count(screen, R.id.select_car_bar3));
	}

	@Test
	public void lockedCarShortOfGoldIsBoughtThroughItsFee() throws Exception {
		SelectCar screen = Screens.start();
		screen.findViewById(R.id.select_car_right).performClick();
		buyCurrentCar(screen);

		assertTrue(PlayerInfo.getInfo().car.contains(1));
		// Bought through the fee rather than with gold, and the balance is then 200000.
		assertEquals(200000, PlayerInfo.getInfo().money);
		assertEquals(View.GONE, screen.carSelector.getChildAt(1).findViewById(R.id.select_car_car_lock).getVisibility());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.select_car_streng).getVisibility());
		// Reloading from the save file shows that the ownership was written to disk.
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
		assertTrue(PlayerInfo.getInfo().car.contains(1));
	}

	@Test
	public void lockedCarIsBoughtWithGoldWhenThereIsEnough() throws Exception {
		SelectCar screen = Screens.start();
		PlayerInfo.getInfo().money = 7000000;
		((ViewGroup) screen.findViewById(R.id.llayout)).getChildAt(2 * 2).performClick();
		buyCurrentCar(screen);

		assertTrue(PlayerInfo.getInfo().car.contains(2));
		// 608 × 10000 = 6,080,000 is taken, leaving 920,000, which has six digits and so six
		// children under money.
		assertEquals(7000000 - 608 * 10000, PlayerInfo.getInfo().money);
		assertEquals(6, count(screen, R.id.money));
	}

	@Test
	public void backOpensTheMenuAndStoreTheGoldStore() throws Exception {
		SelectCar screen = Screens.start();
		((View) screen.findViewById(R.id.money).getParent()).performClick();
		assertEquals(StoreBuyGold.class.getName(), Screens.started(screen));
		// Back starts MainActivity and finishes the car screen.
		screen.onBackPressed();
		assertEquals(MainActivity.class.getName(), Screens.started(screen));
		assertTrue(screen.isFinishing());
	}
}
