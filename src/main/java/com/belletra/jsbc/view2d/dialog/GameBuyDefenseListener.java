/*
 * Forwards a click on the defense item button to the builder's defenseListener with
 * BUTTON_POSITIVE, reading the field at click time, and leaves the dialog open.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class GameBuyDefenseListener implements View.OnClickListener {
	final GameBuyDialogBuilder builder;
	private final GameBuyDialog dialog;

	GameBuyDefenseListener(GameBuyDialogBuilder builder, GameBuyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.defenseListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
	}

}
