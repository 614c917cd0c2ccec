/*
 * Builds the guide dialog that shows a message supplied by the caller. create(msg) inflates
 * dialog_item_guide, puts the text into guid_msg and always wires the negative button. That button
 * runs the optional listener and then dismisses the dialog.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.belletra.jsbc.R;

/**
 * 新手引导弹出框
 * 
 */
public class GuideDialogBuilder {
	private Context context;
	private View view;
	DialogInterface.OnClickListener listener;

	public GuideDialogBuilder(Context context) {
		this.context = context;
	}

	// 生成对话框内容
	@SuppressWarnings("deprecation")
	private void bindContent(String msg, Dialog dialog) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_item_guide, null);
		dialog.setContentView(view);
		TextView message = (TextView) view.findViewById(R.id.guid_msg);
		message.setText(msg);
	}

	public GuideDialog create(String msg) {
		GuideDialog dialog = new GuideDialog(context, R.style.mydialog);
		bindContent(msg, dialog);
		// Wired even when no listener is set, because GuideNegativeClickListener checks for null,
		// so this button always closes the dialog.
		view.findViewById(R.id.negative).setOnClickListener(new GuideNegativeClickListener(this, dialog));
		return dialog;
	}

	public GuideDialogBuilder setListener(DialogInterface.OnClickListener listener) {
		this.listener = listener;
		return this;
	}
}
