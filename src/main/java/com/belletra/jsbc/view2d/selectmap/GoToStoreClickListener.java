/*
 * Positive button of SelectMap's unlock dialog: opens the StoreBuyGold screen through the
 * application context, then dismisses the dialog, leaving SelectMap open underneath.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.content.DialogInterface;
import android.content.Intent;

import com.belletra.jsbc.view2d.store.StoreBuyGold;

class GoToStoreClickListener implements DialogInterface.OnClickListener {
	final SelectMap outer;

	GoToStoreClickListener(SelectMap activity) {
		outer = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent(outer.getApplicationContext(),
				StoreBuyGold.class);
		outer.startActivity(intent);
		dialog.dismiss();
	}
}
