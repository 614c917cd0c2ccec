/*
 * Drives the gold race through RaceDriver and checks the rules that follow time-up: the guide, the
 * gold counted during the race, buying extra time, the double-prize dialog and the gold items.
 * start() builds the race and pulls out the GoldRace and the player's PrizeComponent, and it must
 * run before running(), timeUp() or press(). timeUp() advances one-second frames until a new
 * dialog appears. press() clicks a button and then lets both the main looper and the render thread
 * finish what the click set off. The tests share the PlayerInfo.Info fetched in setUp, and
 * finish() tears the driver down and clears the player.
 */
package com.belletra.jsbc.play.goldrace;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.belletra.f3d.context.GameController.GameState;
import com.belletra.f3d.entity.Component.ComponentType;
import com.belletra.jsbc.Buff.BuffType;
import com.belletra.jsbc.R;
import com.belletra.jsbc.RaceDriver;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.play.Race;
import com.belletra.jsbc.play.components.BuffComponent;
import com.belletra.jsbc.play.components.PrizeComponent;
import com.belletra.jsbc.play.normalrace.EliminateRaceTest;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.threed.jpct.World;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * 金币赛 (map 4) from RaceActivity: 40 s of gold, the gold items, then extra time, prize and double.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GoldRaceTest {
	/**
	 * The player record shared with the race; tests set its flags and item stocks before start()
	 * so the new race begins from them.
	 */
	private PlayerInfo.Info info;
	private RaceDriver d;
	private GoldRace race;
	/**
	 * The player entity's PRIZE component, whose amount is the gold counted in this race.
	 */
	private PrizeComponent prize;

	@Before
	public void setUp() {
		info = PlayerInfo.getInfo();
		MenuRun.freshPayments();
	}

	@After
	public void finish() {
		// Every test calls start(), so d is set by the time this runs.
		d.finish();
		// the next test reads the player anew
		PlayerInfo.clear();
	}

	private void start() throws Exception {
		d = RaceDriver.start(4, 1, 5);
		// The race is read from the scene by reflection, and the cast fails if the started map is
		// not a gold race.
		race = (GoldRace) EliminateRaceTest.race(d);
		prize = (PrizeComponent) race.getPlayer().entity.getComponent(ComponentType.PRIZE);
	}

	private void running() {
		// Allows at most 10 frames for the countdown to hand over to RUNNING.
		assertTrue(d.framesUntil(() -> race.getState() == Race.State.RUNNING, 10));
	}

	/** Seconds of race until the time is up; the dialog asking for more time. */
	private AlertDialog timeUp() {
		// The dialog showing now, kept so that the loop can spot a new one by identity.
		Dialog before = ShadowDialog.getLatestDialog();
		// Runs at most 90 frames of 1000 ms each, which is 90 s of race time, and stops on the
		// first frame that makes a different dialog the latest.
		for (int i = 0; i < 90 && ShadowDialog.getLatestDialog() == before; i++) {
			d.frames(1, 1000);
		}
		assertEquals(GameState.PAUSE, d.engine().getContext().getGameController().getState());
		AlertDialog retry = (AlertDialog) ShadowDialog.getLatestDialog();
		// Fails if the loop ended because the 90 frames ran out rather than because a dialog
		// appeared.
		assertNotSame(before, retry);
		assertEquals(d.activity.getText(R.string.gold_race_tips1), text(retry));
		return retry;
	}

	private static CharSequence text(AlertDialog dialog) {
		// Reads the message through the standard android.R.id.message view of an AlertDialog.
		return ((TextView) dialog.findViewById(android.R.id.message)).getText();
	}

	/** Presses a dialog button and lets the render thread run what it queued. */
	private AlertDialog press(AlertDialog dialog, int button) {
		// Two round trips to the render thread, so that work queued during the first still runs
		// before the latest dialog is read; the result is the same dialog if none opened.
		dialog.getButton(button).performClick();
		d.idle();
		d.onGl(() -> { });
		d.onGl(() -> { });
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private CharSequence result() {
		return ((TextView) d.activity.findViewById(R.id.result_gold)).getText();
	}

	@Test
	public void guideGoldTimeUpPrizeResult() throws Exception {
		// With the flag set, the guide overlay shows, and clicking it clears the flag before the
		// race runs.
		info.mGoldGuide = true;
		start();
		View guide = d.activity.findViewById(R.id.gold_guide);
		assertTrue(guide.isShown());
		guide.performClick();
		d.idle();
		assertFalse(info.mGoldGuide);
		running();
		// 100 frames of 100 ms give 10 s of racing, which is enough to pick up some gold.
		d.frames(100, 100);
		assertTrue(prize.amount > 0);
		assertEquals(View.VISIBLE, d.activity.findViewById(R.id.gold_moeny).getVisibility());

		// The balance before time-up, so that the credit at the end can be checked.
		long money = info.money;
		// Negative on the time-up dialog turns down extra time, and the dialog returned is the
		// prize offer.
		AlertDialog prizeDialog = press(timeUp(), DialogInterface.BUTTON_NEGATIVE);
		long gold = prize.amount;
		assertEquals("本次获得金币" + gold + "，现可领取金币" + gold + "，是否购买双倍奖励？", text(prizeDialog).toString());
		// Turning down the double finishes the race and credits the gold once, as money + gold.
		press(prizeDialog, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Race.State.FINISH, race.getState());
		assertEquals("本次获得金币 " + gold, result().toString());
		assertEquals(money + gold, info.money);

		// the region's teardown takes all its gold, bars too, out of the world
		World world = d.engine().getContext().getWorld();
		// The region and its bars are private, so they are reached by reflection.
		GoldRegion region = ReflectionHelpers.getField(race, "region");
		GoldItem[] bars = ReflectionHelpers.getField(region, "goldBars");
		// Once removed, every bar's object ID resolves to null in the world.
		d.onGl(region::removeFromWorld);
		for (GoldItem bar : bars) {
			assertNull(world.getObject(bar.getObject().getID()));
		}
	}

	@Test
	public void extraTimeThenDoubleThePrize() throws Exception {
		// A non-zero count set before start() shows that a new race resets it to 0.
		GoldRace.doubleCount = 3;
		info.mGoldGuide = false;
		long money = info.money;
		start();
		// a new race, no doubles; the guide was seen before
		assertEquals(0, GoldRace.doubleCount);
		assertFalse(d.activity.findViewById(R.id.gold_guide).isShown());
		running();
		// the panel credits a big haul at once
		d.onGl(() -> prize.amount = 250000);
		d.frames(1, 100);
		assertEquals(money + 250000, info.money);

		// Positive buys extra time. After a further 30 s the game controller is still RUNNING,
		// which shows the time was granted.
		press(timeUp(), DialogInterface.BUTTON_POSITIVE);
		// bought: the time is given back and the race goes on
		d.frames(30, 1000);
		assertEquals(GameState.RUNNING, d.engine().getContext().getGameController().getState());
		AlertDialog second = timeUp();
		// The race state stays RUNNING while the second time-up dialog holds the game paused.
		assertEquals(Race.State.RUNNING, race.getState());
		AlertDialog prizeDialog = press(second, DialogInterface.BUTTON_NEGATIVE);
		// payments under 2 s apart are refused: this one stands for a later one
		ReflectionHelpers.setField(Fee.getInstance(), "lastPayTime", 0L);
		press(prizeDialog, DialogInterface.BUTTON_POSITIVE);
		assertEquals(1, GoldRace.doubleCount);
		assertEquals(Race.State.FINISH, race.getState());
		assertEquals("本次获得金币 " + prize.amount * 2, result().toString());
		// The final balance is money + 2 × prize.amount, so the 250000 credited mid-race counts
		// inside that total and is not added on top of it.
		assertEquals(money + prize.amount * 2, info.money);
	}

	@Test
	public void goldItems() throws Exception {
		info.mGoldGuide = false;
		info.mOverTime = 1;
		info.mAttrace = 1;
		// Nitrogen starts at 0, so clicking it has to buy one before using it.
		info.mNitrogen = 0;
		info.mDouble = 1;
		start();
		running();
		// attract: the gold ahead is taken before the car gets there
		d.activity.findViewById(R.id.gold_attrace).performClick();
		d.frames(1, 50);
		assertTrue(prize.amount > 0);
		// none left: bought, then used
		d.activity.findViewById(R.id.gold_nitrogen).performClick();
		// Lets the purchase finish on the main looper before the frame that applies the item.
		d.idle();
		d.frames(1, 50);
		// The SPEED buff on the player shows that the bought nitrogen was used.
		assertTrue(((BuffComponent) race.getPlayer().entity.getComponent(ComponentType.BUFF)).hasBuff(BuffType.SPEED));
		d.activity.findViewById(R.id.gold_double).performClick();
		d.activity.findViewById(R.id.gold_timeadd).performClick();
		// the time shown once a second
		Thread.sleep(1100);
		d.frames(1, 100);
		assertEquals(1, GoldRace.doubleCount);
		// more than a minute left
		assertEquals(R.drawable.num_1,
				shadowOf(d.activity.findViewById(R.id.gold_time_two).getBackground()).getCreatedFromResId());
		// All four stocks end at zero: each owned item was used once, and the nitrogen was bought
		// and then used.
		assertEquals(0, info.mOverTime + info.mAttrace + info.mNitrogen + info.mDouble);
	}
}
