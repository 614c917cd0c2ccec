/*
 * Builds the car test dialog: create() makes a CarTestDialog with the R.style.mydialog theme,
 * inflates dialog_car_test into it, then attaches click handlers to its two buttons for whichever
 * outer listeners were set beforehand. The setters return the builder, so calls can be chained
 * before create().
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belletra.jsbc.R;

/**
 * CarTestDialog构建
 * 
 */

public class CarTestDialogBuilder {
	private Context context;
	private View view;
	DialogInterface.OnClickListener positiveListener;

	DialogInterface.OnClickListener negativeListener;

	public CarTestDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 创建对话框内容
	 * @param id 未使用
	 * @param dialog  对话框本身
	 */
	@SuppressWarnings("deprecation")
	private void bindContent( int id, Dialog dialog) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with no parent and kept in the view field, so create() can find the buttons in
		// it.
		view = inflater.inflate(R.layout.dialog_car_test, null);
		dialog.setContentView(view);
		
	}
	
	/**
	 * 创建试玩赛车对话框
	 */
	public CarTestDialog create(int id) {
		CarTestDialog dialog = new CarTestDialog(context, R.style.mydialog);
		// Must run before the lookups below, because it is what assigns view.
		bindContent(id, dialog);
		// A button whose listener was never set gets no click handler at all.
		if (positiveListener != null) {
			view.findViewById(R.id.car_positiveButton).setOnClickListener(new CarPositiveListener(this, dialog));
		}
		if (negativeListener != null) {
			view.findViewById(R.id.car_negativeButton).setOnClickListener(new CarNegativeListener(this, dialog));
		}
		return dialog;
	}

	public CarTestDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
		return this;
	}

	public CarTestDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
		return this;
	}
}
