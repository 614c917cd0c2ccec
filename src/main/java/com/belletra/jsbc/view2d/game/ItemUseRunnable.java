/*
 * Runs on the UI thread and uses the just-bought item through the callback's panel.
 */
package com.belletra.jsbc.view2d.game;

class ItemUseRunnable implements Runnable 
{
	final ItemPurchaseCallback callback;
	
	private final int itemType;
	
	ItemUseRunnable(ItemPurchaseCallback callback, int itemType)
	{
		this.callback = callback;
		this.itemType = itemType;
	}
	
	@Override
	public void run()
	{
		callback.panel.useItem(itemType);
	}

}
