/*
 * A pause dialog that neither a touch outside it nor the back key can cancel, so it closes only
 * through dismiss().
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 游戏暂停弹出框
 * 
 */
public class PauseDialog extends Dialog {
	public PauseDialog(Context context, int theme) {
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

}
