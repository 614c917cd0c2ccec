/*
 * Describes six gold packs as parallel arrays that share one row index, and builds the label and
 * description strings in a static initializer from prices and coinAmounts.
 */
package com.belletra.jsbc.play.f.shop;

final class ShopItemTable {
	public final static String[] coinLabels = new String[6];
	public final static int[] prices = { 100, 200, 500, 1000, 1500, 3000 };
	public final static int[] coinAmounts = { 100 * 10000, 230 * 10000, 580 * 10000, 1100 * 10000, 1700 * 10000, 3500 * 10000 };
	public final static String[] productCodes = { "U33", "U34", "U35", "U36", "U37", "U38" };
	public final static String[] descriptions = new String[6];

	static {
		for (int i = 0; i < coinLabels.length; i++) {
			// This converts the hundredths price to whole yuan, e.g. row 4 gives 1500 / 100 = 15.
			int price_y = prices[i] / 100;
			// Integer division truncates, so 2300000 / 10000 gives 230.
			coinLabels[i] = "金币: " + coinAmounts[i] / 10000 + "万";
			descriptions[i] = String.format("%1$d元/%2$d万金币", price_y, coinAmounts[i] / 10000);
		}
	}
}
