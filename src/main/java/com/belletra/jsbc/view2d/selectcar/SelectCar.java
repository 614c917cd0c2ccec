/*
 * Car-selection screen that builds one item per car from GameDataManager.cars inside a
 * CarSelectorView, plus a row of indicator images, stat bars, price, name, lock icons and buttons.
 * onCarSelected is the central refresh: it writes the chosen index into PlayerInfo CAR_ID and
 * redraws every dependent view, and it is reached from setup and from the arrow buttons. Buying
 * goes through a dialog and Fee payment callbacks, which are handed this activity and use
 * deductCarCost, unlockCar and updateLocks. Before leaving, keepMusicPlaying is set so that
 * onPause does not pause the audio.
 */
package com.belletra.jsbc.view2d.selectcar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.f3d.audio.SoundManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.main.MainActivity;
import com.belletra.jsbc.report.Report;
import com.belletra.jsbc.report.ReportSession;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.dialog.CarTestDialogBuilder;
import com.belletra.jsbc.view2d.init2d.CarInfo;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectmap.SelectMap;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.streng.CarStreng;
import com.belletra.jsbc.view2d.util.Util;

/**
 * 选择车界面.
 */
public class SelectCar extends BaseActivity implements View.OnClickListener, OnCarSelectedListener {

	/**
	 * Number of items in carSelector after populating; it sizes carIndicators and bounds
	 * updateSelection.
	 */
	private int carCount;
	
	/**
	 * Kept so that showBuyDialog does not open a second dialog while one is still showing.
	 */
	private Dialog buyDialog;
	

	/**
	 * 根据当前displayMetrics将dp转换为px；
	 */
	public static int dpToPx(Context context, int dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding ±0.5 before the cast, which truncates toward zero, rounds to the nearest pixel on
		// both sides of zero; for example, -8dp at density 1.33 gives -10.64-0.5=-11.14, which
		// becomes -11.
		int px = (int) ((dp >= 0 ? 1 : -1) * 0.5F + dp * density);
		return px;

	}

	/**
	 * Created in setupScreenLayout; child i holds the car at cars.get(i), and updateLocks relies
	 * on that order.
	 */
	CarSelectorView carSelector;
	private LayoutInflater layoutInflater;

	/**
	 * 初始化车的信息.
	 */
	private void populateCarList() {
		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < GameDataManager.cars.size(); i++) {
			// Inflated with no parent, so the item takes its layout params from carSelector when
			// it is added.
			View carItem = layoutInflater.inflate(R.layout.select_car_item, null);
			
			carItem.findViewById(R.id.select_car_car_img).setBackgroundResource(GameDataManager.cars.get(i).getImg());
			int id = GameDataManager.cars.get(i).getId();
			if (Util.isCarUnlocked(id)) {
				carItem.findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
			} else {
				carItem.findViewById(R.id.select_car_car_lock).setVisibility(View.VISIBLE);
			}
			// The listener receives both the car's id and its list position, because the lock
			// check uses the id while selection uses the position.
			carItem.findViewById(R.id.select_car_car_img).setOnClickListener(new CarClickListener(this, id, i));
			carSelector.addView(carItem);
		}
	}

	/**
	 * Fills barTop with one cell per stat level, plus two cells in a second style when the current
	 * car is strengthened. It rebuilds all three grey background rows of ten cells on every call.
	 * Cells overlap by a -8dp right margin. For example, at level 4 when strengthened, i runs
	 * 0..5: cells 0-3 use top1, cell 4 uses top2 with the margin, and cell 5 uses top2 without it.
	 * At level 0 when not strengthened, no cells are drawn.
	 */
	private void buildProgressBar(ViewGroup barTop, int level) {
		// Cleared first so that repeated refreshes do not stack cells.
		barTop.removeAllViews();
		boolean strengthened = false;
		int extra = 0;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.rightMargin = dpToPx(getApplicationContext(), -8);

		LinearLayout barBg1 = (LinearLayout) findViewById(R.id.select_car_bar_bg1);
		LinearLayout barBg2 = (LinearLayout) findViewById(R.id.select_car_bar_bg2);
		LinearLayout barBg3 = (LinearLayout) findViewById(R.id.select_car_bar_bg3);

		barBg1.removeAllViews();
		barBg2.removeAllViews();
		barBg3.removeAllViews();

		// Reads currentIndex, while level comes from CAR_ID; onCarSelected makes the two equal
		// before this runs.
		if (Util.isCarStrengthened(currentIndex)) {
			strengthened = true;
			extra = 2;
		}
		// //bg
		for (int i = 0; i < 10; i++) {

			ImageView barBottom1 = new ImageView(getApplicationContext());
			barBottom1.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView barBottom2 = new ImageView(getApplicationContext());
			barBottom2.setBackgroundResource(R.drawable.custom_progress_bottom);
			ImageView barBottom3 = new ImageView(getApplicationContext());
			barBottom3.setBackgroundResource(R.drawable.custom_progress_bottom);

			// The last cell gets default params, so no negative margin trails the row.
			if (i == 9) {
				barBg1.addView(barBottom1);
				barBg2.addView(barBottom2);
				barBg3.addView(barBottom3);
			} else {
				barBg1.addView(barBottom1, params);
				barBg2.addView(barBottom2, params);
				barBg3.addView(barBottom3, params);
			}
		}

		for (int i = 0; i < level + extra; i++) {

			ImageView barTopImage = new ImageView(getApplicationContext());
			barTopImage.setBackgroundResource(R.drawable.custom_progress_top1);

			if (strengthened) {
				if (i == level + 1) {
					ImageView barTopImage2 = new ImageView(getApplicationContext());
					barTopImage2.setBackgroundResource(R.drawable.custom_progress_top2);
					barTop.addView(barTopImage2);
				} else if (i == level) {
					ImageView barTopImage2 = new ImageView(getApplicationContext());
					barTopImage2.setBackgroundResource(R.drawable.custom_progress_top2);
					barTop.addView(barTopImage2, params);
				} else {
					barTop.addView(barTopImage, params);
				}
			} else {

				if (i == level + extra - 1) {
					barTop.addView(barTopImage);
				} else {
					barTop.addView(barTopImage, params);
				}
			}
		}
	}

	/**
	 * 扣除car花费的钱
	 */
	final void deductCarCost() {
		// Uses the same price times 10000 as purchaseCar, but for the car at CAR_ID.
		int id1 = ((CarInfo) GameDataManager.cars.get(PlayerInfo.getInfo().CAR_ID)).getPrice() * 10000;
		PlayerInfo.getInfo().money -= id1;
	}

	/**
	 * 购买车
	 * 
	 * @param carIndex
	 *            要购买的车的下标
	 */
	final void purchaseCar(final int carIndex) {
		int carPrice = ((CarInfo) GameDataManager.cars.get(carIndex)).getPrice() * 10000;
		// mapCarToFeeId throws for any index other than 1-3 before any payment is reported.
		Fee.getInstance().reportPayment(mapCarToFeeId(carIndex), 1, carPrice, new CarPurchaseCallback(this, carIndex));
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * 返回主界面.
	 */
	private void back() {

		// keepMusicPlaying is set so the onPause that follows finish() leaves the music playing;
		// onPause then resets it.
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
		GameDataManager.keepMusicPlaying = true;
		finish();
	}

	private void hideDiscountViews() {
		findViewById(R.id.select_car_zhekou).setVisibility(View.GONE);
		findViewById(R.id.select_car_ts).setVisibility(View.GONE);
	}

	/**
	 * 为车付费
	 * 
	 * @param carIndex
	 *            车的下标
	 */
	final void payForCar(final int carIndex) {
		CarPayCallback callback = new CarPayCallback(this, carIndex);
		// The index-to-fee mapping duplicates mapCarToFeeId, so a change must be made in both
		// places; index 0 or any other value throws.
		switch (carIndex) {
		case 1:
			Fee.getInstance().pay(11, callback);
			break;
		case 2:
			Fee.getInstance().pay(12, callback);
			break;
		case 3:
			Fee.getInstance().pay(13, callback);
			break;
		default:
			throw new RuntimeException("购买车的索引错误!");
		}
	}

	private int mapCarToFeeId(final int carIndex) {
		int p;
		switch (carIndex) {
		case 1:
			p = 11;
			break;
		case 2:
			p = 12;
			break;
		case 3:
			p = 13;
			break;
		default:
			throw new RuntimeException("错误的车辆索引：" + carIndex);
		}
		return p;
	}

	/**
	 * 设置选择车的内容
	 */
	private void setupCarSelection() {
		// populateCarList must run first, since initCarIndicators reads the child count of
		// carSelector; onCarSelected then refreshes every view for the saved CAR_ID.
		populateCarList();
		initCarIndicators();
		onCarSelected(PlayerInfo.getInfo().CAR_ID);
		hideDiscountViews();
	}
   /**
    * 初始化车的显示信息
    */
	private void initCarIndicators() {
		LinearLayout indicatorGroup = (LinearLayout) findViewById(R.id.llayout);
		carCount = carSelector.getChildCount();
		carIndicators = new ImageView[carCount];
		for (int i = 0; i < carCount; i++) {
			// Indicators sit at the even child positions of llayout and the odd ones are skipped,
			// so the layout needs at least 2*carCount-1 children.
			carIndicators[i] = (ImageView) indicatorGroup.getChildAt(i * 2);
			carIndicators[i].setEnabled(true);
			carIndicators[i].setOnClickListener(this);
			// The tag carries the index that onClick reads back.
			carIndicators[i].setTag(Integer.valueOf(i));
		}
		selectedIndex = PlayerInfo.getInfo().CAR_ID;
		// The disabled indicator marks the selected car; CAR_ID must be below carCount or this
		// index fails.
		carIndicators[selectedIndex].setEnabled(false);
		carSelector.setOnCarSelectedListener(this);
	}

	/**
	 * 解锁车.
	 * 
	 * @param id
	 *            车的id
	 */
	final void unlockCar(final int id) {
		PlayerInfo.getInfo().car.add(Integer.valueOf(id));
		// The UI change is posted to the decor view so it runs on the UI thread; the report is
		// sent after the id is added to the owned list.
		getWindow().getDecorView().post(new UnlockCarRunnable(this, id));
		Report.sender.send(ReportSession.current());
	}

	/**
	 * selectedIndex is the indicator currently disabled; currentIndex mirrors CAR_ID through
	 * setCurrentIndex.
	 */
	private int selectedIndex;
	private int currentIndex;

	private ImageView[] carIndicators;

	/**
	 * 根据屏幕分辨率，选择不同的界面布局.
	 */
	private void setupScreenLayout() {
		int viewpagerMargin = 0;
		int screenType = Util.getScreenType();
		// Each supported screen type picks its own layout and selector margin; any other value
		// throws before a selector exists.
		switch (screenType) {

		case 480:
			setContentView(R.layout.select_car_small);

			// 对选择车viewpager的边距进行设置
			viewpagerMargin = 30;
			// The selector starts on the saved CAR_ID.
			carSelector = new CarSelectorView(getApplicationContext(), null, viewpagerMargin, PlayerInfo.getInfo().CAR_ID);
			break;
		case 640:
			setContentView(R.layout.select_car_middle);
			// 对选择车viewpager的边距进行设置
			viewpagerMargin = 80;
			carSelector = new CarSelectorView(getApplicationContext(), null, viewpagerMargin, PlayerInfo.getInfo().CAR_ID);
			break;
		case 1040:
			setContentView(R.layout.select_car_big);
			// 对选择车viewpager的边距进行设置
			viewpagerMargin = 150;
			carSelector = new CarSelectorView(getApplicationContext(), null, viewpagerMargin, PlayerInfo.getInfo().CAR_ID);
			break;
		default:
			throw new RuntimeException("屏幕类型错误===" + screenType);
		}
		LinearLayout scrollView = (LinearLayout) findViewById(R.id.select_car_viewGroup);
		LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		scrollView.addView(carSelector, scrollViewLp);
	}

	/**
	 * 设置当前选择的车的下标
	 * 
	 * @param index
	 *            选择的车的下标
	 */
	private void setCurrentIndex(int index) {
		currentIndex = index;
		// Both values are kept equal because the rest of the class reads one or the other.
		PlayerInfo.getInfo().CAR_ID = currentIndex;
	}

	/**
	 * 处理意图额外数据.
	 */
	private void handleIntentExtras() {

		// The buy dialog opens at startup only when the activity was launched with extras and the
		// saved car is still locked.
		if (getIntent().getExtras() != null && !Util.isCarUnlocked(PlayerInfo.getInfo().CAR_ID)) {
			showBuyDialog(PlayerInfo.getInfo().CAR_ID);
		}
	}

	@Override
	public void onClick(final View v) {
		// The tag set in initCarIndicators gives the car index; the indicator is updated first,
		// then the selector scrolls to it.
		int id = (Integer) v.getTag();
		updateSelection(id);
		carSelector.setCurrentCar(id);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The layout and carSelector must exist before setupCarSelection, which calls findViewById
		// and fills the selector.
		setupScreenLayout();
		handleIntentExtras();
		GameDataManager.loadCars(this.getApplicationContext());
		setupCarSelection();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// References are dropped so the views and indicators are not held after destruction.
		if (carSelector != null) {
			carSelector.removeAllViews();
			carSelector = null;
		}
		carIndicators = null;

	}

	@Override
	protected void onPause() {
		// Audio pauses unless a navigation flagged that it should continue; resetting the flag
		// makes the next pause stop the music.
		if (!GameDataManager.keepMusicPlaying) {
			AudioManager.getInstance().pause();
		}
		GameDataManager.keepMusicPlaying = false;

		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateMoney();
		updateCup();
	}

	/**
	 * 当窗口获得焦点时, 进行背景音乐的开启
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Music resumes when focus returns, and the flag is cleared for the same reason as in
		// onPause.
		if (hasFocus) {
			if (!AudioManager.getInstance().isPlaying()) {
				AudioManager.getInstance().resume();
			}
			GameDataManager.keepMusicPlaying = false;
		}
		super.onWindowFocusChanged(hasFocus);
	}

	public void back(View v) {
		back();
	}

	public void clickLeft(View v) {
		// There is no bounds check here; updateArrows hides the left arrow at index 0, which keeps
		// the index in range.
		currentIndex--;
		onCarSelected(currentIndex);
		updateSelection(currentIndex);
		carSelector.setCurrentCar(currentIndex);
	}

	public void clickRight(View v) {
		// updateArrows hides the right arrow on the last car.
		currentIndex++;
		onCarSelected(currentIndex);
		updateSelection(currentIndex);
		carSelector.setCurrentCar(currentIndex);
	}

	public void next(View v) {
		// Disabled to block a second tap from starting SelectMap twice; it is re-enabled only when
		// the buy dialog is shown instead.
		v.setEnabled(false);
		if (Util.isCarUnlocked(PlayerInfo.getInfo().CAR_ID)) {
			startActivity(new Intent(getApplicationContext(), SelectMap.class));
			GameDataManager.keepMusicPlaying = true;
			finish();
		} else {
			showBuyDialog(PlayerInfo.getInfo().CAR_ID);
			v.setEnabled(true);
		}
	}

	public void store(View v) {
		startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
	}

	/**
	 * 强化车操作
	 * @param v
	 */
	public void streng(View v) {
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		// CarStreng receives the index under the key "index".
		intent.putExtra("index", currentIndex);
		startActivity(intent);
		GameDataManager.keepMusicPlaying = true;
		finish();
	}

	/**
	 * 显示购买车的对话框;
	 */
	public void zheKou(View v) {
		showBuyDialog(PlayerInfo.getInfo().CAR_ID);
	}

	/**
	 * 更新车的选中状态
	 * 
	 * @param index
	 *            车的下标
	 */
	private void updateSelection(int index) {
		// Out-of-range indexes are ignored, and re-selecting the same index changes nothing.
		if (index >= 0 && index <= carCount - 1) {
			if (selectedIndex != index) {
				carIndicators[selectedIndex].setEnabled(true);
				carIndicators[index].setEnabled(false);
				selectedIndex = index;
			}
		}
	}

	/**
	 * Hides the lock on every item whose car id is owned, at a cost of cars times owned ids; it
	 * never shows a lock again.
	 */
	final void updateLocks() {
		for (int i = 0; i < GameDataManager.cars.size(); i++) {
			for (int j = 0; j < PlayerInfo.getInfo().car.size(); j++) {
				int carId = ((Integer) PlayerInfo.getInfo().car.get(j)).intValue();
				if (GameDataManager.cars.get(i).getId() == carId) {
					carSelector.getChildAt(i).findViewById(R.id.select_car_car_lock).setVisibility(View.GONE);
				}
			}
		}
	}

	final void showBuyDialog(int carIndex) {
		// A new dialog is built only when none exists or the previous one is no longer showing.
		if (buyDialog == null || !buyDialog.isShowing()) {
			CarTestDialogBuilder builder = new CarTestDialogBuilder(this);
			builder.setPositiveListener(new BuyDialogConfirmListener(this, carIndex));
			builder.setNegativeListener(new BuyDialogCancelListener(this));
			buyDialog = builder.create(carIndex);
			buyDialog.show();
		}
	}

	private void updateBars() {
		ViewGroup bar1 = (ViewGroup) findViewById(R.id.select_car_bar1);
		ViewGroup bar2 = (ViewGroup) findViewById(R.id.select_car_bar2);
		ViewGroup bar3 = (ViewGroup) findViewById(R.id.select_car_bar3);

		// All three bars show stats of the car at CAR_ID.
		buildProgressBar(bar1, GameDataManager.cars.get(PlayerInfo.getInfo().CAR_ID).getMaxSpeed());
		buildProgressBar(bar2, GameDataManager.cars.get(PlayerInfo.getInfo().CAR_ID).getAcceleration());
		buildProgressBar(bar3, GameDataManager.cars.get(PlayerInfo.getInfo().CAR_ID).getControl());
	}

	private void updatePrice(int index) {
		LinearLayout priceView = (LinearLayout) findViewById(R.id.select_car_price);
		int price = GameDataManager.cars.get(index).getPrice();
		// Shows the raw price, not the times-10000 amount that is charged.
		Util.showNumber(priceView, getApplicationContext(), price, 2);
	}

	private void updateCarName() {
		// Only indexes 0-3 have name images; any other index throws.
		switch (PlayerInfo.getInfo().CAR_ID) {
		case 0:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car1_name);
			break;
		case 1:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car2_name);
			break;
		case 2:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car3_name);
			break;
		case 3:
			findViewById(R.id.select_car_name2).setBackgroundResource(R.drawable.select_car_car4_name);
			break;
		default:
			throw new RuntimeException("车的索引错误！");
		}
	}

	private void updateCup() {
		LinearLayout linearLayout = (LinearLayout) findViewById(R.id.cup);
		Util.showNumber(linearLayout, getApplicationContext(), PlayerInfo.getInfo().cup, 1);
	}

	/**
	 * 更新加强按钮的状态
	 */
	private void updateStrengthButton() {
		ImageView streng = (ImageView) findViewById(R.id.select_car_streng);
		ImageView strengLight = (ImageView) findViewById(R.id.select_streng_light);
		// There are three states: a locked car hides the button and its glow; a strengthened car
		// shows a disabled image and stops the glow; otherwise the glow fades 0 to 1 over 1 s,
		// restarting without end because a repeat count of -1 means infinite.
		if (!Util.isCarUnlocked(PlayerInfo.getInfo().CAR_ID)) {
			streng.setVisibility(View.GONE);
			strengLight.setVisibility(View.GONE);
		} else if (Util.isCarStrengthened(PlayerInfo.getInfo().CAR_ID)) {
			streng.setBackgroundResource(R.drawable.select_car_strenged);
			streng.setEnabled(false);
			streng.setVisibility(View.VISIBLE);
			strengLight.clearAnimation();
			strengLight.setVisibility(View.GONE);
		} else {
			Animation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
			alphaAnim.setDuration(1000L);
			alphaAnim.setRepeatCount(-1);
			alphaAnim.setRepeatMode(Animation.RESTART);
			streng.setBackgroundResource(R.drawable.selecter_car_streng);
			streng.setEnabled(true);
			streng.setVisibility(View.VISIBLE);
			strengLight.setVisibility(View.VISIBLE);
			strengLight.startAnimation(alphaAnim);
		}
	}

	final void updateMoney() {
		LinearLayout moneyLayout = (LinearLayout) findViewById(R.id.money);
		Util.showNumber(moneyLayout, getApplicationContext(), PlayerInfo.getInfo().money, 1);
	}

	private void updateNextButton() {
		View next = findViewById(R.id.next);
		// next() uses the same unlock test, so the button image matches what a tap will do.
		if (Util.isCarUnlocked(PlayerInfo.getInfo().CAR_ID)) {
			next.setBackgroundResource(R.drawable.selecter_page_next);
		} else {
			next.setBackgroundResource(R.drawable.selecter_buy);
		}
	}

	/**
	 * 更新箭头状态
	 */
	private void updateArrows() {
		// With a single car, index 0 takes the first branch, so the right arrow stays visible.
		if (currentIndex == 0) {
			findViewById(R.id.select_car_left).setVisibility(View.INVISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		} else if (currentIndex == GameDataManager.cars.size() - 1) {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.INVISIBLE);
		} else {
			findViewById(R.id.select_car_left).setVisibility(View.VISIBLE);
			findViewById(R.id.select_car_right).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onCarSelected(final int index) {
		SoundManager.getInstance().play(R.raw.scroller_2d);
		// Must run first, because every later update reads CAR_ID or currentIndex.
		setCurrentIndex(index);
		updateStrengthButton();
		updatePrice(PlayerInfo.getInfo().CAR_ID);
		updateArrows();
		updateSelection(index);
		updateBars();
		updateCarName();
		updateNextButton();
	}

}
