/*
 * Six coin packs as parallel arrays sharing one index; a static block fills the label and
 * description arrays from each price and coin amount when the class loads.
 */
package com.belletra.jsbc.play.f.shop;

final class CoinPackTable {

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
			"YOUR_PAYCODE_15",
			"YOUR_PAYCODE_16",
			"YOUR_PAYCODE_17",
			"YOUR_PAYCODE_18",
			"YOUR_PAYCODE_19",
			"YOUR_PAYCODE_20"
	};


	public static final String[] priceLabels = new String[6];
	public static final String[] descriptions = new String[6];

	static {
		for(int i = 0; i < 6; i++) {
			int yuanLabel = yuanPrices[i] / 100;
			// Both strings show coins in 万 units by integer division: index 1 gives 2300000 /
			// 10000 = 230, so "金币: 230万" and "2元/230万金币".
			priceLabels[i] = "金币: " + coinAmounts[i] / 10000 + "万";
			descriptions[i] = String.format("%1$d元/%2$d万金币", yuanLabel, coinAmounts[i] / 10000);
		}

	}

}
