/*
 * Holds the same six fen prices and coin amounts as the coin pack table but its own payment codes,
 * and derives per-index labels and descriptions the same way at class load.
 */
package com.belletra.jsbc.play.f.shop;

final class CoinTierTable {

	// prices in fen (1/100 yuan)
	public static final int[] yuanPrices = {
			100,
			200,
			500,
			1000,
			1500,
			3000
	};

	public static final int[] coinAmounts = {
			100 * 10000,
			230 * 10000,
			580 * 10000,
			1100 * 10000,
			1700 * 10000,
			3500 * 10000
	};

	public static final String[] productIds = {
			"YOUR_TIER_PAYCODE_40",
			"YOUR_TIER_PAYCODE_41",
			"YOUR_TIER_PAYCODE_42",
			"YOUR_TIER_PAYCODE_43",
			"YOUR_TIER_PAYCODE_44",
			"YOUR_TIER_PAYCODE_45"
	};

	public static final String[] priceLabels = new String[6];
	public static final String[] descriptions = new String[6];

	static {
		// The bound is the literal 6, matching the label arrays' size; a price or coin array
		// shorter than six would throw ArrayIndexOutOfBoundsException here.
		for(int i = 0; i < 6; i++) {
			int yuanLabel = yuanPrices[i] / 100;
			priceLabels[i] = "金币: " + coinAmounts[i] / 10000 + "万";
			descriptions[i] = String.format("%1$d元/%2$d万金币", yuanLabel, coinAmounts[i] / 10000);
		}
	}
}
