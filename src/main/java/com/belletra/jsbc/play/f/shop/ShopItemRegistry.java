/*
 * Builds the shop catalogue by overriding init and registering one ProductInfo per numeric id
 * through the inherited putItem. Each block creates a fresh item, fills in channel, key, price,
 * paymentCode and displayName, and sets count, duration or giveGold where the offer needs them.
 * Ids 1 to 28 are each used exactly once, and every item gets channel 5001. The six gold packs at
 * the end are read from ShopItemTable's parallel arrays; the JVM runs that class's static
 * initializer before the first field access, so its labels and descriptions are already filled.
 */
package com.belletra.jsbc.play.f.shop;

import com.belletra.jsbc.thridparty.ProductInfo;

class ShopItemRegistry extends PayItemTable{

	@Override
	protected void init() {
		{
			// 道具： 流星飞弹
			ProductInfo item = new ProductInfo();
			// price is in hundredths of the yuan amount quoted in displayName, so 100 here is the
			// quoted 1元, and count 5 is the five units that text promises.
			item.key = "道具：流星飞弹";
			item.channel = 5001;
			// 1 * 60 * 1000 evaluates to 60000; items 3 and 4 use 50000 and item 5 uses 100000
			// instead.
			item.duration = 1 * 60 * 1000;
			item.price = 100;
			item.count = 5;
			item.paymentCode = "U28";
			item.displayName = "流星飞弹，追踪索敌，1元5枚！";
			putItem(1, item);
		}

		{
			// 道具：霹雳暴雷
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "道具：霹雳暴雷";
			item.duration = 1 * 60 * 1000;
			item.price = 100;
			item.count = 5;
			item.paymentCode = "U29";
			item.displayName = "霹雳暴雷，阻敌利器，1元5枚！";
			putItem(2, item);
		}
		
		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "道具：雷霆极速";
			item.duration = 50000;
			item.price = 100;
			// count 6 matches the 1元6枚 in displayName, where the neighbouring items give five
			// units.
			item.count = 6;
			item.paymentCode = "U30";
			item.displayName = "风驰电掣，雷霆极速，1元6枚！";
			putItem(3, item);
		}
		
		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "道具：钢铁壁垒";
			item.duration = 50000;
			item.price = 100;
			item.count = 5;
			item.paymentCode = "U31";
			item.displayName = "钢铁壁垒，逢凶化吉，1元5枚";
			putItem(4, item);
		}
		
		{
			//雷霆万钧
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "道具：雷霆万钧";
			item.duration = 1 * 100*1000;
			item.price = 200;
			item.count = 1;
			item.paymentCode = "U32";
			item.displayName = "雷霆万钧，绝世杀器，2元1枚";
			putItem(5, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "车：兰博基尼";
			item.price = 1000;
			// duration here equals the coin cost quoted in displayName, 10080000 being 1008万; the
			// next two car entries follow the same pattern with 6080000 and 30880000.
			item.duration = 10080000;
			item.paymentCode = "U39";
			item.displayName = "购买兰博基尼需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
			putItem(11, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "车：宝马";
			item.price = 600;
			item.duration = 6080000;
			item.paymentCode = "U40";
			item.displayName = "购买宝马z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
			putItem(12, item);
		}
		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "车：布加迪威龙";
			item.price = 3000;
			item.duration = 30880000;
			item.paymentCode = "U41";
			item.displayName = "购买布加迪威龙需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
			putItem(13, item);
		}
		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "布加迪威龙";
			// Id 28 repeats id 13's duration, but its price is 2300, the 23元 discounted figure its
			// text gives against the original 30元.
			item.price = 2300;
			item.duration = 30880000;
			item.paymentCode = "U42";
			item.displayName = "购买布加迪威龙需3088万金币，当前金币不足，原价30元，您拥有9折购车卡和4元抵用券，只需支付23元即可购买，是否购买？";
			putItem(28, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "强化: 大黄蜂";
			// Upgrade entries set neither count nor duration, so those fields keep whatever
			// defaults ProductInfo gives them.
			item.price = 300;
			item.paymentCode = "U43";
			item.displayName = "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！";
			putItem(14, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "强化: 兰博基尼";
			item.price = 500;
			item.paymentCode = "U44";
			item.displayName = "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！";
			putItem(15, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "强化: 宝马";
			item.price = 300;
			item.paymentCode = "U45";
			item.displayName = "全方位强化宝马，极限超越， 永久有效，仅需3元！";
			putItem(16, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "强化: 布加迪威龙";
			item.price = 800;
			item.paymentCode = "U46";
			item.displayName = "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！";
			putItem(17, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "解锁地图";
			item.price = 0;
			item.paymentCode = "U47";
			item.displayName = "开启全部赛道，体验华丽飙车乐趣！同时赠送150万金币大礼包，仅需5元！";
			putItem(27, item);
		}

		{
			// 黄金赛道具：加速
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "黄金赛道具：加速";
			item.price = 200;
			item.paymentCode = "U48";
			item.displayName = "越快钱越多！提升你的爱车速度！仅需2元！";
			item.count = 1;
			// The gold-race entries are registered under ids 9, 7, 10, 8 and 6 in that order, so
			// declaration order does not follow id order.
			putItem(9, item);
		}

		{
			// 黄金赛道具：加时
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "黄金赛道具：加时";
			item.paymentCode = "U49";
			item.count = 1;
			item.price = 200;
			item.displayName = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
			putItem(7, item);
		}

		{
			// 黄金赛道具：双倍
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "黄金赛道具：双倍";
			item.paymentCode = "U50";
			item.count = 1;
			item.price = 200;
			item.displayName = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
			putItem(10, item);
		}
		{
			// 黄金赛道具：吸金
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "黄金赛道具：吸金";
			item.paymentCode = "U51";
			item.count = 1;
			item.price = 200;
			item.displayName = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			putItem(8, item);
		}
		{
			//黄金赛门票
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "黄金赛门票";
			item.paymentCode = "U52";
			item.count = 1;
			item.price = 200;
			item.displayName = "时间未到，花费2元即可直接进入！";
			putItem(6, item);
		}


		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "道具槽4";
			item.paymentCode = "U53";
			item.count = 1;
			item.price = 100;
			item.displayName = "可多带一种道具";
			// Ids 18 and 19 share the same displayName and differ only in key and paymentCode.
			putItem(18, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "道具槽5";
			item.paymentCode = "U54";
			item.count = 1;
			item.price = 100;
			item.displayName = "可多带一种道具";
			putItem(19, item);
		}

		{
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = "奖杯";
			item.paymentCode = "U55";
			// count 10 at price 500 matches the 5元10个 text.
			item.count = 10;
			item.price = 500;
			item.displayName = "5元10个奖杯";
			putItem(26, item);
		}

		// gold packs occupy ids 20..25
		for (int i = 0; i < 6; i++) {
			ProductInfo item = new ProductInfo();
			item.channel = 5001;
			item.key = ShopItemTable.coinLabels[i];
			item.price = ShopItemTable.prices[i];
			// giveGold is set only in this loop, so these six entries are the only ones here that
			// carry a gold grant.
			item.giveGold = ShopItemTable.coinAmounts[i];
			item.paymentCode = ShopItemTable.productCodes[i];
			item.displayName = ShopItemTable.descriptions[i];
			// Row i becomes id i + 20: row 0 (price 100, 1000000 gold) is id 20 and row 5 is id 25.
			putItem(i + 20, item);
		}

	}
}
