/*
 * Closes the guide dialog on click, first calling the builder's listener with BUTTON_NEGATIVE if
 * one is set at that moment.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.DialogInterface;
import android.view.View;

class GuideNegativeClickListener implements View.OnClickListener {
	final GuideDialogBuilder builder;
	private final GuideDialog dialog;

	GuideNegativeClickListener(GuideDialogBuilder builder, GuideDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (builder.listener != null) {
			builder.listener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}

}
