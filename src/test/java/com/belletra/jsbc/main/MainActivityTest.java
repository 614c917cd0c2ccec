/*
 * Tests MainActivity through MenuRun. A first start shows the new-player gift with music and the
 * title animation running. An hour after the last login, items are granted and shown in a gift
 * dialog. The menu button animates four buttons in and out in turn. Exit asks first and can then
 * report the minutes to the next gift, and a saved voice-off setting keeps the next start silent.
 * Each test resets the player with MenuRun.newPlayer, edits the returned PlayerInfo.Info before
 * MenuRun.start, and reloads saved data to check what was written.
 */
package com.belletra.jsbc.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main menu from the program's start; then the login reward and voice rules.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * One minute in milliseconds, used to set mLastLoginDate back in time and to check how
	 * recently it was set.
	 */
	private static final long MINUTE = 60 * 1000L;

	@Test
	public void firstStartShowsGiftPageThenMenuWithAnimationAndMusic() {
		MenuRun.newPlayer(false);
		MainActivity menu = MenuRun.start().get();
		assertTrue(AudioManager.getInstance().isPlaying());
		assertTrue(((AnimationDrawable) menu.findViewById(R.id.main_begin_anim_carrier).getBackground()).isRunning());
		assertFalse(menu.findViewById(R.id.begin_page).isShown());
		assertTrue(menu.findViewById(R.id.gift).isShown());
		// Claiming the gift shows a toast, hides the gift view, reveals the start button, and
		// saves mNewPlayerGift as false.
		menu.findViewById(R.id.gift).performClick();
		assertEquals("礼包领取成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.findViewById(R.id.gift).isShown());
		assertTrue(MenuRun.button(menu, "开始游戏").isShown());
		GameDataManager.reloadPlayerData(menu);
		assertFalse(PlayerInfo.getInfo().mNewPlayerGift);
	}

	@Test
	public void hourAfterLastLoginGrantsItemsShownInGiftDialog() {
		PlayerInfo.Info info = MenuRun.newPlayer(true);
		// Exactly 60 minutes since the last login is enough for the reward to be granted during
		// start.
		info.mLastLoginDate = System.currentTimeMillis() - 60 * MINUTE;
		MainActivity menu = MenuRun.start().get();
		Dialog gift = ShadowDialog.getLatestDialog();
		// The count is read after start, so it already includes the granted items; the dialog's
		// first digit image must match it.
		int speedUps = info.item_speedUp;
		ImageView digit = (ImageView) ((ViewGroup) gift.findViewById(R.id.gift_item1_num)).getChildAt(0);
		assertEquals(Util.getDigitDrawable(speedUps), shadowOf(digit.getDrawable()).getCreatedFromResId());
		// The missile and mine rows show only when that count is above zero.
		assertEquals(info.item_missile > 0, gift.findViewById(R.id.gift_item2).isShown());
		assertEquals(info.item_mine > 0, gift.findViewById(R.id.gift_item3).isShown());
		gift.findViewById(R.id.gift_dialog_get).performClick();
		assertFalse(gift.isShowing());
		assertEquals("礼包领取成功！", ShadowToast.getTextOfLatestToast());
		GameDataManager.reloadPlayerData(menu);
		// Pressing get only closes the dialog and saves the state: the speed-up count does not
		// change, and mLastLoginDate is reset to now.
		assertEquals(speedUps, PlayerInfo.getInfo().item_speedUp);
		assertTrue(System.currentTimeMillis() - PlayerInfo.getInfo().mLastLoginDate < MINUTE);
	}

	@Test
	public void menuButtonOpensAndClosesFourButtonsInTurn() {
		MenuRun.newPlayer(true);
		View[] buttons = MenuRun.start().get().menuButtons;
		assertFalse(buttons[0].isShown());
		buttons[0].getRootView().findViewById(R.id.main_menu).performClick();
		// On opening, the fourth button starts 450 ms late; on closing, the first one does, so the
		// buttons move in opposite orders, and 1000 ms of idle covers both animations.
		assertEquals(450, buttons[3].getAnimation().getStartOffset());
		MenuRun.idleFor(1000);
		for (View button : buttons) {
			assertTrue(button.isShown());
		}
		buttons[0].getRootView().findViewById(R.id.main_menu).performClick();
		assertEquals(450, buttons[0].getAnimation().getStartOffset());
		MenuRun.idleFor(1000);
		for (View button : buttons) {
			// Closing leaves the buttons INVISIBLE, not GONE.
			assertEquals(View.INVISIBLE, button.getVisibility());
		}
	}

	@Test
	public void exitAsksThenTellsMinutesToTheNextGift() {
		// The last login was 25 minutes ago, so the next gift is 60 - 25 = 35 minutes away.
		MenuRun.newPlayer(true).mLastLoginDate = System.currentTimeMillis() - 25 * MINUTE;
		ActivityController<MainActivity> main = MenuRun.start();
		main.get().onBackPressed();
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗？", shadowOf(quit).getMessage());
		// The back press asks first, and its negative button only closes the question.
		quit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		MenuRun.idle();
		assertFalse(quit.isShowing());

		MenuRun.toggleMenu(main);
		MenuRun.button(main.get(), "退出").performClick();
		// The exit button's neutral choice opens the notice with the minutes left.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		MenuRun.idle();
		// its button saves and ends the process (MainActivity.exitApp): not pressed here
		AlertDialog gift = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("35分钟后可以领取在线礼包，记得回来领取哦！", shadowOf(gift).getMessage());
		assertTrue(gift.isShowing());
	}

	@Test
	public void rewardNeedsAFullHourAndHoldsOneToSixItemsWithSpeedUps() {
		PlayerInfo.Info info = MenuRun.newPlayer(true);
		// The gift manager works on the activity that was just started and on the same
		// PlayerInfo.Info that the test edits.
		NewPlayerGiftManager gifts = new NewPlayerGiftManager(MenuRun.start().get());
		// the first start after the new-player gift only records the time
		assertTrue(System.currentTimeMillis() - info.mLastLoginDate < MINUTE);
		// At 59 minutes no reward is granted and no dialog is shown.
		info.mLastLoginDate = System.currentTimeMillis() - 59 * MINUTE;
		gifts.checkDailyReward();
		assertNull(ShadowDialog.getLatestDialog());
		for (int i = 0; i < 40; i++) {
			int speedUp = info.item_speedUp, mine = info.item_mine, all = speedUp + info.item_missile + mine;
			info.mLastLoginDate = System.currentTimeMillis() - 61 * MINUTE;
			gifts.checkDailyReward();
			int sum = info.item_speedUp + info.item_missile + info.item_mine - all;
			// Over 40 rounds at 61 minutes, each reward must add at least one speed-up and at most
			// six items in all, and at most five in a round where mines were granted.
			assertTrue(info.item_speedUp > speedUp && sum <= 6 && (info.item_mine == mine || sum <= 5));
		}
	}

	@Test
	public void voiceSavedOffKeepsTheNextStartSilent() {
		// Voice-off is saved, memory is cleared, and the application's onCreate runs again so the
		// setting is read back from storage, as on a new start.
		MenuRun.newPlayer(true).isVoiceEnable = false;
		GameDataManager.savePlayerInfo(RuntimeEnvironment.getApplication());
		PlayerInfo.clear();
		RuntimeEnvironment.getApplication().onCreate();
		MenuRun.start();
		assertFalse(AudioManager.getInstance().isPlaying());
	}
}
