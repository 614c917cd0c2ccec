/*
 * Builds the in-game item buy dialog. create() inflates dialog_game_buy_item and hides the store
 * entry of every item id that ActiveItems reports. Then, for the close button and for each of the
 * five item buttons whose outer listener is set, it attaches a small View listener that calls back
 * through this builder. Item listeners are assigned by numeric type through setListener, while the
 * close listener has its own chainable setter.
 */
package com.belletra.jsbc.view2d.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.belletra.jsbc.R;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.play.item.ItemIndexHelper;

/**
 * 游戏中道具购买页面
 * 
 */
public class GameBuyDialogBuilder {
	private Context context;
	private View view;
	/**
	 * Read by the GameBuy listener classes on each click, so replacing one after create() changes
	 * what an existing dialog calls.
	 */
	DialogInterface.OnClickListener closeListener;
	DialogInterface.OnClickListener missileListener;
	DialogInterface.OnClickListener mineListener;
	DialogInterface.OnClickListener speedListener;
	DialogInterface.OnClickListener defenseListener;
	DialogInterface.OnClickListener bigListener;

	public GameBuyDialogBuilder(Context context) {
		this.context = context;
	}

	/**
	 * 绑定商店中道具控件对应的id
	 */
	private static final int[] gameStoreItemIds = new int[] { R.id.game_store_missile_hei, R.id.game_store_mine_hei, R.id.game_store_speed_hei,
			R.id.game_store_defense_hei, R.id.game_store_big_hei };

	@SuppressWarnings("deprecation")
	private void bindContent(GameBuyDialog dialog) {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.dialog_game_buy_item, null);
		// 隐藏列表中每个道具对应的控件
		int[] activeItem = ActiveItems.getInstance().getActiveItemIds();
		// ItemIndexHelper turns each active id into an array index. That index must fall in 0 to 4
		// to hit one of the five store entries, otherwise the array lookup throws.
		for (int i = 0; i < activeItem.length; i++) {
			int id = activeItem[i];
			int index = ItemIndexHelper.toIndex(id);
			view.findViewById(gameStoreItemIds[index]).setVisibility(View.GONE);
		}
		dialog.setContentView(view);
	}

	public GameBuyDialog create() {
		GameBuyDialog dialog = new GameBuyDialog(context, R.style.game);
		// Sets view, which every lookup below depends on.
		bindContent(dialog);
		if (closeListener != null) {
			view.findViewById(R.id.game_buy_item_close).setOnClickListener(new GameBuyCloseListener(this, dialog));
		}
		if (missileListener != null) {
			view.findViewById(R.id.game_buy_missile).setOnClickListener(new GameBuyMissileListener(this, dialog));
		}
		if (mineListener != null) {
			view.findViewById(R.id.game_buy_mine).setOnClickListener(new GameBuyMineListener(this, dialog));
		}
		if (speedListener != null) {
			view.findViewById(R.id.game_buy_speed).setOnClickListener(new GameBuySpeedListener(this, dialog));
		}
		if (defenseListener != null) {
			view.findViewById(R.id.game_buy_defense).setOnClickListener(new GameBuyDefenseListener(this, dialog));
		}
		if (bigListener != null) {
			view.findViewById(R.id.game_buy_big).setOnClickListener(new GameBuyBigListener(this, dialog));
		}
		return dialog;

	}

	public GameBuyDialogBuilder setCloseListener(DialogInterface.OnClickListener closeListener) {
		this.closeListener = closeListener;
		return this;
	}

	/**
	 * Types 1 to 5 map to missile, mine, speed, defense and big, and any other value throws.
	 * Unlike setCloseListener it returns nothing, so it cannot be chained.
	 */
	public void setListener(int type, DialogInterface.OnClickListener listener) {
		switch (type) {
		case 1:
			missileListener = listener;
			break;
		case 2:
			mineListener = listener;
			break;
		case 3:
			speedListener = listener;
			break;
		case 4:
			defenseListener = listener;
			break;
		case 5:
			bigListener = listener;
			break;
		default:
			throw new RuntimeException("错误的道具类型: " + type);
		}
	}
}
