/*
 * Runs the gold-mode race panel: four paid items (ids 7 time, 8 attrace, 9 nitrogen, 10 double), a
 * pause button, a control-mode button, a countdown and a money display. A click on an item uses it
 * when the shared PlayerInfo count is above zero; otherwise it starts a payment. On success,
 * ItemPurchaseCallback adds one unit, and ItemUseRunnable then calls useItem on the UI thread,
 * which spends that same unit. Money gained in the round is credited to the player in steps of at
 * least 200000.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.thridparty.PayOptions;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

import java.util.Date;

public class GoldItemPanel 
{
	Activity activity;
	
	private View goldView;
	
	private View doubleButton;
	
	private View attraceButton;
	
	private View nitrogenButton;
	
	private View timeAddButton;
	
	private View pauseButton;
	
	View operationButton;
	
	/**
	 * The part of the round's money total already added to PlayerInfo.money. It starts at 0 and
	 * only grows, in updateMoney.
	 */
	private long creditedMoney;
	
	private Dialog purchaseDialog;
	
	public GoldItemPanel(Activity activity)
	{
		this.activity = activity;
		inflateView(activity);
		creditedMoney = 0L;
	}
	
	private void showPurchaseDialog(int itemType, String userId)
	{
		// Starts the payment request directly and redraws all four counts at once, before any
		// payment result arrives.
		if (purchaseDialog == null || !purchaseDialog.isShowing())
		{
			purchase(itemType);
			refreshItemCount(-1);
		}
	}
	
	
	private void inflateView(Activity activity)
	{
		// initButtons needs goldView for its count refresh, and initOperationMode sets
		// operationButton, which its listener reads.
		goldView = ((LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_view_2d_gold, null);
		initButtons();
		initOperationMode();
		initPauseButton();
		initMapTime();
	}
	
	/**
	 * 刷新各种激活道具的数量。
	 * @param id 指定刷新指定类型道具的显示数，-1表示刷新全部
	 */
	private void refreshItemCount(int id){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = -5;
		// -1 recurses once for each item type, and any other id outside 7 to 10 throws. Each count
		// is drawn into its LinearLayout by Util.showNumber.
		switch (id) {
		case -1:
			refreshItemCount(8);
			refreshItemCount(10);
			refreshItemCount(9);
			refreshItemCount(7);
			break;
		case 8:
			LinearLayout attraceNum = (LinearLayout)goldView.findViewById(R.id.gold_attrace_num);
			Util.showNumber(attraceNum,activity,PlayerInfo.getInfo().mAttrace,2);
			break;
		case 10:
			LinearLayout doubleNum = (LinearLayout)goldView.findViewById(R.id.gold_double_num);
			Util.showNumber(doubleNum,activity,PlayerInfo.getInfo().mDouble,2);
			break;
		case 9:
			LinearLayout nitrogenNum = (LinearLayout)goldView.findViewById(R.id.gold_nitrogen_num);
			Util.showNumber(nitrogenNum,activity,PlayerInfo.getInfo().mNitrogen,2);
			break;
		case 7:
			LinearLayout timeNum = (LinearLayout)goldView.findViewById(R.id.gold_time_num);
			Util.showNumber(timeNum,activity,PlayerInfo.getInfo().mOverTime,2);
			break;
		default:
			throw new RuntimeException("道具id错误");
		}

	}
	
	static void addItemCount(int type, int count)
	{
		// Static and called by ItemPurchaseCallback. It neither saves nor redraws, and unknown
		// types throw.
		switch (type) {
		case 8:
			PlayerInfo.getInfo().mAttrace += count;
			break;
		case 10:
			PlayerInfo.getInfo().mDouble += count;
			break;
		case 9:
			PlayerInfo.getInfo().mNitrogen += count;
			break;
		case 7:
			PlayerInfo.getInfo().mOverTime += count;
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	private void consumeItem(int type)
	{
		// Decrement, redraw, then save, so the stored count matches the one on screen.
		addItemCount(type, -1);
		refreshItemCount(type);
		GameDataManager.savePlayerInfo(activity);
	}
	
	private void updateMoney(long money)
	{
		// money is a running total: only the part not yet credited is added, and only once it
		// reaches 200000. Starting from 0, a total of 150000 adds nothing and 250000 adds 250000.
		// After that, 400000 adds nothing and 450000 adds 200000.
		if(money - this.creditedMoney >= 200000)
		{
			PlayerInfo.Info info = PlayerInfo.getInfo();
            info.money += money - this.creditedMoney;
            this.creditedMoney = money;
            
            GameDataManager.savePlayerInfo(activity);
		}
	}
	
	/**
	 * 使用各种激活道具。
	 * @param itemType 指定使用指定类型道具
	 */
	final void useItem(int itemType)
	{
		// Routes a type to its use method; ItemUseRunnable calls this after a purchase.
		Log.i("msg", "useItem2D()");
		switch (itemType) {
		case 8:
			useAttrace();
			break;
		case 10:
			useDouble();
			break;
		case 9:
			useNitrogen();
			break;
		case 7:
			useOverTime();
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + itemType);
		}
	}

	final void useAttrace()
	{
		// With stock, the effect runs through GameControl and one unit is consumed. With none, a
		// purchase starts, and on success this method runs again with the new unit. The same
		// pattern holds in useDouble, useNitrogen and useOverTime.
		if(PlayerInfo.getInfo().mAttrace > 0)
		{
			GameControl.useItem(8,null);
			consumeItem(8);
		}
		else
		{
			showPurchaseDialog(8, null);
		}
	}
	
	final void useDouble()
	{
		if(PlayerInfo.getInfo().mDouble > 0)
		{
			GameControl.useItem(10,null);
			consumeItem(10);
		}
		else
		{
			showPurchaseDialog(10, null);
		}
	}
	
	final void useNitrogen()
	{
		if(PlayerInfo.getInfo().mNitrogen > 0)
		{
			GameControl.useItem(9,null);
			consumeItem(9);
		}
		else
		{
			showPurchaseDialog(9, null);
		}
	}
	
	final void useOverTime()
	{
		if(PlayerInfo.getInfo().mOverTime > 0)
		{
			GameControl.useItem(7, null);
			consumeItem(7);
		} 
		else 
		{
			showPurchaseDialog(7, null);
		}
	}
	
	private void initOperationMode()
	{
		// Sensor mode shows the gravity image and hides the touch overlay; any other mode shows
		// the touch image and the overlay. OperationModeClickListener flips both later.
		operationButton = goldView.findViewById(R.id.gold_gravity);
		
		// 0：重力操作，其他：触摸操作
		if (PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR)
		{
			operationButton.setBackgroundResource(R.drawable.game_gravity);
			setTouchControlVisible(false);
		}
		else
		{
			operationButton.setBackgroundResource(R.drawable.game_touch);
			setTouchControlVisible(true);
		}
		
		operationButton.setOnClickListener(new OperationModeClickListener(this));
	}
	
	/** init game 2d attrace button, double button, ... */
	private void initButtons()
	{
		doubleButton = goldView.findViewById(R.id.gold_double);
		attraceButton = goldView.findViewById(R.id.gold_attrace);
		nitrogenButton = goldView.findViewById(R.id.gold_nitrogen);
		timeAddButton = goldView.findViewById(R.id.gold_timeadd);
		
		doubleButton.setOnClickListener(new DoubleClickListener(this));
		attraceButton.setOnClickListener(new AttraceClickListener(this));
		nitrogenButton.setOnClickListener(new NitrogenClickListener(this));
		timeAddButton.setOnClickListener(new TimeAddClickListener(this));
		refreshItemCount(-1);
	}
	
	private void initPauseButton()
	{
		pauseButton = goldView.findViewById(R.id.game_pause);
		pauseButton.setOnClickListener(new PauseClickListener(this));
	}
	
	private void initMapTime()
	{
		// A stored time of 0 means none has been set, so the current time in milliseconds is
		// recorded and saved. An existing value is kept.
		if (Util.getMapTime(PlayerInfo.getInfo().MAP_ID,
				PlayerInfo.getInfo().MAP_ID_INDEX) == 0)
		{
			Date date = new Date();
			
			Util.setMapTime(PlayerInfo.getInfo().MAP_ID,
					PlayerInfo.getInfo().MAP_ID_INDEX, date.getTime());
			GameDataManager.savePlayerInfo(activity);
		}
	}
	
	public void disableButtons()
	{
		// Turns off all four item buttons, pause and the mode button; enableButtons does the exact
		// reverse.
		this.doubleButton.setEnabled(false);
		this.attraceButton.setEnabled(false);
		this.nitrogenButton.setEnabled(false);
		this.timeAddButton.setEnabled(false);
		this.pauseButton.setEnabled(false);
		
		this.operationButton.setEnabled(false);
	}
	
	public void purchase(int itemType)
	{
		// Fee.requestPay receives options with both waiting flags set and a callback bound to this
		// panel and type.
		PayOptions options = new PayOptions();
		options.showWaiting = true;
		options.hideWaiting = true;
		
		Fee.getInstance().requestPay(options, itemType, new ItemPurchaseCallback(this, itemType));
	}
	
	public void onMoneyGained(long money)
	{
		// The given value is shown as is in the money container, then passed on as the round total
		// for crediting.
		SoundManager.getInstance().playSound(R.raw.eat_small_gold);
		ViewGroup goldMoneyContainer = (ViewGroup)goldView.findViewById(R.id.gold_moeny);
		goldMoneyContainer.setVisibility(View.VISIBLE);
		Util.showNumber(goldMoneyContainer, activity, money, 50);
		updateMoney(money);
	}
	
	public void setTouchControlVisible(boolean visible)
	{
		// GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
		View touchControl = goldView.findViewById(R.id.touch_control);
		
		if (visible)
		{
			touchControl.setVisibility(View.VISIBLE);
		}
		else
		{
			touchControl.setVisibility(View.GONE);
		}
	}
	
	public void enableButtons()
	{
		this.doubleButton.setEnabled(true);
		this.attraceButton.setEnabled(true);
		this.nitrogenButton.setEnabled(true);
		this.timeAddButton.setEnabled(true);
		this.pauseButton.setEnabled(true);
		
		this.operationButton.setEnabled(true);
	}
	
	/** 更新时间显示 */
	public void updateTimeDisplay(long millis)
	{
		// Shows the remaining time across four digit images.
		Util.showCountdown((ImageView)goldView.findViewById(R.id.gold_time_one), 
				(ImageView)goldView.findViewById(R.id.gold_time_two), 
				(ImageView)goldView.findViewById(R.id.gold_time_three), 
				(ImageView)goldView.findViewById(R.id.gold_time_four), 
				millis, 0);
	}
	
	/**
	 * Returns the credited part of the round total; up to 199999 of the latest total may not be
	 * included yet.
	 */
	public long getCreditedMoney()
	{
		return this.creditedMoney;
	}
	
	public View getView()
	{
		return goldView;
	}
}
