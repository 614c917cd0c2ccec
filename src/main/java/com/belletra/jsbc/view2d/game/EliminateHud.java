/*
 * Builds and drives the in-race heads-up display for the eliminate mode. It inflates one layout
 * and wires the item, gravity, pause and store buttons, and the game calls its setters to show
 * time, ranking, speed, countdown and eliminated banners. Item stock lives in the object
 * PlayerInfo.getInfo() returns; this class changes those counts, saves through GameDataManager and
 * redraws the count labels. The per-item arrays and itemCharged share one slot order, chosen by
 * ItemIndexHelper.toIndex. A slot is charged once updateCooldown fills its bar, which lets the
 * next use skip the stock. The constructor calls initView first because the setup and all view
 * lookups go through rootView.
 */
package com.belletra.jsbc.view2d.game;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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

public final class EliminateHud {
    
    /**
     * Normal item backgrounds in slot order missile, mine, speed, defense, big. findItemViews
     * fills itemClickViews in the same order, so ItemIndexHelper.toIndex must return these slots.
     */
    private static final int[] itemBgNormal = { R.drawable.game_normal_missile_bg_1, R.drawable.game_normal_mine_bg_1, R.drawable.game_normal_speed_bg_1, R.drawable.game_normal_defense_bg_1,
        R.drawable.game_normal_big_bg_1 };
    
    /**
     * The charged backgrounds and the cooldown test, bar-background and bar views cover only the
     * first four slots, because the big item (type 5) has no cooldown.
     */
    private static final int[] itemBgCharged = { R.drawable.game_normal_missile_bg_2, R.drawable.game_normal_mine_bg_2, R.drawable.game_normal_speed_bg_2, R.drawable.game_normal_defense_bg_2 };
    
    private static final int[] itemCdTestViews = { R.id.missile_cd_test, R.id.mine_cd_test, R.id.speed_cd_test, R.id.defense_cd_test };
    
    private static final int[] itemCdBgViews = { R.id.missile_cd_bg, R.id.mine_cd_bg, R.id.speed_cd_bg, R.id.defense_cd_bg };
    
    private static final int[] itemCdViews = { R.id.missile_cd, R.id.mine_cd, R.id.speed_cd, R.id.defense_cd };
    
    /**
     * Content containers for all five slots; initItemViews shows only those of active items.
     */
    private static final int[] itemContentViews = { R.id.missile_content, R.id.mine_content, R.id.speed_content, R.id.defense_content, R.id.big_content };
    
    /**
     * The last shop dialog built, kept so that showShopDialog does not open a second one while
     * this one is showing.
     */
    Dialog shopDialog;
    
    View gravityButton;
    
    View pauseButton;
    
    /**
     * Read by BuyItemCallback and BuySuccessRunnable to save the player and to post UI work.
     */
    Activity activity;
    
    /**
     * Click targets per slot, filled by findItemViews for all five slots whether or not the item
     * is active.
     */
    private View[] itemClickViews;
    
    private View storeButton;
    
    private View rootView;
    
    /**
     * True while a slot's cooldown bar is full; set in updateCooldown and cleared in
     * hideCooldownBar.
     */
    private boolean[] itemCharged;
    
    /**
     * Starts from PlayerInfo's Guide flag; the first item use reports the guide event and clears
     * the flag for this HUD.
     */
    private boolean showGuide;
    
    /**
     * initView runs before itemCharged is allocated, so nothing reached from initView may read or
     * write itemCharged.
     */
    public EliminateHud(Activity activity) {
        this.activity = activity;
        initView();
        itemCharged = new boolean[5];
        showGuide = PlayerInfo.getInfo().Guide;
    }
    
    /**
     * Adds count to the PlayerInfo field for the type: 1 missile, 2 mine, 3 speed, 4 defense, 5
     * big. A negative count subtracts, and any other type throws. Nothing is saved here, so
     * callers save afterwards.
     */
    final void addItemCount(int itemType, int count) {
        switch (itemType) {
            case 1:
                PlayerInfo.getInfo().item_missile += count;
                break;
            case 2:
                PlayerInfo.getInfo().item_mine += count;
                break;
            case 3:
                PlayerInfo.getInfo().item_speedUp += count;
                break;
            case 4:
                PlayerInfo.getInfo().item_defense += count;
                break;
            case 5:
                PlayerInfo.getInfo().item_big += count;
                break;
            default:
                throw new RuntimeException("错误的道具类型：" + itemType);
        }
    }
    
    final void purchaseItem(int itemType) {
        // Only Fee's success callback credits the configured count; this call changes no count by
        // itself.
        Fee.getInstance().pay(itemType, new BuyItemCallback(this, itemType));
    }
    
    /** 初始化陀螺仪按钮. */
    private void initGravityButton() {
        gravityButton = rootView.findViewById(R.id.game_gravity);
        // In sensor mode the button shows the gravity icon and the on-screen touch control is
        // hidden. Any other mode shows the touch icon and the control.
        if (PlayerInfo.getInfo().OperationMode == PlayerInfo.getInfo().OPERATION_MODE_SENSOR) {
            gravityButton.setBackgroundResource(R.drawable.game_gravity);
            setTouchControlVisible(false);
        } else {
            gravityButton.setBackgroundResource(R.drawable.game_touch);
            setTouchControlVisible(true);
        }
        gravityButton.setOnClickListener(new GravityClickListener(this));
    }
    
    /**
     * Empties the slot's cooldown bar, drops its charged state and restores the normal background.
     * Callers keep to types 1 to 4, as hideCooldownBars does by skipping type 5.
     */
    private void hideCooldownBar(int itemType) {
        int i = ItemIndexHelper.toIndex(itemType);
        View v = rootView.findViewById(itemCdViews[i]);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // A zero-width bar shows an empty cooldown, which updateCooldown widens again.
        params.width = 0;
        v.setLayoutParams(params);
        itemCharged[i] = false;
        itemClickViews[i].setBackgroundResource(itemBgNormal[i]);
    }
    
    private void initItemViews() {
        // bindItemClicks leaves active slots unclickable, so the loop below must run after it to
        // turn them back on.
        findItemViews();
        bindItemClicks();
        int[] activeItems = ActiveItems.getInstance().getItems();
        for (int i = 0; i < activeItems.length; i++) {
            int itemType = activeItems[i];
            int j = ItemIndexHelper.toIndex(itemType);
            itemClickViews[j].setBackgroundResource(itemBgNormal[j]);
            rootView.findViewById(itemContentViews[j]).setVisibility(View.VISIBLE);
            // The big item gets no cooldown test view, matching the four-entry cooldown arrays.
            if (itemType != 5) {
                rootView.findViewById(itemCdTestViews[j]).setVisibility(View.VISIBLE);
            }
            itemClickViews[j].setClickable(true);
        }
        // Labels are filled last, from the counts already in PlayerInfo.
        refreshAllItemCounts();
    }
    
    /**
     * A charged slot spends its charge and leaves the stock alone; otherwise one unit is taken
     * from stock if any is left, and with neither a charge nor stock nothing happens. Example:
     * with 3 missiles and no charge, stock drops to 2 and the label reads 2; when charged, stock
     * stays 3 and the bar empties.
     */
    final void useItem(int itemType) {
        if (isItemCharged(itemType)) {
            hideCooldownBar(itemType);
            applyItemEffect(itemType);
        } else if (hasItem(itemType)) {
            // The count drops before applyItemEffect saves the player.
            addItemCount(itemType, -1);
            applyItemEffect(itemType);
            refreshItemCount(itemType);
        }
        
        // Reports the guide event on the first tap for this HUD, even when neither branch above
        // ran.
        if (showGuide) {
            Report.event.begin((String) activity.getText(R.string.control_tips3));
            Report.event.end((String) activity.getText(R.string.control_tips3));
            showGuide = false;
        }
    }
    
    /**
     * Gives each active slot a click listener for its type but leaves it unclickable;
     * initItemViews enables it afterwards. Inactive slots get no listener here.
     */
    private void bindItemClicks() {
        int[] activeItems = ActiveItems.getInstance().getItems();
        for (int i = 0; i < activeItems.length; i++) {
            int itemType = activeItems[i];
            int j = ItemIndexHelper.toIndex(itemType);
            itemClickViews[j].setOnClickListener(new ItemClickListener(this, itemType));
            itemClickViews[j].setClickable(false);
        }
    }
    
    private boolean hasItem(int itemType) {
        // The starting true is always replaced, since every listed type assigns a value and any
        // other type throws.
        boolean hasItem = true;
        switch (itemType) {
            case 1:
                hasItem = PlayerInfo.getInfo().item_missile > 0;
                break;
            case 2:
                hasItem = PlayerInfo.getInfo().item_mine > 0;
                break;
            case 3:
                hasItem = PlayerInfo.getInfo().item_speedUp > 0;
                break;
            case 4:
                hasItem = PlayerInfo.getInfo().item_defense > 0;
                break;
            case 5:
                hasItem = PlayerInfo.getInfo().item_big > 0;
                break;
            default:
                throw new RuntimeException("错误的道具类型: " + itemType);
        }
        return hasItem;
    }
    
    private void initPauseButton() {
        pauseButton = rootView.findViewById(R.id.game_pause);
        pauseButton.setOnClickListener(new GamePauseClickListener(this));
    }
    
    private boolean isItemCharged(int itemType) {
        // Uses the same toIndex slot as every other per-slot array.
        return itemCharged[ItemIndexHelper.toIndex(itemType)];
    }
    
    private void initStoreButton() {
        storeButton = rootView.findViewById(R.id.game_store);
        storeButton.setOnClickListener(new StoreClickListener(this));
    }
    
    /**
     * Redraws one type's count label from PlayerInfo. A count of 0 makes the label INVISIBLE,
     * keeping its place; any other count is shown as text, so 4 shows "4". Unknown types throw.
     */
    final void refreshItemCount(int itemType) {
        TextView numView;
        switch (itemType) {
            case 1:
                numView = (TextView)rootView.findViewById(R.id.missile_num);
                if (PlayerInfo.getInfo().item_missile == 0) {
                    numView.setVisibility(View.INVISIBLE);
                } else {
                    numView.setVisibility(View.VISIBLE);
                    numView.setText(PlayerInfo.getInfo().item_missile + "");
                }
                break;
            case 2:
                numView = (TextView)rootView.findViewById(R.id.mine_num);
                if (PlayerInfo.getInfo().item_mine == 0) {
                    numView.setVisibility(View.INVISIBLE);
                } else {
                    numView.setVisibility(View.VISIBLE);
                    numView.setText(PlayerInfo.getInfo().item_mine + "");
                }
                break;
            case 3:
                numView = (TextView)rootView.findViewById(R.id.speed_num);
                if (PlayerInfo.getInfo().item_speedUp == 0) {
                    numView.setVisibility(View.INVISIBLE);
                } else {
                    numView.setVisibility(View.VISIBLE);
                    numView.setText(PlayerInfo.getInfo().item_speedUp + "");
                }
                break;
            case 4:
                numView = (TextView)rootView.findViewById(R.id.defense_num);
                if (PlayerInfo.getInfo().item_defense == 0) {
                    numView.setVisibility(View.INVISIBLE);
                } else {
                    numView.setVisibility(View.VISIBLE);
                    numView.setText(PlayerInfo.getInfo().item_defense + "");
                }
                break;
            case 5:
                numView = (TextView)rootView.findViewById(R.id.big_num);
                if (PlayerInfo.getInfo().item_big == 0) {
                    numView.setVisibility(View.INVISIBLE);
                } else {
                    numView.setText(PlayerInfo.getInfo().item_big + "");
                    numView.setVisibility(View.VISIBLE);
                }
                break;
            default:
                throw new RuntimeException("道具id错误");
        }
        
    }
    
    private void findItemViews() {
        // Always five slots, in itemBgNormal's order; disableControls and enableControls walk all
        // of them.
        itemClickViews = new View[5];
        itemClickViews[0] = rootView.findViewById(R.id.click_missile);
        itemClickViews[1] = rootView.findViewById(R.id.click_mine);
        itemClickViews[2] = rootView.findViewById(R.id.click_speed);
        itemClickViews[3] = rootView.findViewById(R.id.click_defense);
        itemClickViews[4] = rootView.findViewById(R.id.click_big);
    }
    
    private void applyItemEffect(int itemType) {
        // Runs the game effect, then saves PlayerInfo so a count already lowered by useItem is
        // stored. It then reports one use under the pay item's key.
        GameControl.useItem(itemType, null);
        GameDataManager.savePlayerInfo(activity);
        Report.item.use(ConfigManager.getInstance().getPayItem(itemType).key, 1);
    }
    
    final void showShopDialog() {
        // Builds a new dialog only when none exists or the previous one has stopped showing, so
        // repeated taps open just one.
        if (shopDialog == null || !shopDialog.isShowing()) {
            // The pause button is disabled and the pause dialog closed so that pause and shop are
            // not open together.
            pauseButton.setEnabled(false);
            GameViewManager.getInstance().dismissPauseDialog();
            GameBuyDialogBuilder builder = new GameBuyDialogBuilder(activity);
            builder.setCloseListener(new ShopCloseListener(this));
            int[] activeItems = ActiveItems.getInstance().getItems();
            for (int i = 0; i < activeItems.length; i++) {
                final int itemType = activeItems[i];
                // One buy listener per active item type; inactive items get none.
                builder.setListener(itemType, new ShopBuyListener(this, itemType));
            }
            shopDialog = builder.create();
            shopDialog.show();
        }
    }
    
    private void refreshAllItemCounts() {
        // Each call touches only its own label, so the order of the five calls has no effect.
        refreshItemCount(2);
        refreshItemCount(1);
        refreshItemCount(3);
        refreshItemCount(4);
        refreshItemCount(5);
    }
    
    public void disableControls() {
        // Covers all five slots, active or not, plus the three buttons; enableControls reverses
        // it.
        for (int i = 0; i < itemClickViews.length; i++) {
            itemClickViews[i].setEnabled(false);
        }
        
        storeButton.setEnabled(false);
        pauseButton.setEnabled(false);
        gravityButton.setEnabled(false);
    }
    
    public void setCountdown(int countdownNum) {
        // Digit drawables 0 to 8 indexed directly by countdownNum, so valid values are 0 to 8 (3
        // picks gold_num_3). Any negative value hides the countdown instead.
        int[] countdown = { R.drawable.gold_num_0, R.drawable.gold_num_1, R.drawable.gold_num_2, R.drawable.gold_num_3, R.drawable.gold_num_4, R.drawable.gold_num_5, R.drawable.gold_num_6,
            R.drawable.gold_num_7, R.drawable.gold_num_8 };
        View contentView = rootView.findViewById(R.id.eliminate_countdown);
        ImageView numView = (ImageView)rootView.findViewById(R.id.eliminate_countdown_num_view);
        if (countdownNum >= 0) {
            contentView.setVisibility(View.VISIBLE);
            // If the layout has no digit view, only the container is shown.
            if (numView != null) {
                numView.setImageResource(countdown[countdownNum]);
            }
        } else {
            contentView.setVisibility(View.INVISIBLE);
        }
    }
    
    /**
     * Fills the slot's bar by the share of the cooldown that has passed. Example: a 200 px bar
     * background, cooldown 10 and timeLeft 4 give 200 * (1 - 4 / 10.0) = 120 px. At timeLeft 0 the
     * bar is full width and the slot becomes charged.
     */
    void updateCooldown(int itemType, int timeLeft) {
        Checks.check(itemType != 5);
        int i = ItemIndexHelper.toIndex(itemType);
        // Held as a float so that timeLeft / total divides without integer truncation.
        float total = NormalRace.cooldownOf(itemType);
        
        View cdView = rootView.findViewById(itemCdViews[i]);
        
        int width = rootView.findViewById(itemCdBgViews[i]).getWidth();
        int cur = (int)(width * (1 - (timeLeft / total)));
        
        ViewGroup.LayoutParams params = cdView.getLayoutParams();
        params.width = cur;
        cdView.setLayoutParams(params);
        
        // The int cast truncates, so a small positive timeLeft usually gives width - 1 and does
        // not yet charge the slot.
        if (width == cur) {
            itemCharged[i] = true;
            itemClickViews[i].setBackgroundResource(itemBgCharged[i]);
        }
    }
    
    /** 刷新游戏时间. */
    public void updateGameTime(long curTime) {
        View minTen = rootView.findViewById(R.id.game_time_minTen);
        View minOne = rootView.findViewById(R.id.game_time_minOne);
        
        View secTen = rootView.findViewById(R.id.game_time_secTen);
        View secOne = rootView.findViewById(R.id.game_time_secOne);
        
        View msecTen = rootView.findViewById(R.id.game_time_msecTen);
        View msecOne = rootView.findViewById(R.id.game_time_msecOne);
        
        View whiteColon = rootView.findViewById(R.id.game_colon_white);
        View redColon = rootView.findViewById(R.id.game_colon_red);
        View whiteColon2 = rootView.findViewById(R.id.game_colon_white2);
        View redColon2 = rootView.findViewById(R.id.game_colon_red2);
        
        // Shows the white colons and hides the red ones, then sets the six digit views from
        // curTime through Util.setTimeDigits.
        whiteColon.setVisibility(View.VISIBLE);
        redColon.setVisibility(View.GONE);
        whiteColon2.setVisibility(View.VISIBLE);
        redColon2.setVisibility(View.GONE);
        
        Util.setTimeDigits(minTen, minOne, secTen, secOne, msecTen, msecOne, curTime, 3);
    }
    
    public void setTouchControlVisible(boolean visible) {
        View control = rootView.findViewById(R.id.touch_control);
        // GONE removes the control from layout instead of only hiding it.
        if (visible) {
            control.setVisibility(View.VISIBLE);
        } else {
            control.setVisibility(View.GONE);
        }
    }
    
    public void setTimeFlash(boolean visible, boolean red) {
        View timeBg = rootView.findViewById(R.id.game_time_flash_block);
        // Showing picks a red or yellow flash background and attaches the countdown title
        // animation. Hiding makes the block INVISIBLE and clears that animation.
        if (visible) {
            timeBg.setVisibility(View.VISIBLE);
            if (red) {
                timeBg.setBackgroundResource(R.drawable.eliminate_flash_red);
            } else {
                timeBg.setBackgroundResource(R.drawable.eliminate_flash_yellow);
            }
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.anim_eliminate_countdown_title);
            timeBg.setAnimation(anim);
        } else {
            timeBg.setVisibility(View.INVISIBLE);
            timeBg.clearAnimation();
        }
    }
    
    public void enableControls() {
        for (int i = 0; i < itemClickViews.length; i++) {
            itemClickViews[i].setEnabled(true);
        }
        storeButton.setEnabled(true);
        pauseButton.setEnabled(true);
        gravityButton.setEnabled(true);
    }
    
    public void showEliminated(int n) {
        // Banners for counts 2 to 6 sit at index n - 2, so n = 4 picks eliminated_4. When n is
        // below 2 the banner is left as it is.
        int[] eliminated = { R.drawable.eliminate_eliminated_2, R.drawable.eliminate_eliminated_3, R.drawable.eliminate_eliminated_4, R.drawable.eliminate_eliminated_5,
            R.drawable.eliminate_eliminated_6 };
        View contentView = rootView.findViewById(R.id.eliminate_eliminated);
        ImageView numView = (ImageView)rootView.findViewById(R.id.eliminate_eliminated_num);
        if (n >= 2) {
            contentView.setVisibility(View.VISIBLE);
            if (numView != null) {
                numView.setImageResource(eliminated[n - 2]);
            }
            // Each call posts its own HideEliminatedRunnable on SharedState.handler to run 1400 ms
            // later.
            SharedState.handler.postDelayed(new HideEliminatedRunnable(this, contentView), 1400);
        }
    }
    
    /** 以红色冒号刷新游戏时间. */
    public void updateGameTimeRed(long curTime) {
        View minTen = rootView.findViewById(R.id.game_time_minTen);
        View minOne = rootView.findViewById(R.id.game_time_minOne);
        
        View secTen = rootView.findViewById(R.id.game_time_secTen);
        View secOne = rootView.findViewById(R.id.game_time_secOne);
        
        View msecTen = rootView.findViewById(R.id.game_time_msecTen);
        View msecOne = rootView.findViewById(R.id.game_time_msecOne);
        
        View whiteColon = rootView.findViewById(R.id.game_colon_white);
        View redColon = rootView.findViewById(R.id.game_colon_red);
        View whiteColon2 = rootView.findViewById(R.id.game_colon_white2);
        View redColon2 = rootView.findViewById(R.id.game_colon_red2);
        
        // Mirror of updateGameTime, with the red colons shown and digits drawn by
        // Util.setRedTimeDigits.
        whiteColon.setVisibility(View.GONE);
        redColon.setVisibility(View.VISIBLE);
        whiteColon2.setVisibility(View.GONE);
        redColon2.setVisibility(View.VISIBLE);
        
        Util.setRedTimeDigits(minTen, minOne, secTen, secOne, msecTen, msecOne, curTime, 3);
    }
    
    public View getView() {
        // Inflated without a parent in initView, so the caller must attach it before it can
        // appear.
        return rootView;
    }
    
    public void setRankingBackground(int ranking) {
        View rankingView = rootView.findViewById(R.id.game_current_ranking);
        // The ranking digit comes from Util.getNumberDrawable, the same helper
        // setTotalNumBackground uses.
        rankingView.setBackgroundResource(Util.getNumberDrawable(ranking));
    }
    
    public void initView() {
        LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent. The init calls below all look up children of this root, so
        // they must follow it.
        rootView = inflater.inflate(R.layout.game_view_2d_eliminate, null);
        initItemViews();
        initGravityButton();
        initPauseButton();
        initStoreButton();
    }
    
    public void setTotalNumBackground(int total) {
        View totalView = rootView.findViewById(R.id.game_total_num);
        totalView.setBackgroundResource(Util.getNumberDrawable(total));
    }
    
    void hideNotices() {
        // Clears the hit animations before hiding them. Every notice is set GONE, giving up its
        // layout space.
        View missileView = rootView.findViewById(R.id.missile_hit);
        missileView.clearAnimation();
        missileView.setVisibility(View.GONE);
        
        View mineView = rootView.findViewById(R.id.mine_hit);
        mineView.clearAnimation();
        mineView.setVisibility(View.GONE);
        
        rootView.findViewById(R.id.item_big_notice_title).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_big_notice_one).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_big_notice_two).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_big_notice_three).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_big_notice_four).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_big_notice_five).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_big_notice_six).setVisibility(View.GONE);
        rootView.findViewById(R.id.item_notice).setVisibility(View.GONE);
    }
    
    public void setSpeedBar(int speed) {
        ViewGroup speedView = (ViewGroup)rootView.findViewById(R.id.game_speed);
        // The bar value is a quarter of the speed, truncated: speed 130 gives 32.
        int progression = (int)(speed * 0.25);
        Util.setProgress(speedView, activity, progression, 0);
    }
    
    void hideCooldownBars() {
        // Empties the bars of all active items except the big item, which has no bar.
        int[] activeItems = ActiveItems.getInstance().getItems();
        for (int i = 0; i < activeItems.length; i++) {
            int itemType = activeItems[i];
            if (itemType != 5) {
                hideCooldownBar(itemType);
            }
        }
    }
}
