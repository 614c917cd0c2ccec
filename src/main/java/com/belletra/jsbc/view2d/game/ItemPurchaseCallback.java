/*
 * On a successful payment, adds one unit of the bought item and posts its use to the UI thread,
 * where that unit is spent.
 */
package com.belletra.jsbc.view2d.game;

import com.belletra.jsbc.thridparty.PayResultHandler;

class ItemPurchaseCallback extends PayResultHandler 
{
	final GoldItemPanel panel;
	
	private final int itemType;
	
	ItemPurchaseCallback(GoldItemPanel panel, int itemType)
	{
		this.panel = panel;
		this.itemType = itemType;
	}
	
	@Override
	public void onSuccess() 
	{
		GoldItemPanel.addItemCount(itemType, 1);
		
		// 在界面线程中使用刚购买的道具
		panel.activity.getWindow().getDecorView().post(new ItemUseRunnable(this, itemType));
	}

}
