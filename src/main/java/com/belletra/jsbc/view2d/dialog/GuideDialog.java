/*
 * A dialog that cannot be cancelled by a touch outside it or by the back key, and whose
 * onBackPressed is also overridden to do nothing.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class GuideDialog extends Dialog {

	GuideDialog(Context context, int theme) {
		super(context, theme);
		// 不允许点击空白区域取消对话框
		this.setCanceledOnTouchOutside(false);
		// 不允许物理按键取消对话框
		this.setCancelable(false);

	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	public void onBackPressed() {
		return;
	}
}
