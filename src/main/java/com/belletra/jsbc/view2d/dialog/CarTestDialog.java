/*
 * A Dialog with the given theme that a touch outside its window does not close.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 购买/试玩赛车对话框.
 */
public class CarTestDialog extends Dialog {
	public CarTestDialog(Context context, int theme) {
		super(context, theme);
		//不允许点击空白区域取消对话框
		this.setCanceledOnTouchOutside(false);
	}
}
