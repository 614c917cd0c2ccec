/*
 * Uses the attrace item on the gold panel when its button is clicked, or starts a purchase if none
 * is left.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

class AttraceClickListener implements View.OnClickListener
{
	final GoldItemPanel panel;
	
	AttraceClickListener(GoldItemPanel panel)
	{
		this.panel = panel;
	}

	@Override
	public void onClick(View v) 
	{
		panel.useAttrace();
	}

}
