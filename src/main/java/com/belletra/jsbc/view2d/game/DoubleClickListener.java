/*
 * Uses the double item on the gold panel when its button is clicked, or starts a purchase if none
 * is left.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class DoubleClickListener implements View.OnClickListener 
{
	final GoldItemPanel panel;
	
	DoubleClickListener(GoldItemPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) 
	{
		panel.useDouble();
	}

}
