/*
 * Buys every gold pack and then the cup pack in the store opened from the main menu, checking the
 * amount added, the toast, the money view and the values after a reload. Fee refuses a payment
 * that comes too soon after the last one, so the test resets Fee's private lastPayTime through
 * reflection before each purchase that must succeed.
 */
package com.belletra.jsbc.view2d.store;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import com.belletra.jsbc.R;
import com.belletra.jsbc.main.MenuRun;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Gold packs and the cup pack, paid the configured (free) way, add their amounts, saved, shown.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreBuyGoldTest {

	@Test
	public void eachPackAddsItsAmountAndIsSaved() {
		PlayerInfo.Info info = MenuRun.newPlayer(true);
		StoreBuyGold store = MenuRun.open(MenuRun.start(), "商店", StoreBuyGold.class).get();
		int[] packs = { R.id.store_buy_gold_bg1, R.id.store_buy_gold_bg2, R.id.store_buy_gold_bg3,
				R.id.store_buy_gold_bg4, R.id.store_buy_gold_bg5, R.id.store_buy_gold_bg6 };
		// Gold added by each pack, in the same order as packs.
		int[] gold = { 1000000, 2300000, 5800000, 11000000, 17000000, 35000000 };
		for (int i = 0; i < packs.length; i++) {
			int money = info.money;
			// payments under 2 s apart are refused: each tap stands for a later one
			ReflectionHelpers.setField(Fee.getInstance(), "lastPayTime", 0L);
			store.findViewById(packs[i]).performClick();
			MenuRun.idle();
			assertEquals(money + gold[i], info.money);
			assertEquals("购买成功！", ShadowToast.getTextOfLatestToast());
		}
		// The cup pack tapped straight after the last gold pack is refused with the too-frequent
		// toast; after the reset it adds 10 cups.
		store.findViewById(R.id.store_buy_cup_bg).performClick();
		MenuRun.idle();
		assertEquals("操作过于频繁，请稍后再试", ShadowToast.getTextOfLatestToast());
		ReflectionHelpers.setField(Fee.getInstance(), "lastPayTime", 0L);
		store.findViewById(R.id.store_buy_cup_bg).performClick();
		MenuRun.idle();
		assertEquals(10, info.cup);
		// The money view holds one child per digit of the current total.
		assertEquals(String.valueOf(info.money).length(), ((ViewGroup) store.findViewById(R.id.money)).getChildCount());

		int money = info.money;
		// The values after reloadPlayerData must match those held just before it.
		GameDataManager.reloadPlayerData(store);
		assertEquals(money, PlayerInfo.getInfo().money);
		assertEquals(10, PlayerInfo.getInfo().cup);
	}
}
