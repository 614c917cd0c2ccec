/*
 * Holds six parallel coin-pack arrays that share one index; the static block derives itemNames and
 * labels from prices and coinAmounts.
 */
package com.belletra.jsbc.play.f.shop;

final class ShopPriceTable {
	public static final String[] itemNames = new String[6];
	public static final int[] prices = { 100, 200, 500, 1000, 1500, 3000 };
	public static final int[] coinAmounts = { 100 * 10000, 230 * 10000,
			580 * 10000, 1100 * 10000, 1700 * 10000, 3500 * 10000 };
	public static final String[] productIds = { "gold100", "gold230",
			"gold589", "gold1100", "gold1700", "gold3500" };
	public static final String[] labels = new String[6];

	static {
		for (int i = 0; i < itemNames.length; i++) {
			// For example, at i = 1 this gives 200 / 100 = 2 yuan and 2,300,000 / 10000 = 230, so
			// the label reads 2元/230万金币.
			int yuan = prices[i] / 100;
			itemNames[i] = "金币: " + coinAmounts[i] / 10000 + "万";
			labels[i] = String.format("%1$d元/%2$d万金币", yuan, coinAmounts[i]
					/ 10000);
		}
	}
}
