/*
 * Closes the dialog it is attached to; SelectMap sets it as the unlock dialog's negative button.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final SelectMap outer;

	DismissClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
