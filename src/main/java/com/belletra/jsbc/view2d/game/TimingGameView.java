/*
 * Builds and updates the HUD of a timed race. It inflates one layout, wires the item, mode, pause
 * and store buttons to listener classes, and offers setters for time, speed, rank, group and
 * elimination notices. Stock counts live in the PlayerInfo singleton, and per-slot ready flags
 * live in cooldownDone. A click reaches onItemClicked, which uses a ready cooldown for free or
 * else spends one stock unit, then saves and reports. updateCooldown fills a slot's bar and marks
 * it ready, and resetCooldown empties it. Buying runs showBuyDialog, buyItem, Fee, then
 * BuyPayResultHandler.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.belletra.f3d.debug.Checks;
import com.belletra.f3d.util.SharedState;
import com.belletra.jsbc.R;
import com.belletra.jsbc.play.item.ActiveItems;
import com.belletra.jsbc.play.item.ItemIndexHelper;
import com.belletra.jsbc.play.f.shop.ConfigManager;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.view2d.dialog.GameBuyDialogBuilder;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.play.normalrace.NormalRace;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 带计时的游戏界面
 * 
 */
public final class TimingGameView {

	/**
	 * Indexed by item index; five entries, the fifth being the big item. ICON_BG_READY and the CD
	 * arrays have only four, so the big item never gets a cooldown bar.
	 */
	private static final int[] ICON_BG_NORMAL = {
												// 道具图标背景，ICON_BG_READY 用于冷却完毕的状态
			R.drawable.game_normal_missile_bg_1, R.drawable.game_normal_mine_bg_1, R.drawable.game_normal_speed_bg_1,
			R.drawable.game_normal_defense_bg_1, R.drawable.game_normal_big_bg_1 };

	/**
	 * updateCooldown swaps this icon in when a slot's bar fills, and resetCooldown swaps back to
	 * ICON_BG_NORMAL.
	 */
	private static final int[] ICON_BG_READY = { R.drawable.game_normal_missile_bg_2, R.drawable.game_normal_mine_bg_2,
			R.drawable.game_normal_speed_bg_2, R.drawable.game_normal_defense_bg_2 };

	/**
	 * initItemViews makes these visible for each active item except item 5, so a cooldown track
	 * appears only for chosen items.
	 */
	private static final int[] CD_TEST_IDS = { R.id.missile_cd_test, R.id.mine_cd_test, R.id.speed_cd_test,
                                              // cd线图片
			R.id.defense_cd_test };

	/**
	 * The measured width of each of these views is the full bar length that updateCooldown scales
	 * against.
	 */
	private static final int[] CD_BG_IDS = { R.id.missile_cd_bg, R.id.mine_cd_bg, R.id.speed_cd_bg, R.id.defense_cd_bg };

	/**
	 * The bars whose layout width updateCooldown sets and resetCooldown puts back to 0.
	 */
	private static final int[] CD_IDS = { R.id.missile_cd, R.id.mine_cd, R.id.speed_cd, R.id.defense_cd };

	/**
	 * initItemViews makes these visible only for the active items.
	 */
	private static final int[] CONTENT_IDS = { R.id.missile_content, R.id.mine_content, R.id.speed_content,
			R.id.defense_content, R.id.big_content };

    // 每个道具的按钮
    private View[] clickViews;

	/**
	 * Inflated with no parent, so it is attached nowhere here; getRootView hands it out, and every
	 * findViewById in this class searches it.
	 */
	private View rootView;

	/**
	 * One flag per slot index, all false at start. When true, updateCooldown has filled the bar,
	 * and the next click uses the item without spending stock.
	 */
	private boolean[] cooldownDone;

	/**
	 * Copied from PlayerInfo.Guide at construction. It is cleared after the first item click, so
	 * the tip shows once per view, and it is not written back to PlayerInfo.
	 */
	private boolean showGuide;

	/**
	 * showBuyDialog disables this button, and BuyDialogCloseListener enables it again.
	 */
	View pauseButton;

	/**
	 * ModeToggleListener changes its background on each toggle.
	 */
	View modeButton;

	/**
	 * Null until the first showBuyDialog. It is kept afterwards so a new dialog is built only when
	 * the last one is not showing, and so PauseButtonListener can dismiss it.
	 */
	Dialog buyDialog;

	/**
	 * Used for inflation, strings, toasts and saving player data.
	 */
	Activity activity;

    private View storeButton;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	public TimingGameView(final Activity activity) {
        // 生成界面
        this.activity = activity;
        // activity is assigned first because inflateView needs it for the inflater service.
        // cooldownDone is allocated afterwards, which works because nothing in inflation reads it.
        inflateView();
        // 初始化冷却状态
        cooldownDone = new boolean[5];
        showGuide = PlayerInfo.getInfo().Guide;
    }

	/**
	 * 增加道具的数量
	 * 
	 * @param type
	 * @param amount
	 */
	final void addItem(int type, int amount) {
		// amount may be negative, as when onItemClicked passes -1. Types 1 to 5 map to the
		// missile, mine, speed, defense and big counters, and any other type throws. Only the
		// in-memory counts change; callers save.
		switch (type) {
		case 1:
			PlayerInfo.getInfo().item_missile += amount;
			break;
		case 2:
			PlayerInfo.getInfo().item_mine += amount;
			break;
		case 3:
			PlayerInfo.getInfo().item_speedUp += amount;
			break;
		case 4:
			PlayerInfo.getInfo().item_defense += amount;
			break;
		case 5:
			PlayerInfo.getInfo().item_big += amount;
			break;
		default:
			throw new RuntimeException("错误的道具类型：" + type);
		}
	}

	/**
	 * Reads the saved mode so the button image and touch-control visibility match it; any mode
	 * other than sensor is treated as touch.
	 */
	private void initModeButton() {
		modeButton = rootView.findViewById(R.id.game_gravity);
		// 根据存档的操作方式(PlayerInfo.OperationMode的值)设置按钮
		if (PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR) {
			modeButton.setBackgroundResource(R.drawable.game_gravity);
			setTouchControlVisible(false);
		} else {
			modeButton.setBackgroundResource(R.drawable.game_touch);
			setTouchControlVisible(true);
		}
		modeButton.setOnClickListener(new ModeToggleListener(this));
	}

	/**
	 * Counts change only if Fee calls onSuccess on the BuyPayResultHandler, which then adds the
	 * pack and saves.
	 */
	final void buyItem(int itemType) {
		Fee.getInstance().pay(itemType, new BuyPayResultHandler(this, itemType));
	}

	private void initItemViews() { // 根据选取的道具，初始化相应view
        // 查找道具按钮
        findClickViews();

		// 初始化点击事件
		initClickListeners();

        // findClickViews and initClickListeners must run before this loop because it indexes
        // clickViews. Only items from ActiveItems get an icon, a visible content view and a
        // clickable slot; other slots keep their layout defaults.
        int[] itemIds = ActiveItems.getInstance().getItemIds();
		for (int i = 0; i < itemIds.length; i++) {
			int itemId = itemIds[i];
			int itemIndex = ItemIndexHelper.getIndex(itemId);
			clickViews[itemIndex].setBackgroundResource(ICON_BG_NORMAL[itemIndex]);
			rootView.findViewById(CONTENT_IDS[itemIndex]).setVisibility(View.VISIBLE);
			// Item 5 has no cooldown track, and CD_TEST_IDS holds only four entries.
			if (itemId != 5)
				rootView.findViewById(CD_TEST_IDS[itemIndex]).setVisibility(View.VISIBLE);
            // Undoes, for active items, the setClickable(false) done in initClickListeners.
            clickViews[itemIndex].setClickable(true);
        }
		// Fills all five count labels, including those of items that are not active.
		updateAllItemCounts();
	}

	/*
	 * 重置冷却完毕的技能的状态。
	 */
	private void resetCooldown(int itemId) {
		// Empties the slot's bar by setting its width to 0, clears the ready flag so the next
		// click needs stock, and restores the normal icon. Item 5 must not be passed, because
		// CD_IDS has four entries.
		int itemIndex = ItemIndexHelper.getIndex(itemId);
		View view = rootView.findViewById(CD_IDS[itemIndex]);
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = 0;
		view.setLayoutParams(layoutParams);
		// 状态设置为false
		cooldownDone[itemIndex] = false;
		clickViews[itemIndex].setBackgroundResource(ICON_BG_NORMAL[itemIndex]);
	}

	/**
	 * Each listener carries the item id, not the slot index. Clickability is turned off here and
	 * turned back on by initItemViews, so this must be called from there first.
	 */
	private void initClickListeners() {
        int[] itemIds = ActiveItems.getInstance().getItemIds();
		for (int i = 0; i < itemIds.length; i++) {
			int itemId = itemIds[i];
			int index = ItemIndexHelper.getIndex(itemId);
			clickViews[index].setOnClickListener(new ItemClickListener(this, itemId));
			clickViews[index].setClickable(false);
		}
	}

	/**
	 * A ready cooldown takes priority: the item is used for free and stock is untouched. Otherwise
	 * one unit is spent only if stock is above 0. With no stock and no cooldown, nothing is used,
	 * but the guide tip still shows. Example: a missile with cooldownDone false and item_missile 3
	 * drops to 2, is used, and the label shows 2.
	 */
	final void onItemClicked(int itemId) {
		// 检测该技能状态，若为CD完毕状态，直接使用；若非，再判断是否有道具。有的话使用并减一
		if (isCooldownDone(itemId)) { // CD完毕的技能
			resetCooldown(itemId);
			useItem(itemId);
		} else {
			if (hasItem(itemId)) {
				// The count drops before useItem saves the player.
				addItem(itemId, -1);
				useItem(itemId);
				updateItemCount(itemId);
			}
		}
		// The tip is both shown and recorded, then suppressed for the rest of this view's life.
		if (showGuide) {
			Report.tips.show((String) activity.getText(R.string.control_tips3));
			Report.tips.record((String) activity.getText(R.string.control_tips3));
			showGuide = false;
		}
	}

	private void initPauseButton() {
		pauseButton = rootView.findViewById(R.id.game_pause);
		pauseButton.setOnClickListener(new PauseButtonListener(this));
	}

	/**
	 * Uses the same id-to-counter mapping as addItem; unknown ids throw.
	 */
	private boolean hasItem(int itemId) {
		switch (itemId) {
		case 1:
			return PlayerInfo.getInfo().item_missile > 0;
		case 2:
			return PlayerInfo.getInfo().item_mine > 0;
		case 3:
			return PlayerInfo.getInfo().item_speedUp > 0;
		case 4:
			return PlayerInfo.getInfo().item_defense > 0;
		case 5:
			return PlayerInfo.getInfo().item_big > 0;
		default:
			throw new RuntimeException("错误的道具类型: " + itemId);
		}
	}

	private void initStoreButton() {
		storeButton = rootView.findViewById(R.id.game_store);
		storeButton.setOnClickListener(new StoreButtonListener(this));
	}

	/**
	 * Relies on ItemIndexHelper mapping the id to the slot index that cooldownDone uses.
	 */
	private boolean isCooldownDone(int itemId) {
		return cooldownDone[ItemIndexHelper.getIndex(itemId)];
	}

	/**
	 * 查询clickViews
	 */
	private void findClickViews() {
		// Slots 0 to 4 match the order of the ICON_BG_NORMAL and CONTENT_IDS arrays.
		clickViews = new View[5];
		clickViews[0] = rootView.findViewById(R.id.click_missile);
		clickViews[1] = rootView.findViewById(R.id.click_mine);
		clickViews[2] = rootView.findViewById(R.id.click_speed);
		clickViews[3] = rootView.findViewById(R.id.click_defense);
		clickViews[4] = rootView.findViewById(R.id.click_big);
	}

	/**
	 * 更新单个道具的数目文字显示。
	 * */
	final void updateItemCount(int itemId) {
		// A count of 0 hides the label with INVISIBLE, which keeps its space; any other value,
		// negative included, is shown as text. Only ids 1 to 5 are valid, and others throw.
		switch (itemId) {
		case 1: {
			TextView textView = (TextView) rootView.findViewById(R.id.missile_num);
			if (PlayerInfo.getInfo().item_missile == 0)
				textView.setVisibility(View.INVISIBLE);
			else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + PlayerInfo.getInfo().item_missile);
			}
			break;
		}
		case 2: {
			TextView textView = (TextView) rootView.findViewById(R.id.mine_num);
			if (PlayerInfo.getInfo().item_mine == 0)
				textView.setVisibility(View.INVISIBLE);
			else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + PlayerInfo.getInfo().item_mine);
			}
			break;
		}
		case 3: {
			TextView textView = (TextView) rootView.findViewById(R.id.speed_num);
			if (PlayerInfo.getInfo().item_speedUp == 0)
				textView.setVisibility(View.INVISIBLE);
			else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + PlayerInfo.getInfo().item_speedUp);
			}
			break;
		}
		case 4: {
			TextView textView = (TextView) rootView.findViewById(R.id.defense_num);
			if (PlayerInfo.getInfo().item_defense == 0)
				textView.setVisibility(View.INVISIBLE);
			else {
				textView.setVisibility(View.VISIBLE);
				textView.setText("" + PlayerInfo.getInfo().item_defense);
			}
			break;
		}
		case 5: {
			TextView textView = (TextView) rootView.findViewById(R.id.big_num);
			if (PlayerInfo.getInfo().item_big == 0)
				textView.setVisibility(View.INVISIBLE);
			else {
				textView.setText("" + PlayerInfo.getInfo().item_big);
				textView.setVisibility(View.VISIBLE);
			}
			break;
		}
		default:
			throw new RuntimeException("道具id错误");
		}
	}

	/**
	 * Does nothing while a dialog is already showing, so repeated store taps do not stack dialogs.
	 * Otherwise each call builds a fresh dialog with one buy listener per active item.
	 */
	final void showBuyDialog() {
		// 创建购买框
		if (buyDialog == null || !buyDialog.isShowing()) {
			// Pause stays disabled until BuyDialogCloseListener re-enables it, and any open pause
			// dialog is closed first.
			pauseButton.setEnabled(false);
			GameViewManager.getInstance().dismissPauseDialog();

			// 创建
			GameBuyDialogBuilder dialogBuilder = new GameBuyDialogBuilder(activity);
			dialogBuilder.setCloseListener(new BuyDialogCloseListener(this));
			int[] itemIds = ActiveItems.getInstance().getItemIds();
			for (int i = 0; i < itemIds.length; i++) {
				dialogBuilder.setListener(itemIds[i], new BuyItemClickListener(this, itemIds[i]));
			}
			buyDialog = dialogBuilder.create();
			buyDialog.show();
		}
	}

	/**
	 * Saving here persists a count that onItemClicked may already have lowered. The report names
	 * the item by its pay item key from ConfigManager and counts one per use.
	 */
	private void useItem(int itemId) {
		GameControl.useItem(itemId, null);
		GameDataManager.savePlayerInfo(activity);
		String itemName = ConfigManager.getInstance().getPayItem(itemId).key;
		Report.items.record(itemName, 1);
	}

	/**
	 * 更新所有的道具数目的文字显示。
	 */
	private void updateAllItemCounts() {
		updateItemCount(2);
		updateItemCount(1);
		updateItemCount(3);
		updateItemCount(4);
		updateItemCount(5);
	}

	/**
	 * 让所有的button不可用。
	 */
	public void disableControls() {

        // Needs inflateView to have run. It covers all five slots, active or not.
        for (int i = 0; i < clickViews.length; i++) {
            clickViews[i].setEnabled(false);
        }
		storeButton.setEnabled(false);
		pauseButton.setEnabled(false);
		modeButton.setEnabled(false);
	}

	/**
	 * 设置淘汰倒计时的显示。
	 * 
	 * @param value
	 * <ul>
	 * <li>0-8：显示对应的数字；
	 * <li>负数：隐藏。
	 * </ul>
	 */
	public void setEliminateCountdown(int value) {
		// value indexes imagePngs directly, so 0 shows gold_num_0 and 8 shows gold_num_8. For
		// negative values the container is hidden, and the digit image keeps its last resource.
		int[] imagePngs = { R.drawable.gold_num_0, R.drawable.gold_num_1, R.drawable.gold_num_2, R.drawable.gold_num_3,
				R.drawable.gold_num_4, R.drawable.gold_num_5, R.drawable.gold_num_6, R.drawable.gold_num_7,
				R.drawable.gold_num_8 };
		View view = rootView.findViewById(R.id.eliminate_countdown);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.eliminate_countdown_num_view);
		if (value >= 0) {
			view.setVisibility(View.VISIBLE);
			// If the digit view is not found, only the container's visibility changes.
			if (imageView != null) {
				imageView.setImageResource(imagePngs[value]);
			}
		} else {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 更新技能冷却时间的显示
	 * 
	 * @param itemId
	 *            道具id。
	 * @param time
	 *            剩余冷却时间
	 */
	void updateCooldown(int itemId, int time) {
		// The big item has no cooldown bar and no ICON_BG_READY entry.
		Checks.check(itemId != 5);
		int index = ItemIndexHelper.getIndex(itemId);
		// 获取到cd值
		float cdMax = NormalRace.cooldownOf(itemId);
		View view = rootView.findViewById(CD_IDS[index]);
		View bgView = rootView.findViewById(CD_BG_IDS[index]);
		int maxWidth = bgView.getWidth();
		// The bar grows as time falls: width = maxWidth * (1 - time / cdMax), with float division
		// because cdMax is a float. For example, maxWidth 200, cdMax 10 and time 5 give a width of
		// 100.
		int width = (int) (maxWidth * (1 - time / cdMax));
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		layoutParams.width = width;
		view.setLayoutParams(layoutParams);
		// At time 0 the width equals maxWidth exactly, which marks the slot ready and swaps in the
		// ready icon. Any other width leaves the flag unchanged.
		if (maxWidth == width) {
			cooldownDone[index] = true;
			clickViews[index].setBackgroundResource(ICON_BG_READY[index]);
		}
	}

	/**
	 * 显示已经过去的时间，冒号为白色
	 */
	public void updateElapsedTime(long timeElapsed)// 已经过去了的时间
	{
		// Uses the same digit views as setRemainingTime; only the colon colour tells the two
		// displays apart.
		View minTen = rootView.findViewById(R.id.game_time_minTen); // 分钟计数
		View minOne = rootView.findViewById(R.id.game_time_minOne);
		View secTen = rootView.findViewById(R.id.game_time_secTen); // 秒计数
		View secOne = rootView.findViewById(R.id.game_time_secOne);
		View milTen = rootView.findViewById(R.id.game_time_msecTen); // 毫秒计数
		View milOne = rootView.findViewById(R.id.game_time_msecOne);
		View white_one = rootView.findViewById(R.id.game_colon_white); // 第一个白色的冒号
		View red_one = rootView.findViewById(R.id.game_colon_red); // 第一个红色的冒号
		View white_two = rootView.findViewById(R.id.game_colon_white2); // 第二个白色的冒号
		View red_two = rootView.findViewById(R.id.game_colon_red2); // 第二个红色的冒号
		white_one.setVisibility(View.VISIBLE); // 显示白色冒号
		red_one.setVisibility(View.GONE); // 隐藏红色冒号
		white_two.setVisibility(View.VISIBLE); // 显示白色冒号
		red_two.setVisibility(View.GONE);
		Util.showElapsedTime(minTen, minOne, secTen, secOne, milTen, milOne, timeElapsed, 3);

	}

	/** 显示或隐藏触屏控制 */
	public void setTouchControlVisible(boolean visible) {
		View touchControl = rootView.findViewById(R.id.touch_control);
		if (visible) {
			touchControl.setVisibility(View.VISIBLE);
		} else {
			touchControl.setVisibility(View.GONE);
		}
	}

	/**
	 * 比赛闪动/不闪动，并设置闪动的颜色。
	 * 
	 * @param isRed
	 *            true，闪动为红色；false：闪动为黄色
	 */
	public void setTimeFlash(boolean isFlash, boolean isRed) {
		// isRed matters only when isFlash is true. Turning the flash off hides the block and
		// clears its animation.
		View view = rootView.findViewById(R.id.game_time_flash_block);
		if (isFlash) {
			view.setVisibility(View.VISIBLE);
			if (isRed) {
				view.setBackgroundResource(R.drawable.eliminate_flash_red);
			} else {
				view.setBackgroundResource(R.drawable.eliminate_flash_yellow);
			}
			view.setAnimation(AnimationUtils.loadAnimation(activity, R.anim.anim_eliminate_countdown_title));
		} else {
			view.setVisibility(View.INVISIBLE);
			view.clearAnimation();
		}
	}

	/**
	 * 让所有的button都可用。
	 */
	public void enableControls() {
		// Mirror of disableControls; it also needs inflateView to have run.
		for (int i = 0; i < clickViews.length; i++) {
			clickViews[i].setEnabled(true);
		}
		storeButton.setEnabled(true);
		pauseButton.setEnabled(true);
		modeButton.setEnabled(true);
	}

	/**代表玩家的当前所属组*/
	public void setCurrentGroup(int belongGroup) {
		// The background comes from Util.getDigitDrawable for the given number.
		View view = rootView.findViewById(R.id.game_current_group);
		view.setBackgroundResource(Util.getDigitDrawable(belongGroup));
	}

	/**显示剩余时间，冒号为红色*/
	public void setRemainingTime(long time) { // 剩余时间
		View minTen = rootView.findViewById(R.id.game_time_minTen);
		View minOne = rootView.findViewById(R.id.game_time_minOne);
		View secTen = rootView.findViewById(R.id.game_time_secTen);
		View secOne = rootView.findViewById(R.id.game_time_secOne);
		View milTen = rootView.findViewById(R.id.game_time_msecTen);
		View milOne = rootView.findViewById(R.id.game_time_msecOne);
		View white_one = rootView.findViewById(R.id.game_colon_white);
		View red_one = rootView.findViewById(R.id.game_colon_red);
		View white_two = rootView.findViewById(R.id.game_colon_white2);
		View red_two = rootView.findViewById(R.id.game_colon_red2);
		white_one.setVisibility(View.GONE); // 隐藏白色冒号
		red_one.setVisibility(View.VISIBLE); // 显示红色冒号
		white_two.setVisibility(View.GONE); // 隐藏白色冒号
		red_two.setVisibility(View.VISIBLE);
		Util.showRemainingTime(minTen, minOne, secTen, secOne, milTen, milOne, time, 3);
	}

	/**
	 * 获取父视图。
	 */
	public View getRootView() {
		return rootView;
	}

	/**显示淘汰的人数（2到6）*/
	public void showEliminated(int count) {
		// images[count - 2] maps count 2 to eliminate_eliminated_2, up to 6. A count below 2
		// leaves the view as it is and posts no hide.
		int[] images = { R.drawable.eliminate_eliminated_2, R.drawable.eliminate_eliminated_3,
				R.drawable.eliminate_eliminated_4, R.drawable.eliminate_eliminated_5, R.drawable.eliminate_eliminated_6 };
		View view = rootView.findViewById(R.id.eliminate_eliminated);
		ImageView imageView = (ImageView) rootView.findViewById(R.id.eliminate_eliminated_num);
		if (count >= 2) { // 只显示大于等于2的
			view.setVisibility(View.VISIBLE);

			if (imageView != null) {
				imageView.setImageResource(images[count - 2]);
			}
			// 设置为1.4秒后隐藏
			SharedState.handler.postDelayed(new HideViewRunnable(this, view), 1400);

		}

	}

	/** 最初UI的建立，专门用来生成UI的 */
	public void inflateView() {
		// rootView must be assigned before the init calls, since each one looks its views up
		// there, and items are set up before the buttons. Calling this again replaces rootView and
		// every listener.
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = layoutInflater.inflate(R.layout.game_view_2d_timing, null);
		initItemViews();

		initModeButton();
		initPauseButton();
		initStoreButton();

	}

	/** 我当前所处的位置 */
	public void setCurrentRanking(int currRank) {
		View view = rootView.findViewById(R.id.game_current_ranking);
		view.setBackgroundResource(Util.getDigitDrawable(currRank));
	}

	/**隐藏命中和道具提示*/
	void resetHitNotices() {
		// Each hit view's animation is cleared before it is hidden. All six big-item notice parts
		// and the item notice are then hidden with GONE.
		View missileHitView = rootView.findViewById(R.id.missile_hit);
		missileHitView.clearAnimation();
		missileHitView.setVisibility(View.GONE);
		View mineHitView = rootView.findViewById(R.id.mine_hit);
		mineHitView.clearAnimation();
		mineHitView.setVisibility(View.GONE);
		// 重置大招提示
		rootView.findViewById(R.id.item_big_notice_title).setVisibility(View.GONE);
		rootView.findViewById(R.id.item_big_notice_one).setVisibility(View.GONE);
		rootView.findViewById(R.id.item_big_notice_two).setVisibility(View.GONE);
		rootView.findViewById(R.id.item_big_notice_three).setVisibility(View.GONE);
		rootView.findViewById(R.id.item_big_notice_four).setVisibility(View.GONE);
		rootView.findViewById(R.id.item_big_notice_five).setVisibility(View.GONE);
		rootView.findViewById(R.id.item_big_notice_six).setVisibility(View.GONE);
		// 重置道具提示
		rootView.findViewById(R.id.item_notice).setVisibility(View.GONE);
	}

	/**
	 * 显示速度：速度值乘0.25后取整显示
	 */
	public void setSpeedDisplay(int speed_km_h) {
		ViewGroup viewGroup = (ViewGroup) (rootView.findViewById(R.id.game_speed));
		// Compound assignment on an int truncates: 130 becomes 32, not 32.5.
		speed_km_h *= 0.25;
		Util.showNumber(viewGroup, activity, speed_km_h, 2);
	}

	/** 重置除大招外所有道具的冷却显示 */
	void resetCooldowns() {
        // Item 5 is skipped because it has no cooldown bar and CD_IDS holds only four entries.
        // Every other active item gets an empty bar, a false ready flag and the normal icon.
        int[] itemIds = ActiveItems.getInstance().getItemIds();

		for (int i = 0; i < itemIds.length; i++) {
			int itemId = itemIds[i];
			if (itemId != 5)
				resetCooldown(itemId);
		}
	}

	/**
	 * 设置总组数的显示
	 * 
	 * @param maxGroup
	 */
	public void setTotalGroup(int maxGroup) {
		// Uses Util.getTotalDigitDrawable, rather than the getDigitDrawable used for the current
		// group and ranking.
		View view = rootView.findViewById(R.id.game_total_group);
		view.setBackgroundResource(Util.getTotalDigitDrawable(maxGroup));
	}

}
