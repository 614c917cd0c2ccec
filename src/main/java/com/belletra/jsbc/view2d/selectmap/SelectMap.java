/*
 * Map selection screen: the player pages through the maps loaded into GameDataManager.maps, picks
 * one of up to three model slots, and goes on to a game, the task screen or a purchase. onCreate
 * finds the views and restores the saved map and model from PlayerInfo. refreshMapView then
 * redraws the title, slots, cups and lock state, and changeMap and the slot listeners trigger
 * later redraws. The selection lives in modelIndex, selectedModelType and selectedModelView, which
 * refreshModels clears before each redraw. Purchases go through Fee with callbacks that post back
 * to this activity, and back, enterGame and enterTasksAndTools all destroy goldTimeThread.
 */
package com.belletra.jsbc.view2d.selectmap;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.constant.DeviceInfo;
import com.belletra.jsbc.config.Console;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.util.GameControl;
import com.belletra.jsbc.util.GameData;
import com.belletra.jsbc.view2d.dialog.MapCupDialogBuilder;
import com.belletra.jsbc.view2d.init2d.CarAttributes;
import com.belletra.jsbc.view2d.init2d.CarRecord;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.skill.TasksAndTools;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

import java.util.List;

public class SelectMap extends BaseActivity {
	/**
	 * 1-based id of the shown map; GameDataManager.maps and the map bar children are indexed with
	 * mapId - 1.
	 */
	private int mapId;
	/**
	 * Holds the saved MAP_ID_INDEX at start and later the model id of the chosen record;
	 * resetModelSelection reads the values 1 to 3 as slot groups.
	 */
	private int modelIndex;
	/**
	 * Id of the previously shown map, kept so showMapBackground can reset that bar entry's
	 * highlight.
	 */
	private int lastMapId;
	/**
	 * Number of model records on the current map; a value of 1 is handled as a single record shown
	 * in the center slot.
	 */
	private int modelCount;
	/**
	 * Type of the selected model, or 0 when nothing is selected; clearSelectedModel uses it to
	 * restore the normal image.
	 */
	private int selectedModelType;
	/**
	 * Image view highlighted for the current selection; when it is null, next() shows the unlock
	 * dialog instead of continuing.
	 */
	private View selectedModelView;
	private GoldTimeThread goldTimeThread;
	private View leftModelImage;
	private View centerModelImage;
	private View rightModelImage;
	private View leftModelArea;
	private View centerModelArea;
	private View rightModelArea;
	private View leftRankingView;
	private View centerRankingView;
	private View rightRankingView;
	/**
	 * Set by showModel while a map loads; any slot still false afterwards is hidden.
	 */
	private boolean leftModelShown;
	private boolean centerModelShown;
	private boolean rightModelShown;
	/**
	 * Type and model id of each record, written in record order by loadModelInfo; both arrays are
	 * fixed at three entries.
	 */
	private int[] modelTypeIds;
	private int[] modelIds;
	private ViewGroup oneModelGroup;
	private ViewGroup twoModelGroup;
	private ViewGroup threeModelGroup;
	private LinearLayout mapBar;
	private View topNameImage;

	private Dialog purchaseDialog;
	private Dialog unlockDialog;
	private boolean destroyed;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the maps are loaded before the views use them, and the views are found
		// before refreshMapView draws into them. Intent handling runs last because it can start a
		// payment or open a dialog over the drawn screen.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_map);
		initCustomViewListeners();
		initMapData();
		initTopBar();
		initViews();
		bindModelClicks();
		refreshMapView();
		handleIntentState();
	}

	@Override
	protected void onPause() {
		// keepMusicPlaying is set just before leaving for another screen, so the music keeps playing
		// across that switch. It is cleared so that it covers only one pause.
		if (!GameDataManager.keepMusicPlaying) {
			AudioManager.getInstance().pause();
		}
		GameDataManager.keepMusicPlaying = false;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Reloads and plays the game_2d track when nothing is playing, such as after onPause
		// paused it.
		if (!AudioManager.getInstance().isPlaying()) {
			AudioManager.getInstance().load(R.raw.game_2d, true);
			AudioManager.getInstance().play();
		}

		super.onResume();
	        
		// Money, cups and lock state are redrawn on every resume, so changes made on another
		// screen, such as the store, show up here.
		updateMoney();
		updateCupView();
		updateLockState();
	}

	public void store(View v) {
		Intent intent = new Intent(getApplicationContext(), StoreBuyGold.class);
		startActivity(intent);
	}

	private void showMapBackground() {
		CarRecord map = (CarRecord) GameDataManager.maps.get(mapId - 1);
		topNameImage.setBackgroundResource(map.getName());
		topNameImage.setAnimation(AnimationUtils.loadAnimation(this,
				R.anim.map_two));

		// The reset comes before the highlight because on the first draw lastMapId equals mapId,
		// and the other order would leave that entry unhighlighted. Example: moving from map 2 to
		// map 3 resets child 1 and highlights child 2.
		mapBar.getChildAt(lastMapId - 1).setBackgroundResource(
				R.drawable.map_notice_bg);
		mapBar.getChildAt(mapId - 1).setBackgroundResource(
				R.drawable.map_notice_bg_ed);
	}

	private void loadModelInfo() {
		// The flags are cleared so that slots used by the previous map but not by this one get
		// hidden below.
		leftModelShown = false;
		centerModelShown = false;
		rightModelShown = false;

		CarRecord map = (CarRecord) GameDataManager.maps.get(mapId - 1);
		List<CarAttributes> record = map.getModels();
		// modelTypeIds and modelIds have length 3, so a map with more than three records
		// would overflow them.
		modelCount = record.size();
		// Record i fills array index i and is drawn into whichever slot its position code names.
		for (int i = 0; i < modelCount; i++) {
			int position = record.get(i).getPosition();
			int type = record.get(i).getType();
			int index = record.get(i).getModelId();
			modelTypeIds[i] = type;
			modelIds[i] = index;
			showModel(position, type, index);
		}
		// Slots that no record claimed stay invisible so they keep their
		// layout space.
		if (!leftModelShown) {
			leftModelArea.setVisibility(View.INVISIBLE);
			oneModelGroup.setVisibility(View.INVISIBLE);
		}
		if (!centerModelShown) {
			centerModelArea.setVisibility(View.INVISIBLE);
			twoModelGroup.setVisibility(View.INVISIBLE);
		}
		if (!rightModelShown) {
			rightModelArea.setVisibility(View.INVISIBLE);
			threeModelGroup.setVisibility(View.INVISIBLE);
		}

	}

	private void showModel(int position, int type, int index) {
		int topMargin = 0;
		View imageView = null;
		View areaView = null;
		View rankingView = null;
		// Position codes: the tens digit picks the slot (1 left, 2 center, 3 right) and the units
		// digit picks the top margin. For example, 22 places the center slot 60 dp down. Any other
		// code throws.
		switch (position) {
		case 11:
			topMargin = scaleDp(10);
			imageView = leftModelImage;
			areaView = leftModelArea;
			rankingView = leftRankingView;
			leftModelShown = true;
			Log.i("map", "this is view=" + leftModelImage);
			break;
		case 12:
			topMargin = scaleDp(100);
			imageView = leftModelImage;
			areaView = leftModelArea;
			rankingView = leftRankingView;
			leftModelShown = true;
			Log.i("map", "this is view=" + leftModelImage);
			break;
		case 21:
			topMargin = scaleDp(10);
			imageView = centerModelImage;
			areaView = centerModelArea;
			rankingView = centerRankingView;
			centerModelShown = true;
			Log.i("map", "this is view=" + centerModelImage);
			break;
		case 22:
			topMargin = scaleDp(60);
			imageView = centerModelImage;
			areaView = centerModelArea;
			rankingView = centerRankingView;
			centerModelShown = true;
			Log.i("map", "this is view=" + centerModelImage);
			break;
		case 23:
			topMargin = scaleDp(100);
			imageView = centerModelImage;
			areaView = centerModelArea;
			rankingView = centerRankingView;
			centerModelShown = true;
			Log.i("map", "this is view=" + centerModelImage);
			break;
		case 31:
			topMargin = scaleDp(60);
			imageView = rightModelImage;
			areaView = rightModelArea;
			rankingView = rightRankingView;
			rightModelShown = true;
			Log.i("map", "this is view=" + rightModelImage);
			break;
		case 32:
			topMargin = scaleDp(100);
			imageView = rightModelImage;
			areaView = rightModelArea;
			rankingView = rightRankingView;
			rightModelShown = true;
			Log.i("map", "this is view=" + rightModelImage);
			break;
		default:
			throw new RuntimeException("this is error pos =" + position);
		}
		setupModelView(imageView, areaView, rankingView, topMargin, type, index);
	}

	/**
	 * Also hides the cup view of the slot whose ranking view is passed.
	 */
	private void hideModelCup(View modelView) {
		modelView.setVisibility(View.GONE);
		findViewById(modelView == leftRankingView ? R.id.left_model_cup
				: modelView == rightRankingView ? R.id.right_model_cup : R.id.center_model_cup).setVisibility(View.GONE);
	}

	private void setupModelView(View imageView, View areaView, View rankingView,
			int margin, int type, int index) {
		// New params replace the area's old ones, so only the top margin from this position code
		// applies.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(0, margin, 0, 0);
		areaView.setLayoutParams(params);
		imageView.setBackgroundResource(getModelDrawable(type));
		areaView.setVisibility(View.VISIBLE);
		areaView.setAnimation(AnimationUtils.loadAnimation(
				getApplicationContext(),
				R.anim.map_one));
		// Gold maps show the gold layout and hide the slot's ranking and cup. Other maps hide the
		// gold layout and show this model's ranking and cup counts.
		if (!Util.isGoldMap(mapId)) {
			findViewById(R.id.map_gold_layout).setVisibility(View.GONE);
			showRankingIcon(rankingView, index);
			updateModelCup(areaView, index);
		} else {
			showGoldLayout();
			hideModelCup(rankingView);
		}
	}

	/**
	 * The chosen record's model id and type are stored, not the slot number.
	 */
	private void selectModel(View modelView, int selectModelIndex) {
		modelIndex = modelIds[selectModelIndex];
		selectedModelType = modelTypeIds[selectModelIndex];
		selectedModelView = modelView;
	}

	private void updateModelCup(View areaView, int index) {
		TextView cupSelfText = null;
		TextView cupTotalText = null;
		View cupView = null;
		if (areaView == leftModelArea) {
			cupView = findViewById(R.id.left_model_cup);
			cupSelfText = (TextView) findViewById(R.id.left_model_cup_self);
			cupTotalText = (TextView) findViewById(R.id.left_model_cup_total);
		} else if (areaView == centerModelArea) {
			cupView = findViewById(R.id.center_model_cup);
			cupSelfText = (TextView) findViewById(R.id.center_model_cup_self);
			cupTotalText = (TextView) findViewById(R.id.center_model_cup_total);
		} else if (areaView == rightModelArea) {
			cupView = findViewById(R.id.right_model_cup);
			cupSelfText = (TextView) findViewById(R.id.right_model_cup_self);
			cupTotalText = (TextView) findViewById(R.id.right_model_cup_total);
		}
		// Precondition: areaView is one of the three slot areas, otherwise the views above are
		// still null here.
		cupView.setVisibility(View.VISIBLE);
		cupSelfText.setText(Util.getPrizeCupInTheMap(mapId,
				index)
				+ "");
		Log.i("msg", "this is getTotalPrizeCupInTheMap =="
				+ Util.getTotalPrizeCupInTheMap(mapId, index));
		cupTotalText.setText(Util.getTotalPrizeCupInTheMap(mapId,
				index)
				+ "");
	}

	private void showRankingIcon(View rankingView, int index) {
		int rankingStep = Util.getRanking(mapId, index);
		// Only ranks 1 to 3 have an icon; any other value hides the ranking view.
		switch (rankingStep) {
		case 1:
			rankingView.setVisibility(View.VISIBLE);
			rankingView.setBackgroundResource(R.drawable.map_ranking1);
			break;
		case 2:
			rankingView.setVisibility(View.VISIBLE);
			rankingView.setBackgroundResource(R.drawable.map_ranking2);
			break;
		case 3:
			rankingView.setVisibility(View.VISIBLE);
			rankingView.setBackgroundResource(R.drawable.map_ranking3);
			break;
		default:
			rankingView.setVisibility(View.GONE);
			break;
		}
	}

	private int getModelDrawable(int type) {
		int drawable = 0;
		// Normal images exist for types 1, 2, 3 and 5, and type 5 already uses its selected image.
		// Any other type, including 4, throws.
		switch (type) {
		case 1:
			drawable = R.drawable.model_1;
			break;
		case 2:
			drawable = R.drawable.model_2;
			break;
		case 3:
			drawable = R.drawable.model_3;
			break;
		case 5:
			drawable = R.drawable.model_5_ed;
			break;
		default:
			throw new RuntimeException("this is error type=" + type);
		}
		return drawable;
	}

	private int getModelEdDrawable(int type) {
		int drawable = 0;
		// Selected images; types 4 and 5 share one drawable, and any other type throws.
		switch (type) {
		case 1:
			drawable = R.drawable.model_1_ed;
			break;
		case 2:
			drawable = R.drawable.model_2_ed;
			break;
		case 3:
			drawable = R.drawable.model_3_ed;
			break;
		case 4:
			drawable = R.drawable.model_5_ed;
			break;
		case 5:
			drawable = R.drawable.model_5_ed;
			break;
		default:
			throw new RuntimeException("this is error type=" + type);
		}
		return drawable;
	}

	private int scaleDp(int dp) {
		// Converts dp to pixels, rounding to the nearest pixel: with density 0.75, 10 dp gives 7.5
		// + 0.5 = 8 px.
		return (int) (dp * DeviceInfo.screenDensity + 0.5f);
	}

	public void back(View v) {
		back();
	}
	
	@Override
	public void onBackPressed() {
		// Sends the system back key through back(), so it also destroys the thread and returns to
		// SelectCar.
		back();
	}

	/**
	 * keepMusicPlaying makes the pause that follows keep the music playing for SelectCar.
	 */
	private void back() {
		destroyed = true;
		goldTimeThread.destroy();
        Intent intent = new Intent(getApplicationContext(), SelectCar.class);
        startActivity(intent);
        GameDataManager.keepMusicPlaying = true;
        finish();
	}

	/**
	 * finish runs before the game starts. onDestroy calls goldTimeThread.destroy again, so destroy must
	 * tolerate a second call.
	 */
	void enterGame(GameData gameData) {
		destroyed = true;
		goldTimeThread.destroy();
		finish();
		GameControl.startGame(this, gameData);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This can run after back, enterGame or enterTasksAndTools has already destroyed the
		// thread.
		goldTimeThread.destroy();
		destroyed = true;
	}

	public void next(View v) {
		// A map that is not open starts the map purchase instead.
		if (Util.isMapOpen(mapId)) {
			// Without a selected model the unlock dialog is shown and nothing is saved.
			if (selectedModelView == null) {
				showUnlockDialog();
				return;
			}
			// The choice is saved to PlayerInfo and persisted before any screen change.
			PlayerInfo.getInfo().MAP_ID = mapId;
			PlayerInfo.getInfo().MAP_ID_INDEX = modelIndex;
			PlayerInfo.getInfo().MAP_ID_TYPE = selectedModelType;
			GameDataManager.savePlayerInfo(getApplicationContext());
			if (Util.isGoldMap(mapId)) {
				// A gold map starts free when the console flag allows it or this model's entry
				// timer is 0. Otherwise the fee is charged and FeeLoadCallback starts a paid game.
				if (Console.getInstance().getCanEntryGoldRace()) {
					enterGame(GameData.create());
				} else if (Util.getGoldEntryTime(mapId,
						modelIndex) == 0) {
					enterGame(GameData.create());
				} else {
					payMapIfNotShowing();
				}
			} else {
				enterTasksAndTools();
			}
		} else
			startBuyMap();
	}

	void selectModelByIndex(int selectModelIndex) {
		View modelView = null;
		ViewGroup modelGroup = null;
		int index = 0;
		// Clears the previous highlight and model group first, so only one slot appears selected.
		refreshModels();
		switch (selectModelIndex) {
		case 1:
			index = 0;
			modelView = leftModelImage;
			modelGroup = oneModelGroup;
			break;
		case 2:
			// A single-record map keeps its record at index 0 but shows it in the center slot, so
			// center maps to 0 when modelCount is 1. Otherwise center maps to index 1, and right
			// always maps to index 2.
			index = modelCount == 1 ? 0 : 1;
			modelView = centerModelImage;
			modelGroup = twoModelGroup;
			break;
		case 3:
			index = 2;
			modelView = rightModelImage;
			modelGroup = threeModelGroup;
			break;
		default:
			throw new RuntimeException("this is error!  index ==" + selectModelIndex);
		}
		modelView.setBackgroundResource(getModelEdDrawable(modelTypeIds[index]));
		selectModel(modelView, index);
		showModelGroup(modelGroup);
	}

	private void showGoldLayout() {
		findViewById(R.id.map_gold_layout).setVisibility(View.VISIBLE);
		View show = findViewById(R.id.map_gold_show);
		// This reads modelIndex, the current selection, and not the slot being drawn. A show time
		// of 0 picks the gold-race-available text image; any other value picks the countdown text.
		if (Util.getGoldShowTime(mapId, modelIndex) == 0)
			show.setBackgroundResource(R.drawable.select_map_can_gold_text);
		else
			show.setBackgroundResource(R.drawable.select_map_gold_counddown_text);
	}

	private void showModelGroup(ViewGroup modelGroup) {
		// Non-gold maps animate the group's first two children, so each group needs at least two.
		// Gold maps keep the group invisible.
		if (!Util.isGoldMap(mapId)) {
			modelGroup.setVisibility(View.VISIBLE);
			modelGroup
					.getChildAt(0)
					.setAnimation(
							AnimationUtils.loadAnimation(
									getApplicationContext(),
									R.anim.map_bottom_small));
			modelGroup
					.getChildAt(1)
					.setAnimation(
							AnimationUtils.loadAnimation(getApplicationContext(),
									R.anim.map_bottom_big));
		} else {
			modelGroup.setVisibility(View.INVISIBLE);
		}
	}

	private void hideModelGroup(ViewGroup modelGroup) {
		View firstChild = modelGroup.getChildAt(0);
		View secondChild = modelGroup.getChildAt(1);
		// The animations are cleared before hiding, so none stays attached to the hidden children.
		firstChild.clearAnimation();
		secondChild.clearAnimation();
		modelGroup.setVisibility(View.INVISIBLE);
	}

	private void refreshModels() {
		clearSelectedModel();
		resetModelSelection();
	}

	private void clearSelectedModel() {
		// selectModel sets the type and the view together, so a nonzero type means there is a view
		// to restore.
		if (selectedModelType != 0) {
			selectedModelView.setBackgroundResource(getModelDrawable(selectedModelType));
			selectedModelType = 0;
			selectedModelView = null;
		}
	}

	private void resetModelSelection() {
		// A modelIndex of 0 means there is nothing to hide. Single-record maps always use group
		// two. Otherwise modelIndex 1 to 3 names the group: a value of 3 hides group three and
		// resets modelIndex to 1, and values outside 1 to 3 throw.
		if (modelIndex != 0) {
			if (modelCount == 1)
				hideModelGroup(twoModelGroup);
			else {
				// 将之前选中的模型重置
				switch (modelIndex) {
				case 1:
					hideModelGroup(oneModelGroup);
					break;
				case 2:
					hideModelGroup(twoModelGroup);
					break;
				case 3:
					hideModelGroup(threeModelGroup);
					break;
				default:
					throw new RuntimeException("this is error! selselectModelIndexe="
							+ modelIndex);
				}
				modelIndex = 1;
			}
		}
	}

	private void initTopBar() {
		topNameImage = findViewById(R.id.map_top_name_img);
		findViewById(R.id.map_top_left_btn).setOnClickListener(new TopLeftClickListener(this));
		findViewById(R.id.map_top_right_btn).setOnClickListener(new TopRightClickListener(this));
		mapBar = (LinearLayout) findViewById(R.id.map_bar);
	}

	private void initCustomViewListeners() {
		// One listener serves both the map center view and the lock overlay, so either one can
		// change the map.
		MapChangeListener mapChangeListener = new MapChangeListener(this);
		((MyRelativeLayout) findViewById(R.id.map_center))
				.setCustomViewChangeListener(mapChangeListener);
		((MyRelativeLayout) findViewById(R.id.map_lock))
				.setCustomViewChangeListener(mapChangeListener);
	}

	private void showUnlockDialog() {
		// The positive button opens the gold store and the negative button dismisses; the dialog
		// is kept in unlockDialog.
		MapCupDialogBuilder builder = new MapCupDialogBuilder(this);
		builder.setPositiveListener(new GoToStoreClickListener(this));
		builder.setNegativeListener(new DismissClickListener(this));

		unlockDialog = builder.create();
		unlockDialog.show();
	}

	private void initMapData() {
		// Must run before anything reads GameDataManager.maps, which the slots and the map bar are
		// drawn from.
		GameDataManager.loadMaps(getApplicationContext());
		Util.updateData();
	}

	private void updateCupView() {
		LinearLayout cup = (LinearLayout) findViewById(R.id.cup);
		Util.showNumber(cup, getApplicationContext(), PlayerInfo.getInfo().cup, 1);
	}

	private void updateMoney() {
		LinearLayout money = (LinearLayout) findViewById(R.id.money);
		Util.showNumber(money, getApplicationContext(), PlayerInfo.getInfo().money, 1);

	}

	private void buyMap() {
		Report.mission.onBegin("购买地图");
		// The result arrives in BuyMapFeeCallback, which calls grantMapReward on success.
		Fee.getInstance().pay(27, new BuyMapFeeCallback(this));
	}

	final void grantMapReward() {
		Util.updateData();
		// This 1,500,000 matches the amount BuyMapFeeCallback reports as the purchase bonus.
		PlayerInfo.getInfo().money += 1500000;
		if (!Util.isMapPurchased(2)) {
			Util.setMapPurchased(2);
		}

		GameDataManager.savePlayerInfo(getApplicationContext());
		// Posting defers the lock check to a later pass of the main thread's queue, after the
		// money and the purchase flag are saved.
		getWindow().getDecorView().post(new CheckUnlockRunnable(this));
	}

	final void checkCupUnlock() {
		// Enough cups unlock the map and select a default model. Gold maps also pass the map id to
		// the countdown thread.
		updateMoney();
		if (PlayerInfo.getInfo().cup >= Util.getNeedCup(mapId)) {
			hideLockViews();
			selectUnlockedModel();
			if (Util.isGoldMap(mapId))
				goldTimeThread.setMapId(mapId);
		} else {
			// The map is still short of cups: show the lock overlay in its cup form along with the
			// number of cups needed.
			findViewById(R.id.map_lock).setVisibility(View.VISIBLE);
			findViewById(R.id.map_yinying).setVisibility(View.VISIBLE);
			findViewById(R.id.cup_notice).setVisibility(View.VISIBLE);
			findViewById(R.id.map_lockorcup_img).setBackgroundResource(
					R.drawable.map_lock_cup_img);
			ViewGroup needCup = (ViewGroup) findViewById(R.id.cup_need);
			needCup.setVisibility(View.VISIBLE);
			Util.showNumber(needCup, getApplicationContext(), Util.getNeedCup(mapId), 1);
		}
	}

	private void payMapIfNotShowing() {
		// Charges only when purchaseDialog is null or not showing.
		if (purchaseDialog == null || !purchaseDialog.isShowing()) {
			payMapFee();
		}
	}

	private void payMapFee() {
		// The result goes to FeeLoadCallback, which starts the game with paid GameData.
		Fee.getInstance().pay(6, new FeeLoadCallback(this));
	}

	private void hideLockViews() {
		findViewById(R.id.map_lock).setVisibility(View.GONE);
		findViewById(R.id.map_yinying).setVisibility(View.GONE);
	}

	private void updateMapCup() {
		// Gold maps have no cup counts; other maps show the cups earned and the map's total.
		if (Util.isGoldMap(mapId)) {
			findViewById(R.id.map_cup).setVisibility(View.GONE);
			return;
		}
		findViewById(R.id.map_cup).setVisibility(View.VISIBLE);
		ViewGroup map_cup_now = (ViewGroup) findViewById(R.id.map_cup_now);
		ViewGroup map_cup_total = (ViewGroup) findViewById(R.id.map_cup_total);
		int cup = Util.getMapPrizeCup(mapId);
		int total = Util.getMapTotalPrizeCup(mapId);
		Util.showNumber(map_cup_now, getApplicationContext(), cup, 1);
		Util.showNumber(map_cup_total, getApplicationContext(), total, 1);
	}

	private void startBuyMap() {
		buyMap();
	}

	private void selectUnlockedModel() {
		// Picks the first record: the center slot when the map has one record, otherwise the left
		// slot.
		if (modelCount == 1) {
			selectModelByIndex(2);
		} else {
			selectModelByIndex(1);
		}
	}

	public void clickLockOrCup(View v) {
		// A locked map offers the purchase; an unlocked map that reaches here shows the unlock
		// dialog, which leads to the store.
		if (Util.isMapLocked(mapId)) {
			startBuyMap();
		} else {
			showUnlockDialog();
		}
	}

	private void updateLockState() {
		updateLockVisibility();
	}

	private void updateLockVisibility() {
		// Locked maps show the lock image and hide the cup notice. Unlocked maps go on to the cup
		// check, which may select a model automatically.
		if (Util.isMapLocked(mapId)) {
			findViewById(R.id.map_lock).setVisibility(View.VISIBLE);
			findViewById(R.id.map_yinying).setVisibility(View.VISIBLE);
			findViewById(R.id.map_lockorcup_img).setBackgroundResource(
					R.drawable.map_lock_img);
			findViewById(R.id.cup_notice).setVisibility(View.GONE);
		} else {
			checkCupUnlock();
		}
	}

	private void bindModelClicks() {
		// The listeners pass slots 1, 2 and 3 for left, center and right to selectModelByIndex.
		leftModelImage.setOnClickListener(new LeftMapClickListener(this));
		centerModelImage.setOnClickListener(new CenterMapClickListener(this));
		rightModelImage.setOnClickListener(new RightMapClickListener(this));
	}

	private void initViews() {
		// Restores the last saved map and model. lastMapId starts equal to mapId, so the first bar
		// highlight comes out right.
		mapId = PlayerInfo.getInfo().MAP_ID;
		modelIndex = PlayerInfo.getInfo().MAP_ID_INDEX;
		lastMapId = mapId;
		// One entry per slot; loadModelInfo writes one entry per record.
		modelTypeIds = new int[3];
		modelIds = new int[3];
		oneModelGroup = ((ViewGroup) findViewById(R.id.one));
		twoModelGroup = ((ViewGroup) findViewById(R.id.two));
		threeModelGroup = ((ViewGroup) findViewById(R.id.three));
		leftModelImage = findViewById(R.id.map_left_img);
		centerModelImage = findViewById(R.id.map_center_img);
		rightModelImage = findViewById(R.id.map_right_img);
		leftModelArea = findViewById(R.id.map_left_img_area);
		centerModelArea = findViewById(R.id.map_center_img_area);
		rightModelArea = findViewById(R.id.map_right_img_area);
		leftRankingView = findViewById(R.id.map_left_ranking);
		centerRankingView = findViewById(R.id.map_center_ranking);
		rightRankingView = findViewById(R.id.map_right_ranking);

		// The countdown thread runs from here until the screen is left or destroyed.
		goldTimeThread = new GoldTimeThread(this);
		goldTimeThread.start();
		
	}

	private void handleIntentState() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// getInt returns 0 for a missing key, so any extras whose state is not -3, -2 or -1
			// throw below.
			int state = bundle.getInt("state");
			switch (state) {
			case -3:
				payMapIfNotShowing();
				break;
			case -2:
				showUnlockDialog();
				break;
			case -1:
				startBuyMap();
				break;
			default:
				throw new RuntimeException("编号错误====" + state);
			}
		}
	}

	private void enterTasksAndTools() {
		destroyed = true;
		goldTimeThread.destroy();
		// Set before startActivity so the pause that follows keeps the music playing into
		// TasksAndTools.
		GameDataManager.keepMusicPlaying = true;
		Intent intent = new Intent(getApplicationContext(), TasksAndTools.class);
		startActivity(intent);
		finish();
	}

	public void changeMap(int index) {

		// Index 1 steps forward and 0 steps back, kept within 1 to maps.size(). For example, a
		// step back on map 1 does nothing and skips the redraw.
		if ((index == 1) && mapId < GameDataManager.maps.size()) {
			lastMapId = mapId;
			mapId++;
			refreshMapView();
		}
		if ((index == 0) && mapId != 1) {
			lastMapId = mapId;
			mapId--;
			refreshMapView();
		}
	}

	private void refreshMapView() {
		showMapBackground();
		refreshAll();
	}

	private void refreshAll() {
		// refreshModels must run before loadModelInfo, because it hides the old selection using
		// the previous map's modelCount, which loadModelInfo then overwrites. updateLockState
		// comes last because it may select a model on the new slots.
		refreshModels();
		loadModelInfo();
		updateMapCup();
		updateLockState();

	}

}
