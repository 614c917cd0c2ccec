/*
 * Handles the map cup dialog's negative button: it passes the dialog and BUTTON_NEGATIVE to the
 * builder's negativeListener, which is read at click time, then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class CupNegativeClickListener implements View.OnClickListener {
	final MapCupDialogBuilder builder;
	private final MapCupDialog dialog;

	CupNegativeClickListener(MapCupDialogBuilder builder, MapCupDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}


}
