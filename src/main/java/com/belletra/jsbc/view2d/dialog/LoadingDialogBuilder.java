/*
 * Builds the non-cancelable loading dialog around one progress view inflated in the constructor,
 * and gives that view's progress bar a maximum of 100.
 */
package com.belletra.jsbc.view2d.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.belletra.jsbc.R;

/**
 * 加载进度条
 * 
 */

public class LoadingDialogBuilder {
	private Context context;
	/**
	 * Inflated once in the constructor, so every dialog this builder creates shares this view. It
	 * is exposed publicly and through getView.
	 */
	public View view;

	public LoadingDialogBuilder(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.loading, null);
	}

	private void bindContent(Dialog dialog) {
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setMax(100);
		dialog.setContentView(view);
	}

	public KeySuppressDialog create() {
		KeySuppressDialog dialog = new KeySuppressDialog(context, R.style.loding);
		bindContent(dialog);
		return dialog;
	}

	public View getView() {
		return view;
	}
}
