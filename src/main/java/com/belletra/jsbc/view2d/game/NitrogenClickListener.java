/*
 * Uses the nitrogen item on the gold panel when its button is clicked, or starts a purchase if
 * none is left.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class NitrogenClickListener implements View.OnClickListener 
{
	final GoldItemPanel panel;
	
	NitrogenClickListener(GoldItemPanel panel)
	{
		this.panel = panel;
	}
	@Override
	public void onClick(View v) 
	{
		panel.useNitrogen();
	}
}
