/*
 * Starts a NORMAL race with RaceDriver and drives the GameViewManager singleton directly, setting
 * cooldowns, task states, ranking and time, then reads the views it changes. newPlayer() resets
 * the player through RaceProbe and marks task 2 of map 1's first model as done in an earlier race,
 * and leave() finishes the race and resets the player again. Drawn images are compared by the
 * resource ID each background drawable was created from.
 */
package com.belletra.jsbc.view2d.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.main.RaceProbe;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.MapSave;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rules of the NORMAL race's HUD: item buttons, the pause menu's task rows, the result screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class HudRulesTest {
	private RaceDriver race;

	@Before
	public void newPlayer() {
		RaceProbe.freshPlayer();
		// task 2 of map 1 model 1 was done in an earlier race
		for (MapSave map : PlayerInfo.getInfo().map) {
			if (map.getMapId() == 1) {
				// Slot 1 is task 2, and state 2 is what the pause menu greys out and the result
				// screen reports as 已完成.
				map.getModelList().get(0).getTaskStates()[1] = 2;
			}
		}
	}

	@After
	public void leave() {
		race.finish();
		RaceProbe.freshPlayer();
	}

	private View view(int id) {
		return race.activity.findViewById(id);
	}

	private static int drawn(View v) {
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	private int missilesUsed() {
		// An empty render-thread run first, so that item uses queued there are counted; slot 1 of
		// itemUseCount is the missile, matching cooldown index 1.
		race.onGl(() -> { });
		return RaceProbe.race(race).getPlayContext().stats.itemUseCount[1];
	}

	@Test
	public void anItemUsesStockWhileCoolingAndIsFreeOnceTheBarIsFull() {
		PlayerInfo.getInfo().item_missile = 1;
		race = RaceDriver.start(1, 1, 1, 1);
		assertTrue(RaceProbe.running(race));
		GameViewManager hud = GameViewManager.getInstance();
		View bar = view(R.id.missile_cd);
		// With half the cooldown left, the bar is half the width of its background, within 1 px: a
		// 200 px background gives 100 px.
		hud.updateCooldown(1, NormalRace.cooldownOf(1) / 2);
		assertEquals(view(R.id.missile_cd_bg).getWidth() / 2, bar.getLayoutParams().width, 1);

		// While cooling, a click uses stock: the use is counted, the stock drops to 0 both in
		// memory and in the saved file, and the stock label is hidden.
		view(R.id.click_missile).performClick();
		assertEquals(1, missilesUsed());
		assertEquals(0, PlayerInfo.getInfo().item_missile);
		assertEquals(0, GameDataManager.readPlayerData(race.activity, null).item_missile);
		assertEquals(View.INVISIBLE, view(R.id.missile_num).getVisibility());
		// no stock and the bar not full: nothing happens
		view(R.id.click_missile).performClick();
		assertEquals(1, missilesUsed());

		// A cooldown of 0 fills the bar and switches the button to its ready image.
		hud.updateCooldown(1, 0);
		assertEquals(view(R.id.missile_cd_bg).getWidth(), bar.getLayoutParams().width);
		assertEquals(R.drawable.game_normal_missile_bg_2, drawn(view(R.id.click_missile)));
		// A free use leaves the stock at 0, empties the bar and switches the button back to bg_1.
		view(R.id.click_missile).performClick();
		assertEquals(2, missilesUsed());
		assertEquals(0, PlayerInfo.getInfo().item_missile);
		assertEquals(0, bar.getLayoutParams().width);
		assertEquals(R.drawable.game_normal_missile_bg_1, drawn(view(R.id.click_missile)));
	}

	@Test
	public void pauseMenuMarksTasksDoneNowDoneBeforeAndOpen() {
		race = RaceDriver.start(1, 1, 1, 1);
		GameViewManager hud = GameViewManager.getInstance();
		// Task 1 is marked done in this race before the menu is built from mTaskStates.
		hud.mTaskStates[0] = 1;
		hud.showPauseMenu();
		View menu = hud.mPauseDialog.getWindow().getDecorView();

		assertEquals("进入前3名", ((TextView) menu.findViewById(R.id.task1_pause_txt)).getText().toString());
		assertEquals("1", ((TextView) menu.findViewById(R.id.pause_task_num_1)).getText().toString());
		assertEquals(R.drawable.finish_center_line_bg1, drawn(menu.findViewById(R.id.pause_bg1)));
		assertEquals(R.drawable.task_finish_sign, drawn(menu.findViewById(R.id.task_pause_successed_1)));
		assertEquals(R.drawable.cup_small, drawn(menu.findViewById(R.id.pause_task1_cup)));
		// Task 2, done in an earlier race, shows grey text and no cup. Task 3, still open, shows
		// the second line image and a grey cup.
		TextView before = menu.findViewById(R.id.task2_pause_txt);
		assertEquals(before.getResources().getColor(R.color.gray), before.getCurrentTextColor());
		assertEquals(View.INVISIBLE, menu.findViewById(R.id.pause_task2_cup_layout).getVisibility());
		assertEquals(R.drawable.finish_center_line_bg2, drawn(menu.findViewById(R.id.pause_bg3)));
		assertEquals(R.drawable.cup_small_gral, drawn(menu.findViewById(R.id.pause_task3_cup)));
	}

	@Test
	public void resultShowsTheRaceAndEachButtonItsWayOut() {
		race = RaceDriver.start(1, 1, 1, 1);
		GameViewManager hud = GameViewManager.getInstance();
		hud.setRanking(2);
		// 61234 ms is shown as 01:01.23: 61 s is 1 min 1 s, and 234 ms appears as 23 hundredths.
		hud.setElapsedTime(61234);
		hud.mTaskStates[0] = 1;
		hud.enterGame();

		assertNull(view(R.id.game_pause));
		assertEquals("第2名", ((TextView) view(R.id.result_ranking)).getText().toString());
		assertEquals("用时 01:01.23", ((TextView) view(R.id.result_time)).getText().toString());
		// Each task row shows its state: 本局完成 for this race, 已完成 for an earlier one, 未完成 for an
		// open one.
		assertEquals("进入前3名  本局完成", ((TextView) view(R.id.result_task1)).getText().toString());
		assertEquals("120秒内完成比赛  已完成", ((TextView) view(R.id.result_task2)).getText().toString());
		assertEquals("使用导弹2次  未完成", ((TextView) view(R.id.result_task3)).getText().toString());

		// The shared handler is swapped for one that records each message's what, and it is
		// restored after the clicks.
		Handler raceScreen = SharedState.handler;
		List<Integer> sent = new ArrayList<Integer>();
		SharedState.handler = new Handler(Looper.getMainLooper(), message -> sent.add(message.what));
		for (int id : new int[] { R.id.result_map, R.id.result_car_streng, R.id.result_car_select, R.id.result_next,
				R.id.result_skill, R.id.result_again }) {
			view(id).performClick();
		}
		// The clicks post their messages, so the main looper must run before sent is read.
		race.idle();
		SharedState.handler = raceScreen;
		// One code per button in click order, from result_map 3403 through result_again 3402.
		assertEquals(Arrays.asList(3403, 3404, 3405, 3406, 3407, 3402), sent);
		// again: the race HUD is back in place of the result
		assertNull(view(R.id.result_ranking));
		assertNotNull(view(R.id.game_pause));
	}
}
