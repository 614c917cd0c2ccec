/*
 * A themed Dialog that neither a touch outside nor the back key can cancel.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 游戏中道具购买对话框. Only its close button closes it, which also resumes the race.
 */
public class GameBuyDialog extends Dialog {
	public GameBuyDialog(Context context, int theme) {
		super(context, theme);
		this.setCanceledOnTouchOutside(false);
		// Without this, the back key would close the shop and skip the close button's resume.
		this.setCancelable(false);
	}
}
