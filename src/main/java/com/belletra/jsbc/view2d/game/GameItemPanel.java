/*
 * Runs the in-race control panel for normal mode. It inflates a layout, wires the active-item
 * buttons (ids 1 to 5) and the pause, store and control-mode buttons, and shows item counts, time,
 * speed, group and ranking. Item counts live in the shared PlayerInfo record. A click either
 * spends a charged cooldown for free or spends one owned item, then saves and reports the use.
 * Cooldown bars are driven from outside through updateCooldown and resetCooldown(s), and all
 * per-item arrays are reached through ItemIndexHelper.getIndex. inflateView must have run before
 * any other method, since every method looks up views in normalView.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belletra.f3d.debug.Checks;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.item.ItemIndexHelper;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.dialog.GameBuyDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.view2d.util.Util;

public final class GameItemPanel 
{
	//玩家actor使用/移除道具时的操作面板图片切换用的常量
	private static final int[] itemBgNormal = { 
		R.drawable.game_normal_missile_bg_1,
		R.drawable.game_normal_mine_bg_1, 
		R.drawable.game_normal_speed_bg_1,
		R.drawable.game_normal_defense_bg_1, 
		R.drawable.game_normal_big_bg_1
	};
	
	/**
	 * Only four entries, because item 5 has no cooldown; its index must not reach this array or
	 * the cooldown view arrays below.
	 */
	private static final int[] itemBgCharged = {
		R.drawable.game_normal_missile_bg_2,
		R.drawable.game_normal_mine_bg_2, 
		R.drawable.game_normal_speed_bg_2,
		R.drawable.game_normal_defense_bg_2
	};
	
	/**
	 * Indicator views made visible only for items that have a cooldown bar; initItemViews skips
	 * item 5.
	 */
	private static final int[] cdTestViews = { R.id.missile_cd_test, R.id.mine_cd_test, R.id.speed_cd_test, R.id.defense_cd_test };

	/**
	 * Each background view's width is the full length of a bar, and the matching view in cdViews
	 * is resized against it.
	 */
	private static final int[] cdBgViews = { R.id.missile_cd_bg, R.id.mine_cd_bg, R.id.speed_cd_bg, R.id.defense_cd_bg };
	private static final int[] cdViews = { R.id.missile_cd, R.id.mine_cd, R.id.speed_cd, R.id.defense_cd };
	
	/**
	 * Five entries, so item 5 gets its content view shown as well.
	 */
	private static final int[] contentViews = { R.id.missile_content, R.id.mine_content, R.id.speed_content, R.id.defense_content, R.id.big_content };
	//激活道具冷却是否完成
	private boolean[] itemCharged;			
	//是否是新手引导时使用的标记 
	private boolean showGuide;					
	//普通状态的操作面板
	private View normalView;					
	//激活道具操作
	private View[] itemViews;	 			
	/**
	 * Package-private so that listeners in this package can reach the activity, the shop dialog
	 * and these buttons.
	 */
	Activity activity;
	Dialog itemDialog;
	View pauseButton;
	//商店按钮
	private View storeButton;
	//切换重力／触摸操作按钮
	View gravityButton;
	
	
	/**
	 * inflateView runs first, so every view field is set before the charge flags and the guide
	 * flag; inflation does not read those flags.
	 */
	public GameItemPanel(Activity activity) 
	{
		this.activity = activity;
		inflateView();
		// itemCharged true means the cooldown bar has filled, which makes the next click on that item
		// free.
		itemCharged = new boolean[5];
		showGuide = PlayerInfo.getInfo().Guide;
	}

	/*◇ 添加一个道具数量*/
	final void addItemCount(int itemId, int num) 
	{
		// Adds num (negative to spend) to the shared count, with no bounds check and no save.
		// onItemClicked only subtracts after hasItem has passed, and useItem then saves. Unknown
		// ids throw.
		switch (itemId) {
		case 1:
			PlayerInfo.getInfo().item_missile += num;
			break;
		case 2:
			PlayerInfo.getInfo().item_mine += num;
			break;
		case 3:
			PlayerInfo.getInfo().item_speedUp += num;
			break;
		case 4:
			PlayerInfo.getInfo().item_defense += num;
			break;
		case 5:
			PlayerInfo.getInfo().item_big += num;
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + itemId);
		}
	}


	//请求计费。
	final void purchaseItem(int itemType) 
	{
		// The callback carries this panel and the item type, so the result of Fee.pay is handled
		// there.
		ItemPayCallback callback = new ItemPayCallback(this, itemType);
		Fee.getInstance().pay(itemType, callback);
	}
	
	/*◇ 重置指定激活道具的冷却时间。*/
	private void resetCooldown(int itemId) 
	{
		final int index = ItemIndexHelper.getIndex(itemId);
		View cdView = normalView.findViewById(cdViews[index]);
		ViewGroup.LayoutParams params = cdView.getLayoutParams();
		// A width of 0 empties the bar; later updateCooldown calls grow it back.
		params.width = 0;
		cdView.setLayoutParams(params);
		
		// With the flag cleared, the next click has to spend an owned item until the bar fills
		// again.
		itemCharged[index] = false;

		itemViews[index].setBackgroundResource(itemBgNormal[index]);
	}

	private void initGravityButton()
	{
		// The button image and the touch overlay follow the saved mode: the sensor mode hides the
		// overlay, and any other value shows it.
		gravityButton = normalView.findViewById(R.id.game_gravity);	
		
		// 0：重力操作，其他：触摸操作
		if (PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR)
		{
			gravityButton.setBackgroundResource(R.drawable.game_gravity);
			setTouchControlVisible(false);
		}
		else
		{
			gravityButton.setBackgroundResource(R.drawable.game_touch);
			setTouchControlVisible(true);
		}
		
		// The listener receives this panel and can reach the package-private gravityButton.
		gravityButton.setOnClickListener(new GravityClickListener(this));
	}
	
	/*◇ 用户点击Button使用道具的响应方法 */
	final void onItemClicked(int itemId) 
	{
		// 冷却完毕，释放技能。
		if (isItemCharged(itemId)) 
		{
			// On the charged path the bar is emptied and the item used without touching the owned
			// count, so no count refresh follows.
			resetCooldown(itemId);
			useItem(itemId);
			
		// 否则有道具时，使用技能并消耗道具
		} 
		else if (hasItem(itemId)) 
		{
			// The count drops before useItem saves the player.
			addItemCount(itemId, -1);
			useItem(itemId);
			refreshItemNum(itemId);
		}
		
		// When neither branch applies, nothing is used, but the guide report still fires. Because
		// showGuide is cleared, the begin and end events are sent at most once per panel.
		if (showGuide) 
		{
			Report.guide.begin((String) activity.getText(R.string.control_tips3));
			Report.guide.end((String)activity.getText(R.string.control_tips3));
			showGuide = false;
		}
	}

	/**
	 * findItemViews must run first because the listener setup indexes itemViews. Items missing
	 * from ActiveItems keep the layout's own background and visibility and stay unclickable.
	 */
	private void initItemViews()
	{
		// 获取几个激活道具的view
		findItemViews();
		// 激活道具的事件绑定
		initItemClickListeners();
		
		int[] availableItems = ActiveItems.getInstance().getItems();
		
		// 激活可用的激活道具
		for (int itemId : availableItems)
		{
			final int index = ItemIndexHelper.getIndex(itemId);
			
			itemViews[index].setBackgroundResource(itemBgNormal[index]);
			normalView.findViewById(contentViews[index]).setVisibility(View.VISIBLE);
			if(itemId != 5){
				normalView.findViewById(cdTestViews[index]).setVisibility(View.VISIBLE);
			}
			// Clickable is turned back on here because initItemClickListeners switched it off
			// after attaching each listener. Only available items reach this line.
			itemViews[index].setClickable(true);
		}
		
		refreshAllItemNums();
	}
	
	private boolean hasItem(int itemId){//true存在道具，false不存在道具
		boolean hasItem = false;
		// Only a count above zero counts as owned; zero or a negative count means none. Unknown
		// ids throw instead of returning false.
		switch(itemId){
		case 1:
			hasItem =  (PlayerInfo.getInfo().item_missile > 0);
			break;
		case 2:
			hasItem = (PlayerInfo.getInfo().item_mine > 0);
			break;
		case 3:
			hasItem = (PlayerInfo.getInfo().item_speedUp > 0);
			break;
		case 4:
			hasItem = (PlayerInfo.getInfo().item_defense > 0);
			break;
		case 5:
			hasItem = (PlayerInfo.getInfo().item_big > 0);
			break;
		default: 
			throw new RuntimeException("错误的道具类型: " + itemId);
		}
		return hasItem;
	}
	
	private void initItemClickListeners()
	{
		int[] availableItems = ActiveItems.getInstance().getItems();
		
		for (int itemId : availableItems)
		{
			final int index = ItemIndexHelper.getIndex(itemId);
			itemViews[index].setOnClickListener(new ItemClickListener(this, itemId));
			// setOnClickListener makes a view clickable, so it is switched off here; initItemViews
			// re-enables the same available items.
			itemViews[index].setClickable(false);
		}
	}
	
	private boolean isItemCharged(int itemId){
		// True only between updateCooldown filling the bar and the next resetCooldown for that
		// item.
		return itemCharged[ItemIndexHelper.getIndex(itemId)];
	}
	
	/* 初始化"暂停"按钮 */
	private void initPauseButton() 
	{
		pauseButton = normalView.findViewById(R.id.game_pause);
		// showItemSelectDialog disables this same button while the shop is open.
		pauseButton.setOnClickListener(new GamePauseClickListener(this));
	}
	
	/* 刷新显示指定的的一个激活道具数目显示 */  
	final void refreshItemNum(int itemId)
	{
		// Each case reads the current shared count. Zero hides the number view (INVISIBLE keeps
		// its space), and any other value, negative included, is shown as text. Unknown ids throw.
		switch (itemId) {
		case 1:
			TextView tvMissileNum = (TextView) normalView.findViewById(R.id.missile_num);
			
			if (PlayerInfo.getInfo().item_missile == 0)
			{
				tvMissileNum.setVisibility(View.INVISIBLE);
			}
			else
			{
				tvMissileNum.setVisibility(View.VISIBLE);
				tvMissileNum.setText("" + PlayerInfo.getInfo().item_missile);
			}
			
			break;
		case 2:
			TextView tvMineNum = (TextView) normalView.findViewById(R.id.mine_num);
			
			if (PlayerInfo.getInfo().item_mine == 0)
			{
				tvMineNum.setVisibility(View.INVISIBLE);
			}
			else
			{
				tvMineNum.setVisibility(View.VISIBLE);
				tvMineNum.setText("" + PlayerInfo.getInfo().item_mine);
			}
			
			break;
		case 3:
			TextView tvSpeedUp = (TextView) normalView.findViewById(R.id.speed_num);
			
			if (PlayerInfo.getInfo().item_speedUp == 0)
			{
				tvSpeedUp.setVisibility(View.INVISIBLE);
			}
			else
			{
				tvSpeedUp.setVisibility(View.VISIBLE);
				tvSpeedUp.setText("" + PlayerInfo.getInfo().item_speedUp);
			}
			
			break;
		case 4:
			TextView tvDefense = (TextView) normalView.findViewById(R.id.defense_num);
			
			if (PlayerInfo.getInfo().item_defense == 0)
			{
				tvDefense.setVisibility(View.INVISIBLE);
			}
			else
			{
				tvDefense.setVisibility(View.VISIBLE);
				tvDefense.setText("" + PlayerInfo.getInfo().item_defense);
			}
			
			break;
		case 5:
			TextView tvBig = (TextView) normalView.findViewById(R.id.big_num);
			
			if (PlayerInfo.getInfo().item_big == 0)
			{
				tvBig.setVisibility(View.INVISIBLE);
			}
			else
			{
				tvBig.setText("" + PlayerInfo.getInfo().item_big);
				tvBig.setVisibility(View.VISIBLE);
			}
			
			break;	
		default:
			throw new RuntimeException("道具id错误");
		}
	}

	private void initStoreButton()
	{
		storeButton = normalView.findViewById(R.id.game_store);
		// storeButton is toggled along with the other buttons by disableButtons and enableButtons.
		storeButton.setOnClickListener(new StoreClickListener(this));
	}
	
	private void useItem(int itemId)
	{
        // 使用道具的统一方法 
        GameControl.useItem(itemId, null);
        // Saving right after the use persists any count change that onItemClicked made before
        // calling here. The usage report then records one use under the pay item's key, whether
        // the use was free or paid.
        GameDataManager.savePlayerInfo(activity);
        
        // ！！！ 这里做计费使用道具频次的统计
        Report.itemUsage.record(ConfigManager.getInstance().getPayItem(itemId).key, 1);
	}
	// 获取几个激活道具的view
	private void findItemViews() {
		// The fixed order here (missile, mine, speed, defense, big) must line up with the drawable
		// and view-id arrays, since all are indexed the same way.
		itemViews = new View[5];
		itemViews[0] = normalView.findViewById(R.id.click_missile);
		itemViews[1] = normalView.findViewById(R.id.click_mine);
		itemViews[2] = normalView.findViewById(R.id.click_speed);
		itemViews[3] = normalView.findViewById(R.id.click_defense);
		itemViews[4] = normalView.findViewById(R.id.click_big);
	}
	
	final void showItemSelectDialog() 
	{
		// The dialog opens only when none exists or the previous one is no longer showing, so
		// repeated clicks don't stack dialogs.
		if (itemDialog == null || !itemDialog.isShowing()) 
		{
			// Pause is disabled and any open pause dialog is dismissed while the shop is up.
			pauseButton.setEnabled(false);
			
			GameViewManager.getInstance().dismissPauseDialog();
			
			GameBuyDialogBuilder builder = new GameBuyDialogBuilder(activity);
			
			builder.setCloseListener(new ShopCloseListener(this));				
			
			int[] availableItems = ActiveItems.getInstance().getItems();
			
			for (int itemId : availableItems)
			{
				// Each available item gets a buy listener bound to this panel and that item id.
				builder.setListener(itemId, new ShopBuyListener(this, itemId));
			}
			itemDialog = builder.create();
			itemDialog.show();
		}
	}

	private void refreshAllItemNums()
	{
		// Refreshes all five ids. Order does not matter, because each id updates only its own
		// view.
		refreshItemNum(2);	
		refreshItemNum(1);	
		refreshItemNum(3);	
		refreshItemNum(4);	
		refreshItemNum(5);	
	}

	public void disableButtons() 
	{
		// Loops over all five item views, available or not. setEnabled is separate from the
		// clickable flag set in initItemViews.
		for (int i = 0; i < itemViews.length; i++) 
		{
			itemViews[i].setEnabled(false);
		}
		
		this.storeButton.setEnabled(false);
		this.pauseButton.setEnabled(false);
		this.gravityButton.setEnabled(false);
	}
	
	/* 更新当前组数 */
	public void setCurrentGroup(int group) 
	{
		// The group number picks a digit drawable through Util.getNumberDrawable, which becomes
		// the view's background.
		normalView.findViewById(R.id.game_current_group).setBackgroundResource(
				Util.getNumberDrawable(group));
	}
	
	/*◇ 更新激活道具冷却时间显示*/
	void updateCooldown(int itemId, int cooldown) 
	{
		// Bar width = (1 - cooldown / skill duration) × background width. E.g. duration 10,
		// cooldown 4 and width 200 give 120. At cooldown 0 the bar fills, and the item is marked
		// ready with the charged background. A background width of 0, before layout, also counts as
		// full.
		Checks.assertTrue(itemId != 5);

		final int index = ItemIndexHelper.getIndex(itemId);
		float skillDuration = NormalRace.cooldownOf(itemId);
		View cdView = normalView.findViewById(cdViews[index]);
		int width = normalView.findViewById(cdBgViews[index]).getWidth();
		// The division is done in float because skillDuration is a float, and the cast then
		// truncates. For example, 0.55 × 199 = 109.45 gives 109.
		int actualWidth = (int) ((1f - cooldown / skillDuration) * width);
		ViewGroup.LayoutParams params = cdView.getLayoutParams();
		params.width = actualWidth;
		cdView.setLayoutParams(params);
		
		// Exact equality is the ready test, so the flag and the charged background are set only
		// once the computed width reaches the full background width. This method never unsets
		// them.
		if (width == actualWidth) {
			itemCharged[index] = true;
			itemViews[index].setBackgroundResource(itemBgCharged[index]);
		}
	}

	/* 更新经过时间的显示  */
	public void updateTime(long time) 
	{
		// Spreads the elapsed time over six digit views, tens before ones: minutes, seconds and
		// two sub-second digits.
		Util.showTime(
				normalView.findViewById(R.id.game_time_minTen), 
				normalView.findViewById(R.id.game_time_minOne), 
				normalView.findViewById(R.id.game_time_secTen),
				normalView.findViewById(R.id.game_time_secOne), 
				normalView.findViewById(R.id.game_time_msecTen),
				normalView.findViewById(R.id.game_time_msecOne),
				time, 3);
	}
	
	public void setTouchControlVisible(boolean visible)
	{
		// GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
		View touchControl = normalView.findViewById(R.id.touch_control);
		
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
		for (int i = 0; i < itemViews.length; i++) 
		{
			itemViews[i].setEnabled(true);
		}
		
		this.storeButton.setEnabled(true);
		this.pauseButton.setEnabled(true);
		this.gravityButton.setEnabled(true);
	}
	
	/* 更新当前排名 */
	public void setRankingBg(int ranking) 
	{
		normalView.findViewById(R.id.game_current_ranking)
				.setBackgroundResource(Util.getNumberDrawable(ranking));
	}
	
	public View getView()
	{
		return normalView;
	}
	
	/* 更新当前车速 */
	public void updateSpeed(int speed) 
	{
		// The shown value is a quarter of the given speed, truncated: a speed of 203 shows 50.
		Util.showNumber(((ViewGroup) normalView.findViewById(R.id.game_speed)),activity, (int) (speed * 0.25), 2);
	}
	
	/*◇ 视图的初始化封装*/
	public void inflateView() 
	{
		// The layout is inflated with no parent, so the caller must attach getView() to a
		// container. The later steps look up views in the new layout, and calling this again
		// replaces normalView and every view field.
		normalView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.game_view_2d_normal, null);

		initItemViews();
		initGravityButton();
		initPauseButton();
		initStoreButton();
	}
	
	/* 更新总组数 */
	public void setTotalGroupBg(int group) 
	{
		// Uses Util.getTotalNumberDrawable, a separate drawable set from the one setCurrentGroup
		// uses.
		normalView.findViewById(R.id.game_total_group).setBackgroundResource(
				Util.getTotalNumberDrawable(group));
	}
	
	/*◇ 清除道具使用中的效果*/
	void clearHitEffects() 
	{
		// Stops any running animation on the hit views before hiding them. The big-item notices
		// and the general item notice are hidden as well.
		View missileHit = normalView.findViewById(R.id.missile_hit);
		missileHit.clearAnimation();
		missileHit.setVisibility(View.GONE);

		View mineHit = normalView.findViewById(R.id.mine_hit);
		mineHit.clearAnimation();
		mineHit.setVisibility(View.GONE);

		normalView.findViewById(R.id.item_big_notice_title).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_big_notice_one).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_big_notice_two).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_big_notice_three).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_big_notice_four).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_big_notice_five).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_big_notice_six).setVisibility(
				View.GONE);
		normalView.findViewById(R.id.item_notice).setVisibility(View.GONE);
	}
	
	/*◇ 重置所有激活道具的冷却时间*/
	void resetCooldowns() 
	{
		// Item 5 is skipped because it has no cooldown bar in the four-entry arrays.
		int[] availableItems = ActiveItems.getInstance().getItems();
		
		for (int itemId : availableItems)
		{
			if (itemId != 5)
			{
				resetCooldown(itemId);
			}
		}
	}
}
