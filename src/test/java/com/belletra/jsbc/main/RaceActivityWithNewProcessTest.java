/*
 * Walks from SelectMap into the gold-map race, which runs in its own process on a low-memory
 * phone. The test sets up a player allowed onto map 4 and checks that SelectMap launches
 * RaceActivityWithNewProcess with GOLD-mode GameData. It drives the render thread through one
 * frame, saves the player from the race, then changes the in-memory copy before
 * beforeSwitchActivity. Money equal to the saved value therefore shows that the player was read
 * back from storage.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import com.belletra.f3d.app.GameManager;
import com.belletra.jsbc.play.Race.RaceType;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.util.Util;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * A phone with little memory (memory class 16 here): the race runs in a process of its own, and on
 * leaving it the menu's process reads the saved player again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RaceActivityWithNewProcessTest {

	@Test
	public void goldMapRaceInItsOwnProcessReloadsThePlayerOnLeaving() throws Exception {
		PlayerInfo.Info info = PlayerInfo.getInfo();
		info.MAP_ID = 4;
		info.MAP_ID_INDEX = 1;
		// every map open, cups enough for the gold map, and its entry free
		Util.setMapPurchased(2);
		info.cup = 12;
		Util.setMapTime(4, 1, 0);
		SelectMap maps = Robolectric.buildActivity(SelectMap.class).setup().get();
		// next is called directly, with a null view, in place of its button's click.
		maps.next(null);
		Intent started = shadowOf(maps).getNextStartedActivity();
		assertEquals(RaceActivityWithNewProcess.class.getName(), started.getComponent().getClassName());
		GameData data = started.getParcelableExtra("gameData");
		assertEquals(RaceType.GOLD, data.getMode());

		ActivityController<RaceActivityWithNewProcess> race = Robolectric
				.buildActivity(RaceActivityWithNewProcess.class, started).setup();
		firstFrame();
		// The value the race saved, kept for comparison after the reload.
		int saved = info.money;
		GameDataManager.savePlayerInfo(race.get());
		// what the menu's process holds is older than what the race saved
		PlayerInfo.getInfo().money = saved + 1;
		race.get().beforeSwitchActivity();
		// Drains the main looper so whatever beforeSwitchActivity queued has run before money is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(saved, PlayerInfo.getInfo().money);
		race.pause().stop().destroy();
		// Clears the static player so the next test reads it anew.
		PlayerInfo.clear();
	}

	/** The GPU's part: the surface and the first frame, on the render thread. */
	private static void firstFrame() throws InterruptedException {
		CountDownLatch done = new CountDownLatch(1);
		GameManager.getGame("CAR").getContext().getGlView().queueEvent(() -> {
			GLSurfaceView.Renderer renderer = GameManager.getGame("CAR").getRenderer();
			// The renderer is called with null GL arguments and an 800×480 surface matching the
			// test's screen qualifiers.
			renderer.onSurfaceCreated(null, null);
			renderer.onSurfaceChanged(null, 800, 480);
			renderer.onDrawFrame(null);
			done.countDown();
		});
		// Waits at most 10 s for the render thread, then runs main-thread work the frame posted.
		assertTrue(done.await(10, TimeUnit.SECONDS));
		shadowOf(Looper.getMainLooper()).idle();
	}
}
