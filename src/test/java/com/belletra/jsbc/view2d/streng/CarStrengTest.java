/*
 * Opens strengthening from the car screen, checks its bars and its store link, strengthens the
 * car, then checks the car screen it returns to and the saved list of strengthened cars.
 * Screens.next builds each started screen from the intent the previous one sent.
 */
package com.belletra.jsbc.view2d.streng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.Screens;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.StoreBuyGold;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Strengthening the car through its fee, then back on the car screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class CarStrengTest {

	@Test
	public void strengtheningPaysItsFeeSavesTheCarAndReturns() throws Exception {
		SelectCar cars = Screens.start();
		// Focus is given to the car screen before its strengthen button is tapped.
		cars.onWindowFocusChanged(true);
		cars.findViewById(R.id.select_car_streng).performClick();
		// the music plays on into the next screen
		assertTrue(GameDataManager.keepMusicPlaying);
		CarStreng streng = Screens.next(cars, CarStreng.class);
		int[] bars = { R.id.streng_bar1, R.id.streng_bar2, R.id.streng_bar3, R.id.streng_bar4, R.id.streng_bar5,
				R.id.streng_bar6 };
		for (int bar : bars) {
			// Every one of the six bars holds 5 + 2 children.
			assertEquals(5 + 2, ((ViewGroup) streng.findViewById(bar)).getChildCount());
		}
		((ViewGroup) streng.findViewById(R.id.money).getParent()).performClick();
		assertEquals(StoreBuyGold.class.getName(), Screens.started(streng));

		// streng is called with a null view; afterwards the list holds 0, and the car screen it
		// starts has the strengthen button disabled and bar 1 with 7 children.
		streng.streng(null);

		assertTrue(PlayerInfo.getInfo().streng.contains(0));
		cars = Screens.next(streng, SelectCar.class);
		assertFalse(cars.findViewById(R.id.select_car_streng).isEnabled());
		assertEquals(7, ((ViewGroup) cars.findViewById(R.id.select_car_bar1)).getChildCount());
		// The strengthened car is still listed after clearing and reloading the player.
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
		assertTrue(PlayerInfo.getInfo().streng.contains(0));
	}
}
