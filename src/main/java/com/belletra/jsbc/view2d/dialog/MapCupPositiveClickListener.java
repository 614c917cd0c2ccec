/*
 * Handles the map cup dialog's positive button: it passes the dialog and BUTTON_POSITIVE to the
 * builder's positiveListener, which is read at click time, then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class MapCupPositiveClickListener implements View.OnClickListener {
	final MapCupDialogBuilder builder;
	private final MapCupDialog dialog;

	MapCupPositiveClickListener(MapCupDialogBuilder builder, MapCupDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}


}
