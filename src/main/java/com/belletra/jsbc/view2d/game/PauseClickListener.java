/*
 * Pauses the game through GameControl when the gold panel's pause button is clicked.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.util.GameControl;

class PauseClickListener implements View.OnClickListener
{
	final GoldItemPanel panel;
	
	PauseClickListener(GoldItemPanel panel)
	{
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v) 
	{
		GameControl.pauseGame();
	}

}
