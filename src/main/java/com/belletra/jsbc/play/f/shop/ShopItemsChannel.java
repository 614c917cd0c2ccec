/*
 * Fills a PayItemTable with each purchasable item by building one ProductInfo per item, setting
 * its fields and registering it with putItem under a fixed integer slot. All of the work happens
 * in the overridden init. Slots 1 to 26 are each used exactly once, but the calls do not run in
 * slot order, so an item is identified by its slot number, not by where it sits in the method.
 * Prices are in hundredths of a yuan, as the display texts show: price 100 goes with 1元 and price
 * 1000 with 10元. The six coin packs at the end are read from CoinTierTable.
 */
package com.belletra.jsbc.play.f.shop;

import com.belletra.jsbc.thridparty.ProductInfo;

class ShopItemsChannel extends PayItemTable {

	@Override
	protected void init() {
		// 道具
		// 道具 - 流星飞弹
		{
			// Each item gets its own brace block, so the local name can be reused. Here count 5
			// matches the 1元5枚 text, and duration is 1 * 60 * 1000 = 60,000.
			ProductInfo product = new ProductInfo();
			product.key = "流星飞弹";
			product.duration = 1 * 60 * 1000;
			product.price = 100;
			product.count = 5;
			product.paymentCode = "130827009559";
			product.displayName = "流星飞弹，追踪索敌，1元5枚！";
			putItem(1, product);
		}
		// 道具 - 霹雳暴雷
		{
			ProductInfo product = new ProductInfo();
			product.key = "霹雳暴雷";
			product.duration = 1 * 60 * 1000;
			product.price = 100;
			product.count = 5;
			product.paymentCode = "130827009560";
			product.displayName = "霹雳暴雷，阻敌利器，1元5枚！";
			putItem(2, product);
		}
		// 道具 - 雷霆极速
		{
			// Duration 50 * 1000 = 50,000 is shorter than the 60,000 of slots 1 and 2. Count 6
			// matches the 1元6枚 text.
			ProductInfo product = new ProductInfo();
			product.key = "雷霆极速";
			product.duration = 50 * 1000;
			product.price = 100;
			product.count = 6;
			product.paymentCode = "130827009558";
			product.displayName = "风驰电掣，雷霆极速，1元6枚！";
			putItem(3, product);
		}
		// 道具 - 钢铁壁垒
		{
			ProductInfo product = new ProductInfo();
			product.key = "钢铁壁垒";
			product.duration = 50 * 1000;
			product.price = 100;
			product.count = 5;
			product.paymentCode = "131112015137";
			product.displayName = "钢铁壁垒，逢凶化吉，1元5枚";
			putItem(4, product);
		}
		// 道具 - 雷霆万钧
		{
			// This is the only entry in the first group priced at 200 with count 1, which matches
			// its 2元1枚 text.
			ProductInfo product = new ProductInfo();
			product.key = "雷霆万钧";
			product.duration = 100 * 1000;
			product.price = 200;
			product.count = 1;
			product.paymentCode = "131112015138";
			product.displayName = "雷霆万钧，绝世杀器，2元1枚";
			putItem(5, product);
		}

		// 座驾
		{
			// The vehicle entries set no count. Here duration is 1008 * 10 * 1000 = 10,080,000,
			// the same number as the 1008万 coin cost quoted in displayName, and price 1000 matches
			// the 10元 offer.
			ProductInfo bumblebee = new ProductInfo();
			bumblebee.key = "兰博基尼";
			bumblebee.price = 1000;
			bumblebee.duration = 1008 * 10 * 1000;
			bumblebee.paymentCode = "130628006429";
			bumblebee.displayName = "购买兰博基尼需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
			putItem(11, bumblebee);
		}

		{
			ProductInfo lamborghini = new ProductInfo();
			lamborghini.key = "宝马";
			lamborghini.price = 600;
			// 608 * 10 * 1000 = 6,080,000, the same figure as 608万 in the text.
			lamborghini.duration = 608 * 10 * 1000;
			lamborghini.paymentCode = "130628006428";
			lamborghini.displayName = "购买宝马z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
			putItem(12, lamborghini);
		}

		{
			ProductInfo bumblebee = new ProductInfo();
			bumblebee.key = "布加迪威龙";
			bumblebee.price = 3000;
			// 3088 * 10 * 1000 = 30,880,000, the same figure as 3088万 in the text.
			bumblebee.duration = 3088 * 10 * 1000;
			bumblebee.paymentCode = "130628006430";
			bumblebee.displayName = "购买布加迪威龙需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
			putItem(13, bumblebee);
		
		}

		// 强化
		// 强化 - 大黄蜂
		{
			// The enhancement entries set only key, price, paymentCode and displayName, with no
			// duration or count. Price 300 matches 仅需3元.
			ProductInfo bumblebee = new ProductInfo();
			bumblebee.key = "强化: 大黄蜂";
			bumblebee.price = 300;
			bumblebee.paymentCode = "130628006436";
			bumblebee.displayName = "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！";
			putItem(14, bumblebee);
		}

		// 强化 - 兰博基尼
		{
			ProductInfo lamborghini = new ProductInfo();
			lamborghini.key = "强化: 兰博基尼";
			lamborghini.price = 500;
			lamborghini.paymentCode = "130827009551";
			lamborghini.displayName = "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！";
			putItem(15, lamborghini);
		}

		// 强化 - 宝马
		{
			ProductInfo bmw = new ProductInfo();
			bmw.key = "强化: 宝马";
			bmw.price = 300;
			bmw.paymentCode = "130827009550";
			bmw.displayName = "全方位强化宝马，极限超越， 永久有效，仅需3元！";
			putItem(16, bmw);
		}

		// 强化 - 布加迪威龙
		{
			ProductInfo buggati = new ProductInfo();
			buggati.key = "强化: 布加迪威龙";
			buggati.price = 800;
			buggati.paymentCode = "130827009552";
			buggati.displayName = "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！";
			putItem(17, buggati);
		}

		// 赛道
		// 赛道 - 加速
		{
			// All five 黄金赛 entries cost 200 with count 1. They are registered in the order 9, 7,
			// 10, 8, 6, which still fills slots 6 to 10 once each.
			ProductInfo product = new ProductInfo();
			product.key = "黄金赛道具：加速";
			product.price = 200;
			product.paymentCode = "130827009557";
			product.count = 1;
			product.displayName = "越快钱越多！提升你的爱车速度！仅需2元！";
			putItem(9, product);
		}
		// 赛道 - 加时
		{
			ProductInfo product = new ProductInfo();
			product.key = "黄金赛道具：加时";
			product.count = 1;
			product.paymentCode = "130827009556";
			product.price = 200;
			product.displayName = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
			putItem(7, product);
		}
		// 赛道 - 双倍
		{
			ProductInfo product = new ProductInfo();
			product.key = "黄金赛道具：双倍";
			product.count = 1;
			product.paymentCode = "130827009555";
			product.price = 200;
			product.displayName = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
			putItem(10, product);
		}
		// 赛道 - 吸金
		{
			ProductInfo product = new ProductInfo();
			product.key = "黄金赛道具：吸金";
			product.count = 1;
			product.paymentCode = "130827009554";
			product.price = 200;
			product.displayName = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			putItem(8, product);
		}
		// 赛道 - 金赛门票
		{
			ProductInfo product = new ProductInfo();
			product.key = "黄金赛门票";
			product.count = 1;
			product.paymentCode = "130827009553";
			product.price = 200;
			product.displayName = "时间未到，花费2元即可直接进入！";
			putItem(6, product);
		}

		// 购买道具槽
		// 道具槽 - 道具槽1
		{
			// Slots 18 and 19 both cost 100 and share the same displayName, so only key and
			// paymentCode tell them apart.
			ProductInfo product = new ProductInfo();
			product.key = "道具槽4";
			product.paymentCode = "131112015146";
			product.count = 1;
			product.price = 100;
			product.displayName = "可多带一种道具";
			putItem(18, product);
		}

		// 道具槽 - 道具槽2
		{
			ProductInfo product = new ProductInfo();
			product.key = "道具槽5";
			product.paymentCode = "131112015147";
			product.count = 1;
			product.price = 100;
			product.displayName = "可多带一种道具";
			putItem(19, product);
		}

		// 奖杯
		// 道具 - 奖杯
		{
			// Slot 26 lies just past slots 20 to 25, which the loop below fills.
			ProductInfo product = new ProductInfo();
			product.key = "奖杯";
			product.paymentCode = "131112015148";
			product.count = 10;
			product.price = 500;
			product.displayName = "5元10个奖杯";
			putItem(26, product);
		}

		// 金币
		for (int i = 0; i < 6; i++) {
			ProductInfo product = new ProductInfo();
			product.key = CoinTierTable.priceLabels[i];
			product.price = CoinTierTable.yuanPrices[i];
			product.giveGold = CoinTierTable.coinAmounts[i];
			product.paymentCode = CoinTierTable.productIds[i];
			product.displayName =  CoinTierTable.descriptions[i];
			putItem(i+20, product);
		}
	}

}
