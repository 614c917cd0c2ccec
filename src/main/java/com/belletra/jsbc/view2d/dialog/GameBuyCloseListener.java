/*
 * Forwards a click on the close button to the builder's closeListener with BUTTON_POSITIVE, then
 * dismisses the dialog, unlike the item buy listeners, which leave it open.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class GameBuyCloseListener implements View.OnClickListener {
	final GameBuyDialogBuilder builder;
	private final GameBuyDialog dialog;

	GameBuyCloseListener(GameBuyDialogBuilder builder, GameBuyDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.closeListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
