/*
 * Walks the pre-race tools screen the way a player reaches it, from the main menu through the car
 * and map screens. It checks tool prices, charges and refunds, slot purchases, the help page, the
 * store link and two guided tutorials. The static helpers are also imported by ToolsEnhanceTest:
 * follow builds whichever activity was started last, and tap idles the looper so delayed charges
 * and dialogs arrive before the next check. setUp deletes the stored save and reloads it, then
 * turns off the new-player gift and the guide, which a test can switch back on. info is the same
 * PlayerInfo object the screens read and change.
 */
package com.belletra.jsbc.view2d.skill;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.belletra.jsbc.R;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The screen before a race, reached from the main menu as the player does. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class TasksAndToolsTest {
	static PlayerInfo.Info info;

	@Before
	public void setUp() {
		PlayerInfo.clear();
		// Deleting the file keeps the reload from picking up a save written by an earlier test.
		RuntimeEnvironment.getApplication().deleteFile("playerData");
		GameDataManager.loadPlayerInfo(RuntimeEnvironment.getApplication());
		info = PlayerInfo.getInfo();
		info.mNewPlayerGift = false;
		info.Guide = false;
		MenuRun.freshPayments();
	}

	/**
	 * Takes the intent of the activity that from started last, builds that class with the same
	 * intent through setup(), and idles once so any work posted on creation runs.
	 */
	static Activity follow(Activity from) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity next = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class), intent).setup().get();
		idle(0);
		return next;
	}

	static void idle(int seconds) {
		// idleFor advances the main looper's clock and runs the delayed tasks that fall due; with
		// 0 seconds only tasks already due run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	static void tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// The 2 s lets delayed effects of a click, such as a pending gold charge, finish before
		// the next check.
		idle(2);
	}

	static void answer(int button) {
		// button is a DialogInterface constant such as BUTTON_POSITIVE, used on the latest
		// AlertDialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		idle(0);
	}

	static void guideOk() {
		// The guide dialog is dismissed through its negative view, then 1 s passes so the next
		// guide step can appear.
		ShadowDialog.getLatestDialog().findViewById(R.id.negative).performClick();
		idle(1);
	}

	/** Main menu → Start → car → Next → map (moved on maps times) → Next. */
	static TasksAndTools open(int maps) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// begin is called with the start page view, as its click listener would be.
		main.begin(main.findViewById(R.id.begin_page));
		SelectCar car = (SelectCar) follow(main);
		car.next(car.findViewById(R.id.next));
		SelectMap map = (SelectMap) follow(car);
		// Each changeMap(1) call moves one map forward, so open(2) lands on map 3.
		for (int i = 0; i < maps; i++) {
			map.changeMap(1);
		}
		map.next(null);
		return (TasksAndTools) follow(map);
	}

	static int price(Activity tools, int id) {
		// The whole text of the view must be a number, otherwise parseInt throws.
		return Integer.parseInt(((TextView) tools.findViewById(id)).getText().toString());
	}

	@Test
	public void toolsArePickedChargedAndTakenIntoTheRace() throws Exception {
		// the missile was used half of its 600 s ago: 300 s at 70 gold
		info.toolslastUsedTime[0] = System.currentTimeMillis() - 300000;
		TasksAndTools tools = open(0);
		assertEquals("进入前3名", ((TextView) tools.findViewById(R.id.task1_txt)).getText().toString());
		assertEquals("使用导弹2次", ((TextView) tools.findViewById(R.id.task3_txt)).getText().toString());
		int price = price(tools, R.id.task_missle_gold_text);
		// A delta of 700 is ten seconds at 70 gold each, allowing for time that passes before the
		// price is read; the unused mine costs nothing.
		assertEquals(21000, price, 700);
		assertEquals(0, price(tools, R.id.task_mine_gold_text));

		// performClick rather than tap lets the charge be seen held as a negative pendingGold
		// before the 2 s idle moves it into money.
		tools.findViewById(R.id.task_missle_incl).performClick();
		assertEquals(-price, tools.pendingGold);
		idle(2);
		assertEquals(0, tools.pendingGold);
		assertEquals(200000 - price, info.money);

		tap(tools, R.id.task_mine_incl);
		// Picking the shield brings up the inventory_buy_tips3 message, which the negative answer
		// declines.
		tap(tools, R.id.task_shield_incl);
		assertEquals(tools.getString(R.string.inventory_buy_tips3),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_NEGATIVE);

		// Starting the race passes the chosen tools as ids 1, 2 and 5, with zeros in the unfilled
		// slots; the reload shows the charge was saved.
		tap(tools, R.id.task_start);
		GameData gameData = shadowOf(tools).getNextStartedActivity().getParcelableExtra("gameData");
		assertArrayEquals(new int[] {1, 2, 5, 0, 0}, gameData.getToolIds());
		PlayerInfo.clear();
		GameDataManager.loadPlayerInfo(tools);
		assertEquals(200000 - price, PlayerInfo.getInfo().money);
	}

	@Test
	public void coolingCostIsRefundedOnDeselectAndOnBack() throws Exception {
		// The accelerator's cooldown starts now, so picking it costs gold.
		info.toolslastUsedTime[3] = System.currentTimeMillis();
		TasksAndTools tools = open(0);
		tap(tools, R.id.task_acc_incl);
		assertTrue(info.money < 200000);
		// Deselecting refunds the whole charge, and so does going back with the tool still picked.
		tap(tools, R.id.task_acc_incl);
		assertEquals(200000, info.money);
		tap(tools, R.id.task_acc_incl);
		tap(tools, R.id.task_back);
		assertEquals(200000, info.money);
		assertEquals(SelectMap.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());

		// With 100 gold, picking the cooling tool charges nothing and offers the gold store, which
		// the positive answer opens.
		info.money = 100;
		tools = open(0);
		tap(tools, R.id.task_acc_incl);
		assertEquals(0, tools.pendingGold);
		assertEquals(tools.getString(R.string.buy_gold_store),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(StoreBuyGold.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void slotsTwoAndThreeCostGoldFourItsFee() throws Exception {
		info.availableSlot = 1;
		// Slot 2 costs 500000: at 499999 the purchase is refused, and at exactly 500000 it
		// succeeds and leaves 0.
		info.money = 499999;
		TasksAndTools tools = open(0);
		tap(tools, R.id.task_missle_incl);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, info.availableSlot); // short of the price
		info.money = 500000;
		tap(tools, R.id.task_missle_incl);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(2, info.availableSlot); // exactly the price
		assertEquals(0, info.money);
		// The third slot then uses all of 800000, and the fourth is paid through the fee instead,
		// so money stays 0.
		info.money = 800000;
		tap(tools, R.id.task_missle_incl);
		tap(tools, R.id.task_mine_incl);
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(3, info.availableSlot);
		assertEquals(0, info.money);
		tap(tools, R.id.task_mine_incl);
		tap(tools, R.id.task_shield_incl);
		answer(DialogInterface.BUTTON_POSITIVE); // fee 18 (slot 5: fee 19)
		assertEquals(4, info.availableSlot);
		assertEquals(0, info.money);
	}

	@Test
	public void helpAndTheGoldStoreOpenWithTheMusicPlayingOn() throws Exception {
		TasksAndTools tools = open(0);
		tap(tools, R.id.task_help);
		Activity page = follow(tools);
		assertTrue(page instanceof ToolInstruction);
		// Any touch on the help page finishes it.
		long now = SystemClock.uptimeMillis();
		page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 400, 300, 0));
		assertTrue(page.isFinishing());

		// Focus is given back to the tools screen, as on return from help, before the store is
		// tapped; keepMusicPlaying shows the music carries on into the store.
		tools.onWindowFocusChanged(true);
		tap(tools, R.id.task_money_n_cup_bg);
		assertTrue(GameDataManager.keepMusicPlaying);
		assertEquals(StoreBuyGold.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunGuideLeadsToTheRace() throws Exception {
		// With the guide on, each step waits on a dialog closed by guideOk; only the tool the
		// guide points to is enabled, and back stays disabled up to the start.
		info.Guide = true;
		TasksAndTools tools = open(0);
		guideOk();
		assertTrue(tools.findViewById(R.id.task_missle_incl).isEnabled());
		assertFalse(tools.findViewById(R.id.task_mine_incl).isEnabled());
		tap(tools, R.id.task_missle_incl);
		guideOk();
		tap(tools, R.id.task_acc_incl);
		guideOk();
		assertFalse(tools.findViewById(R.id.task_back).isEnabled());
		tap(tools, R.id.task_start);
		GameData gameData = shadowOf(tools).getNextStartedActivity().getParcelableExtra("gameData");
		// The guided picks reach the race as tool ids 1, 3 and 5.
		assertArrayEquals(new int[] {1, 3, 5, 0, 0}, gameData.getToolIds());
	}

	@Test
	public void mapThreeGuideLeadsThroughTheGuidedEnhancement() throws Exception {
		// Enough gold and cups, plus bought maps, let open(2) reach map 3, whose guide leads into
		// the enhance screen.
		info.money = 2000000;
		info.cup = 100;
		Util.setMapPurchased(2);
		TasksAndTools tools = open(2);
		assertEquals(3, info.MAP_ID);
		guideOk();
		tap(tools, R.id.task_missle_incl);
		tap(tools, R.id.task_acc_incl);
		guideOk();
		tap(tools, R.id.task_enhance);
		ToolsEnhance enhance = (ToolsEnhance) follow(tools);
		assertTrue(enhance.isInstructionMode);
		guideOk();
		// Each step is either a view that must be enabled and is then tapped, or 0 for a guide
		// dialog to close; the sequence takes missile and speed-over-time to level 2 and ends
		// instruction mode.
		int[] steps = {R.id.missleToolsDoubleImg, R.id.detailEnhance, 0, R.id.detailEnhance,
				R.id.accToolsLongImg, R.id.detailEnhance, R.id.detailEnhance, 0};
		for (int step : steps) {
			if (step == 0) {
				guideOk();
			} else {
				assertTrue(enhance.findViewById(step).isEnabled());
				tap(enhance, step);
			}
		}
		assertEquals(2, info.level_MissileNumAndWait);
		assertEquals(2, info.level_SpeedOverTime);
		assertFalse(enhance.isInstructionMode);
		// Back finishes the enhance screen and leaves start enabled on the tools screen.
		tap(enhance, R.id.back);
		assertTrue(enhance.isFinishing());
		assertTrue(tools.findViewById(R.id.task_start).isEnabled());
	}
}
