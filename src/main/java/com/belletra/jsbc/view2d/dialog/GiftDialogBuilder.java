/*
 * Builds the gift reward dialog from a map of counts stored under the keys item1, item2 and item3.
 * Each count decides whether its row is shown, with the number drawn by Util.showNumber. The get
 * button is wired only when a listener has been set.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belletra.jsbc.R;
import com.belletra.jsbc.view2d.util.Util;

import java.util.HashMap;

/**
 * 礼包奖励页面
 * 
 * */
public class GiftDialogBuilder {
	/**
	 * Raw map in which each of the three keys must hold an Integer, because a missing key unboxes
	 * null and throws in bindContent.
	 */
	HashMap giftItems;
	private Context context;
	private View view;
	DialogInterface.OnClickListener listener;

	public GiftDialogBuilder(Context context, HashMap items) {
		this.context = context;
		giftItems = items;
	}

	private void bindContent(Dialog dialog) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_nromal_gift, null);
		int num1 = (Integer) giftItems.get("item1");
		int num2 = (Integer) giftItems.get("item2");
		int num3 = (Integer) giftItems.get("item3");
		// A zero count removes the row from the layout. For example, item1=3, item2=0, item3=1
		// shows rows one and three and hides row two.
		if (num1 != 0) {
			view.findViewById(R.id.gift_item1).setVisibility(View.VISIBLE);
			Util.showNumber((ViewGroup) view.findViewById(R.id.gift_item1_num), context, num1, 1);
		} else {
			view.findViewById(R.id.gift_item1).setVisibility(View.GONE);
		}
		if (num2 != 0) {
			view.findViewById(R.id.gift_item2).setVisibility(View.VISIBLE);
			Util.showNumber((ViewGroup) view.findViewById(R.id.gift_item2_num), context, num2, 1);
		} else {
			view.findViewById(R.id.gift_item2).setVisibility(View.GONE);
		}
		if (num3 != 0) {
			view.findViewById(R.id.gift_item3).setVisibility(View.VISIBLE);
			Util.showNumber((ViewGroup) view.findViewById(R.id.gift_item3_num), context, num3, 1);
		} else {
			view.findViewById(R.id.gift_item3).setVisibility(View.GONE);
		}
		dialog.setContentView(view);
	}

	public GiftDialog create() {
		GiftDialog dialog = new GiftDialog(context, R.style.mydialog);
		bindContent(dialog);
		// Without a listener, the get button has no handler.
		if (listener != null){
			view.findViewById(R.id.gift_dialog_get).setOnClickListener(new GiftGetClickListener(this, dialog));
		}
		return dialog;
	}

	public GiftDialogBuilder setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
		return this;
	}
}
