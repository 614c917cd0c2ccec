/*
 * Builds the map cup requirement dialog. create() inflates a fresh dialog_map_cup_need layout each
 * time and attaches handlers to its positive and negative buttons, but only for listeners that are
 * already set. It then makes the layout the dialog's content, and each handler calls back and then
 * dismisses.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.belletra.jsbc.R;

/**
 * 地图奖杯需求提示框
 * 
 */
public class MapCupDialogBuilder {
	private Context context;
	DialogInterface.OnClickListener positiveListener;

	DialogInterface.OnClickListener negativeListener;
	
	public MapCupDialogBuilder(Context context){
		this.context=context;
	}
	@SuppressWarnings("deprecation")
	public MapCupDialog create() {
		MapCupDialog dialog = new MapCupDialog(context,R.style.mydialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Cast to RelativeLayout, so the layout's root must be one.
		RelativeLayout layout = (RelativeLayout) inflater.inflate(R.layout.dialog_map_cup_need, null);
		// A button whose listener is missing gets no handler, so clicking it does nothing.
		if (positiveListener != null) {
			layout.findViewById(R.id.positiveButton).setOnClickListener(new MapCupPositiveClickListener(this, dialog));
		}
		if (negativeListener != null) {
			layout.findViewById(R.id.negativeButton).setOnClickListener(new CupNegativeClickListener(this, dialog));
		}
		dialog.setContentView(layout);
		return dialog;
		
	}
	public MapCupDialogBuilder setNegativeListener(DialogInterface.OnClickListener negativeListener) {
		this.negativeListener = negativeListener;
		return this;
	}

	public MapCupDialogBuilder setPositiveListener(DialogInterface.OnClickListener positiveListener) {
		this.positiveListener = positiveListener;
		return this;
	}

}
