/*
 * A dialog that ignores touches outside it. Because it never calls setCancelable(false), the back
 * key can still cancel it.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

public class MapCupDialog extends Dialog {
	public MapCupDialog(Context context, int theme) {
		super(context, theme);
		//不允许点击空白区域取消对话框
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	

}
