/*
 * Payment type GOOGLE_PAY. Its constructor fills a local product table, keyed by capitalised
 * names, with each item's report key, price in fen, count, duration, payment code and display
 * name.
 */
package com.belletra.jsbc.thridparty;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * googleplay支付.
 */

public class GooglePay extends Fee {

	/**
	 * Raw map from a name such as "Missile" to its ProductInfo; the map key and the item's key
	 * field differ in case, e.g. "Missile" versus "missile".
	 */
	private Map products = new HashMap();
	private boolean loaded = false;

	GooglePay(Activity activity) {
		super(activity);
		// The table is filled before the constructor returns, so it is complete by the time
		// createSdk stores this instance.
		initProducts();
		Log.d("Fee_Google", "Fee_Google------>");
	}

	/**
	 * Each entry is built with a fresh ProductInfo and put under its own name, so a repeated name
	 * would replace the earlier entry.
	 */
	private void initProducts() {
		// 流星飞弹
		ProductInfo item1 = new ProductInfo();
		// Items that do not set count keep ProductInfo's default of 1, and those without duration
		// keep 0.
		item1.key = "missile";
		// Duration values are stored as given: 60 * 1000 here is 60000, and the cars further down
		// use larger figures such as 10080000.
		item1.duration = 60 * 1000;
		// Prices follow ProductInfo's unit of fen, so 100 here is reported as 1 by Fee's price /
		// 100.
		item1.price = 100;
		item1.count = 1;
		item1.paymentCode = "130827009559";
		item1.displayName = "流星飞弹";
		products.put("Missile", item1);

		// 霹雳暴雷
		ProductInfo item2 = new ProductInfo();
		item2.key = "mine";
		item2.duration = 60 * 1000;
		item2.price = 100;
		item2.count = 1;
		item2.paymentCode = "130827009560";
		item2.displayName = "霹雳暴雷";
		products.put("Mine", item2);

		// 风驰电掣
		ProductInfo item22 = new ProductInfo();
		item22.key = "speedUp";
		item22.duration = 50 * 1000;
		item22.price = 100;
		item22.count = 1;
		item22.paymentCode = "130827009558";
		item22.displayName = "风驰电掣";
		products.put("SpeedUp", item22);

		// 金币
		ProductInfo item3 = new ProductInfo();
		item3.key = "gold";
		item3.price = 600;
		// Apart from this gold item, no entry sets giveGold, so the rest keep 0.
		item3.giveGold = 6000000;
		item3.paymentCode = "130628006426";
		item3.displayName = "600万金币";
		products.put("Gold", item3);

		// 赛车 兰博基尼
		ProductInfo item4 = new ProductInfo();
		item4.key = "car_2";
		item4.price = 1000;
		item4.duration = 10080000;
		item4.paymentCode = "130628006429";
		item4.displayName = "兰博基尼";
		products.put("Car_2", item4);

		// 赛车 宝马
		ProductInfo item5 = new ProductInfo();
		item5.key = "car_3";
		item5.price = 600;
		item5.duration = 6080000;
		item5.paymentCode = "130628006428";
		item5.displayName = "宝马";
		products.put("Car_3", item5);

		// 布加迪威龙
		ProductInfo item6 = new ProductInfo();
		item6.key = "car_4";
		item6.price = 3000;
		item6.duration = 30880000;
		item6.paymentCode = "130628006430";
		item6.displayName = "布加迪威龙";
		products.put("Car_4", item6);

		// 强化大黄蜂
		ProductInfo item7 = new ProductInfo();
		item7.key = "enchanceCar_1";
		item7.price = 300;
		item7.paymentCode = "130628006436";
		item7.displayName = "强化大黄蜂";
		products.put("EnchanceCar_1", item7);

		// 强化兰博基尼
		ProductInfo item8 = new ProductInfo();
		item8.key = "enchanceCar_2";
		item8.price = 500;
		item8.paymentCode = "130827009551";
		item8.displayName = "强化兰博基尼";
		products.put("EnchanceCar_2", item8);

		// 强化宝马
		ProductInfo item9 = new ProductInfo();
		item9.key = "EnchanceCar_3";
		item9.price = 300;
		item9.paymentCode = "130827009550";
		item9.displayName = "强化宝马";
		products.put("EnchanceCar_3", item9);

		// 强化布加迪威龙
		ProductInfo item10 = new ProductInfo();
		item10.key = "EnchanceCar_4";
		item10.price = 800;
		item10.paymentCode = "130827009552";
		item10.displayName = "强化布加迪威龙";
		products.put("EnchanceCar_4", item10);

		// 开启全部赛道
		ProductInfo item11 = new ProductInfo();
		item11.key = "Map";
		// A price of 0 is the case Fee.requestPay treats as free, calling onSuccess without
		// reaching doPay.
		item11.price = 0;
		item11.paymentCode = "";
		item11.displayName = "开启全部赛道";
		products.put("Map", item11);

		// 氮气加速
		ProductInfo item12 = new ProductInfo();
		item12.key = "AddSpeed";
		item12.price = 200;
		item12.paymentCode = "130827009557";
		item12.displayName = "氮气加速道具";
		products.put("AddSpeed", item12);

		// 加时道具
		ProductInfo item13 = new ProductInfo();
		item13.key = "AddTime";
		item13.paymentCode = "130827009556";
		item13.count = 1;
		item13.price = 200;
		item13.displayName = "加时道具";
		products.put("AddTime", item13);

		// 金币翻倍道具
		ProductInfo item14 = new ProductInfo();
		item14.key = "DoublePrize";
		item14.paymentCode = "130827009555";
		item14.count = 1;
		item14.price = 200;
		item14.displayName = "金币翻倍道";
		products.put("DoublePrize", item14);

		// 吸金道具
		ProductInfo item15 = new ProductInfo();
		item15.key = "AutoEatGold";
		item15.paymentCode = "130827009554";
		item15.count = 1;
		item15.price = 200;
		item15.displayName = "吸金道具";
		products.put("AutoEatGold", item15);

		// 黄金赛道门票
		ProductInfo item16 = new ProductInfo();
		item16.key = "GoldRaceTicket";
		item16.paymentCode = "130827009553";
		item16.count = 1;
		item16.price = 200;
		item16.displayName = "黄金赛道门票";
		products.put("GoldRaceTicket", item16);
	}

	@Override
	public PaySdkType getSdkType() {
		// Fee.requestPay puts this value in its log line and in the pay request report.
		return PaySdkType.GOOGLE_PAY;
	}

	@Override
	protected void doPay(final String orderId, String productKey, int channel, int price,
			String payCode, final String itemName, final PayResultHandler handler, final PayOptions options) {
	}

}
