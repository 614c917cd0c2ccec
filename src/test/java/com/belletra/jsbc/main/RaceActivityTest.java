/*
 * Runs RaceActivity through RaceDriver: each test starts a race for a map and model, steps frames,
 * then clicks HUD views or injects touch, sensor and service intents. It then checks the views,
 * the Race read through RaceProbe, and the saved PlayerInfo. newPlayer and leave rebuild the new
 * player around every test, and leave turns off the Console switches some tests set, so test order
 * does not matter. race holds the one open driver; leave finishes it unless a test has already
 * done so and set it to null.
 */
package com.belletra.jsbc.main;

import static com.belletra.jsbc.main.RaceProbe.race;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.context.GameController.GameState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.debug.DebugWindowService;
import com.belletra.jsbc.debug.MemProfilingWindow;
import com.belletra.jsbc.debug.PerformanceProfilingWindow;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.view2d.game.StartView;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.skill.ToolsEnhance;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;
import com.threed.jpct.Primitives;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The race screen's jobs, each from RaceActivity's start as the tools screen opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class RaceActivityTest {
	/**
	 * Null means no race is open, and leave then skips finish.
	 */
	private RaceDriver race;

	@Before
	public void newPlayer() {
		RaceProbe.freshPlayer();
	}

	@After
	public void leave() {
		if (race != null) {
			race.finish();
		}
		RaceProbe.freshPlayer();
		RaceProbe.console("allRaceSetTo_1_Circle", false);
		RaceProbe.console("mEnablePerformanceDebugWindow", false);
	}

	/**
	 * Searches the race activity's own layout only; views inside a dialog are looked up on that
	 * dialog.
	 */
	private View view(int id) {
		return race.activity.findViewById(id);
	}

	/**
	 * The HUD counters are drawn as digit images, so the tests compare the resource id the
	 * background was created from instead of text.
	 */
	private static int drawn(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	@Test
	public void loadsSceneShowsNormalHudAndCountdownReleasesRace() {
		race = RaceDriver.start(1, 1, 1, 1, 3);

		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(((ViewGroup) view(R.id.game_start)).getChildAt(0) instanceof StartView);
		assertEquals(View.VISIBLE, view(R.id.missile_content).getVisibility());
		assertEquals(View.INVISIBLE, view(R.id.mine_content).getVisibility());
		assertEquals(Race.State.READY, race(race).getState());
		// Pause stays disabled while the race is READY and enables only once it runs, as checked
		// after the frames below.
		assertFalse(view(R.id.game_pause).isEnabled());

		assertTrue(RaceProbe.running(race));
		// Five frames of 50 ms give 250 ms of running race time before the HUD is read.
		race.frames(5, 50);
		assertTrue(view(R.id.game_pause).isEnabled());
		assertEquals(R.drawable.num_3, drawn(view(R.id.game_total_group)));
		assertEquals(R.drawable.num_1, drawn(view(R.id.game_current_group)));
	}

	/** Holds the touch pad's arrow where it is drawn for five frames, as the player's thumb. */
	private void hold(String arrow) {
		View pad = MenuRun.button(race.activity, arrow);
		assertTrue(pad.isShown());
		// The arrow's centre in window coordinates, which is what a touch sent to the decor view
		// uses.
		int[] at = new int[2];
		pad.getLocationInWindow(at);
		float x = at[0] + pad.getWidth() / 2f;
		float y = at[1] + pad.getHeight() / 2f;
		View screen = race.activity.getWindow().getDecorView();
		long now = SystemClock.uptimeMillis();
		// Down and up share one timestamp; only the frames between them count as the press, which
		// lasts 5 × 50 = 250 ms of game time.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		race.frames(5, 50);
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void normalRaceSteersUsesItemsAndEndsOnResult() {
		// The one-lap switch lets the race reach its result within the framesUntil bound below.
		RaceProbe.console("allRaceSetTo_1_Circle", true);
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The sensor is registered before the race starts, so tilt mode finds an accelerometer to
		// listen to.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// Exactly the two missiles that the task checked below needs.
		PlayerInfo.getInfo().item_missile = 2;
		race = RaceDriver.start(1, 1, 1, 1, 3);
		assertTrue(RaceProbe.running(race));
		// Runner 0 is taken as the player's car and read by reflection through RaceProbe.get.
		NormalRace.Runner player = RaceProbe.<NormalRace.Runner[]> get(race(race), "runners")[0];

		// touch (the saved mode): holding the pad's ◀ steers left, its ▶ right
		float lateral = player.lateral;
		hold("◀");
		// The one-unit margin keeps small drift from counting as steering.
		assertTrue(player.lateral < lateral - 1f);
		lateral = player.lateral;
		hold("▶");
		assertTrue(player.lateral > lateral + 1f);
		// tilt, after the HUD's switch
		view(R.id.game_gravity).performClick();
		race.frames(1, 50);
		// The switch writes the tilt mode (0) to PlayerInfo at once.
		assertEquals(0, PlayerInfo.getInfo().OperationMode);
		lateral = player.lateral;
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// A single reading with gravity partly along the y axis, enough to tilt the car off its
		// line.
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0f, 5f, 9f }).build());
		race.frames(5, 50);
		// With a delta of 1, this passes only when the car moved more than one unit either way.
		assertNotEquals(lateral, player.lateral, 1f);

		// two missiles from stock: the model's third task (使用导弹2次) is met and shown
		view(R.id.click_missile).performClick();
		view(R.id.click_missile).performClick();
		race.frames(1, 50);
		// Both clicks consumed stock: 2 − 2 = 0.
		assertEquals(0, PlayerInfo.getInfo().item_missile);
		assertEquals(View.VISIBLE, view(R.id.game_task).getVisibility());
		assertEquals("使用导弹2次", ((TextView) view(R.id.game_task_text)).getText().toString());

		// The result ranking view exists only once the result layout is inflated, so its presence
		// marks the race's end.
		assertTrue(race.framesUntil(() -> view(R.id.result_ranking) != null, 60));
		int ranking = race(race).getPlayContext().stats.ranking;
		assertEquals("第" + ranking + "名", ((TextView) view(R.id.result_ranking)).getText());
		assertEquals("使用导弹2次  本局完成", ((TextView) view(R.id.result_task3)).getText().toString());
		assertTrue(Util.isTaskFinished(1, 1, 3));
		// Task 1's saved state must match whether the player placed in the top three, whichever
		// place this run produced.
		assertEquals(ranking <= 3, Util.isTaskFinished(1, 1, 1));
	}

	@Test
	public void pauseMenuContinuesAndExits() {
		race = RaceDriver.start(1, 1, 1, 1);
		assertTrue(RaceProbe.running(race));
		view(R.id.game_pause).performClick();
		race.idle();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		// The pause click also halts the engine's game controller, not only the HUD.
		assertEquals(GameState.PAUSE, race.engine().getContext().getGameController().getState());

		menu.findViewById(R.id.dialog_game_continue).performClick();
		race.idle();
		assertFalse(menu.isShowing());
		assertEquals(GameState.RUNNING, race.engine().getContext().getGameController().getState());

		view(R.id.game_pause).performClick();
		race.idle();
		menu.findViewById(R.id.dialog_game_exit).performClick();
		race.idle();
		// Exit both queues SelectMap and finishes the race activity.
		assertEquals(SelectMap.class.getName(), shadowOf(race.activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(race.activity.isFinishing());
	}

	@Test
	public void shopSellsCarriedItemsAndResumes() {
		race = RaceDriver.start(1, 1, 1, 1, 4);
		assertTrue(RaceProbe.running(race));
		view(R.id.game_store).performClick();
		race.idle();
		Dialog shop = ShadowDialog.getLatestDialog();
		assertEquals(GameState.PAUSE, race.engine().getContext().getGameController().getState());
		assertEquals(View.GONE, shop.findViewById(R.id.game_store_missile_hei).getVisibility());
		assertEquals(View.VISIBLE, shop.findViewById(R.id.game_store_mine_hei).getVisibility());

		shop.findViewById(R.id.game_buy_missile).performClick();
		race.idle();
		// A purchase updates the saved count and the HUD counter in the same click.
		assertEquals(5, PlayerInfo.getInfo().item_missile);
		assertEquals("5", ((TextView) view(R.id.missile_num)).getText().toString());
		assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());

		shop.findViewById(R.id.game_buy_item_close).performClick();
		race.idle();
		assertFalse(shop.isShowing());
		// Closing the shop enables pause again and resumes the engine.
		assertTrue(view(R.id.game_pause).isEnabled());
		assertEquals(GameState.RUNNING, race.engine().getContext().getGameController().getState());
	}

	/**
	 * Each call starts its own race, sends one message code, and finishes the driver, returning
	 * the activity it queued.
	 */
	private Intent leaveWith(int what, int mapId, int modelId) {
		race = RaceDriver.start(mapId, modelId, 1, 1);
		// The activity must finish on the message alone, with no frames stepped.
		race.send(what);
		assertTrue(race.activity.isFinishing());
		Intent next = shadowOf(race.activity).getNextStartedActivity();
		race.finish();
		return next;
	}

	@Test
	public void afterTheResultEachWayOut() {
		Intent next = leaveWith(3406, 1, 1);
		assertEquals(TasksAndTools.class.getName(), next.getComponent().getClassName());
		// Leaving map 1 model 1 advances the saved model index to 2.
		assertEquals(2, PlayerInfo.getInfo().MAP_ID_INDEX);
		// after map 1's last model comes map 2, not bought yet
		next = leaveWith(3406, 1, 3);
		assertEquals(SelectMap.class.getName(), next.getComponent().getClassName());
		// A state extra of -1 goes with the next map not yet bought.
		assertEquals(-1, next.getIntExtra("state", 0));
		next = leaveWith(3404, 1, 1);
		assertEquals(CarStreng.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("index", -1));
		next = leaveWith(3405, 1, 1);
		assertEquals(SelectCar.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("from"));
		next = leaveWith(3407, 1, 1);
		assertEquals(ToolsEnhance.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("instruction", false));
		// leaveWith already finished every driver, so leave must not finish one again.
		race = null;
	}

	/** The debug window the race started, as the system creates it. */
	private static <T extends DebugWindowService> ServiceController<T> window(Class<T> type) {
		// Started services are popped in start order, so callers must read the performance window
		// before the memory one, as the race starts them.
		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(type.getName(), start.getComponent().getClassName());
		// Flags 0 and start id 1, the first command a new service gets.
		return Robolectric.buildService(type, start).create().startCommand(0, 1);
	}

	/** The window's figure once its thread has refreshed it (at most 10 s). */
	private String figure(DebugWindowService window, int id, String label) throws InterruptedException {
		TextView figure = RaceProbe.<View> get(window, "view").findViewById(id);
		// Up to 200 polls of 50 ms, that is 10 s; each poll idles the main looper so the window
		// thread's posted text can land.
		for (int i = 0; i < 200 && !figure.getText().toString().startsWith(label); i++) {
			Thread.sleep(50);
			race.idle();
		}
		// Returns whatever the text is even on timeout, so the assertion shows the actual value.
		return figure.getText().toString();
	}

	@Test
	public void debugOverlaysShowRefreshAndClose() throws Exception {
		RaceProbe.console("mEnablePerformanceDebugWindow", true);
		race = RaceDriver.start(1, 1, 1, 1);
		ServiceController<PerformanceProfilingWindow> performance = window(PerformanceProfilingWindow.class);
		ServiceController<MemProfilingWindow> memory = window(MemProfilingWindow.class);
		// The expected count comes from the engine's world, so it follows the scene rather than a
		// fixed number.
		int objects = race.engine().getContext().getWorld().getSize();
		assertEquals("物体总数：" + objects, figure(performance.get(), R.id.performance_1, "物体总数："));
		// 16.0M matches the memory class of 16 the test environment reports.
		assertEquals("应用上限：16.0M", figure(memory.get(), R.id.mem_2, "应用上限："));
		// more meshes than the counter first holds
		race.onGl(() -> {
			// Objects are added on the GL thread, where the world is changed during a race.
			for (int i = 0; i < 301; i++) {
				race.engine().getContext().getWorld().addObject(Primitives.getPlane(1f));
			}
		});
		// update is called directly rather than waiting for the window's thread, so the count is
		// read right after.
		ReflectionHelpers.callInstanceMethod(performance.get(), "update");
		assertTrue(RaceProbe.<Integer> get(performance.get(), "visibleObject3ds") > 301);

		race.finish();
		for (ServiceController<? extends DebugWindowService> window : java.util.List.of(performance, memory)) {
			Intent stop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
			assertEquals(window.get().getClass().getName(), stop.getComponent().getClassName());
			assertEquals("close", stop.getAction());
			// Delivers the close intent with start id 2, after which the window's running flag
			// must be false.
			window.withIntent(stop).startCommand(0, 2);
			assertFalse(RaceProbe.<Boolean> get(window.get(), "running"));
		}
		// a pass or a label update that comes after the service is gone does nothing
		performance.destroy();
		// Called after destroy; the test passes only if neither call throws.
		ReflectionHelpers.callInstanceMethod(performance.get(), "update");
		ReflectionHelpers.callInstanceMethod(performance.get(), "updateLabels");
		race = null;
	}
}
