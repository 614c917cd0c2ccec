/*
 * Fills the shop's item table by overriding init: each block builds one ProductInfo with a name
 * key, a price in fen, a payment code and display text, and hands it to putItem under an integer
 * id. Ids 1 to 19 and 26 are written out by hand, and the closing loop adds the six coin packs
 * from CoinPackTable as ids 20 to 25, so each id from 1 through 26 is used once.
 */
package com.belletra.jsbc.play.f.shop;

import com.belletra.jsbc.thridparty.ProductInfo;

class ShopCatalog extends PayItemTable {
	
	/**
	 * Each item sits in its own brace block so the local name productInfo can be reused, and every
	 * putItem call receives a newly created object rather than a shared one.
	 */
	@Override
	protected void init() {
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "流星飞弹";
			// Consumable items 1 to 5 set both duration and count; price 100 is 1 yuan, matching
			// the 1元 in displayName.
			productInfo.duration = 60000;
			productInfo.price = 100;
			productInfo.count = 5;
			productInfo.paymentCode = "YOUR_PAYCODE_04";
			productInfo.displayName = "流星飞弹，追踪索敌，1元5枚！";
			putItem(1, productInfo);			
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "霹雳暴雷";
			productInfo.duration = 60000;
			productInfo.price = 100;
			productInfo.count = 5;
			productInfo.paymentCode = "YOUR_PAYCODE_02";
			productInfo.displayName = "霹雳暴雷，阻敌利器，1元5枚！";
			putItem(2, productInfo);			
		}

		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "雷霆极速";
			productInfo.duration = 50000;
			productInfo.price = 100;
			productInfo.count = 6;
			productInfo.paymentCode = "YOUR_PAYCODE_01";
			productInfo.displayName = "风驰电掣，雷霆极速，1元6枚！";
			putItem(3, productInfo);			
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "钢铁壁垒";
			productInfo.duration = 50000;
			productInfo.price = 100;
			productInfo.count = 5;
			productInfo.paymentCode = "YOUR_PAYCODE_03";
			productInfo.displayName = "钢铁壁垒，逢凶化吉，1元5枚";
			putItem(4, productInfo);			
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "雷霆万钧";
			productInfo.duration = 100000;
			productInfo.price = 200;
			productInfo.count = 1;
			productInfo.paymentCode = "YOUR_PAYCODE_05";
			productInfo.displayName = "雷霆万钧，绝世杀器，2元1枚";
			putItem(5, productInfo);
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "兰博基尼";
			productInfo.price = 1000;
			// For the cars, duration equals the coin cost quoted in displayName: 10080000 = 1008 ×
			// 10000, the 1008万 in the text.
			productInfo.duration = 10080000;
			productInfo.paymentCode = "YOUR_PAYCODE_09";
			productInfo.displayName = "购买兰博基尼需1008万金币，当前金币不足，支付10元即可直接购买，是否购买？";
			putItem(11, productInfo);
		}		
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "宝马";
			productInfo.price = 600;
			productInfo.duration = 6080000;
			productInfo.paymentCode = "YOUR_PAYCODE_07";
			productInfo.displayName = "购买宝马z4需608万金币，当前金币不足，支付5元即可直接购买，是否购买？";
			putItem(12, productInfo);
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "布加迪威龙";
			productInfo.price = 3000;
			productInfo.duration = 30880000;
			productInfo.paymentCode = "YOUR_PAYCODE_11";
			productInfo.displayName = "购买布加迪威龙需3088万金币，当前金币不足，支付30元即可直接购买，是否购买？";
			putItem(13, productInfo);
		}	
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "强化: 大黄蜂";
			// Upgrade items 14 to 17 set neither count nor duration, so those fields keep whatever
			// a new ProductInfo starts with.
			productInfo.price = 300;
			productInfo.paymentCode = "YOUR_PAYCODE_06";
			productInfo.displayName = "全方位强化大黄蜂，极限超越， 永久有效，仅需3元！";
			putItem(14, productInfo);
		}	

		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "强化: 兰博基尼";
			productInfo.price = 500;
			productInfo.paymentCode = "YOUR_PAYCODE_10";
			productInfo.displayName = "全方位强化兰博基尼，极限超越， 永久有效，仅需5元！";
			putItem(15, productInfo);
		}	
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "强化: 宝马";
			productInfo.price = 300;
			productInfo.paymentCode = "YOUR_PAYCODE_08";
			productInfo.displayName = "全方位强化宝马，极限超越， 永久有效，仅需3元！";
			putItem(16, productInfo);
		}	
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "强化: 布加迪威龙";
			productInfo.price = 800;
			productInfo.paymentCode = "YOUR_PAYCODE_13";
			productInfo.displayName = "全方位强化布加迪威龙，极限超越， 永久有效，仅需8元！";
			putItem(17, productInfo);
		}	
		
		{
			ProductInfo productInfo = new ProductInfo();
			// Registration order here is 9, 7, 10, 8; the id argument, not the order of the
			// blocks, is what tells these items apart.
			productInfo.key = "黄金赛道具：加速";
			productInfo.price = 200;
			productInfo.paymentCode = "YOUR_PAYCODE_25";
			productInfo.displayName = "越快钱越多！提升你的爱车速度！仅需2元！";
			productInfo.count = 1;
			putItem(9, productInfo);
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "黄金赛道具：加时";
			productInfo.paymentCode = "YOUR_PAYCODE_24";
			productInfo.count = 1;
			productInfo.price = 200;
			productInfo.displayName = "续光阴！让你拥有两倍的比赛时间！仅需2元！";
			putItem(7, productInfo);			
		}

		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "黄金赛道具：双倍";
			productInfo.paymentCode = "YOUR_PAYCODE_23";
			productInfo.count = 1;
			productInfo.price = 200;
			productInfo.displayName = "钱生钱！本场比赛你所获得的金币数量将加倍计算！仅需2元！";
			putItem(10, productInfo);			
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "黄金赛道具：吸金";
			productInfo.paymentCode = "YOUR_PAYCODE_22";
			productInfo.count = 1;
			productInfo.price = 200;
			productInfo.displayName = "所见即所得！自动拾取你所看见的全部金币！仅需2元！";
			putItem(8, productInfo);		
		}

		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "黄金赛门票";
			productInfo.paymentCode = "YOUR_PAYCODE_21";
			productInfo.count = 1;
			productInfo.price = 200;
			productInfo.displayName = "时间未到，花费2元即可直接进入！";
			putItem(6, productInfo);			
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			// Slots 4 and 5 share the same displayName and differ only in key, payment code and id
			// 18 or 19.
			productInfo.key = "道具槽4";
			productInfo.paymentCode = "YOUR_PAYCODE_26";
			productInfo.count = 1;
			productInfo.price = 100;
			productInfo.displayName = "可多带一种道具";
			putItem(18, productInfo);			
		}
		
		{
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = "道具槽5";
			productInfo.paymentCode = "YOUR_PAYCODE_27";
			productInfo.count = 1;
			productInfo.price = 100;
			productInfo.displayName = "可多带一种道具";
			putItem(19, productInfo);			
		}

		{
			ProductInfo productInfo = new ProductInfo();
			// Id 26 lies just past the 20 to 25 range the loop below fills, so the two do not
			// collide.
			productInfo.key = "奖杯";
			productInfo.paymentCode = "YOUR_PAYCODE_14";
			productInfo.count = 10;
			productInfo.price = 500;
			productInfo.displayName = "5元10个奖杯";
			putItem(26, productInfo);			
		}
		
		// Reads CoinPackTable by index; its label arrays are already filled, since first use of
		// the class runs its static block. Example: i = 0 registers id 20 with key "金币: 100万",
		// price 100 and giveGold 1000000.
		for(int i=0; i<CoinPackTable.yuanPrices.length; i++) {
			ProductInfo productInfo = new ProductInfo();
			productInfo.key = CoinPackTable.priceLabels[i];
			productInfo.price = CoinPackTable.yuanPrices[i];
			// giveGold carries the full coin count, not the 万 figure shown in the key.
			productInfo.giveGold = CoinPackTable.coinAmounts[i];
			productInfo.paymentCode = CoinPackTable.productIds[i];
			productInfo.displayName = CoinPackTable.descriptions[i];
			// The offset of 20 maps indexes 0 to 5 onto ids 20 to 25.
			putItem(i+20, productInfo);	
		}
		
		
	}
}
