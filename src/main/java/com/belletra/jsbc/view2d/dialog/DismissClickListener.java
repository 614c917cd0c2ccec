/*
 * A dialog button listener that only dismisses the dialog it is given.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
