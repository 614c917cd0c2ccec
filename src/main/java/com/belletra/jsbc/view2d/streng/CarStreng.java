/*
 * Upgrade screen for one car, chosen by the int extra "index": it draws six stat bars from
 * GameDataManager.cars and shows the car's name, its image, money and cups. Upgrading charges the
 * car's fee point. On success, StrengCallback calls saveStreng, which records the index, saves,
 * and posts StrengTipsTask to toast and return to SelectCar. onCreate picks the layout first, then
 * reads index and builds blinkAnimation before any bar is built.
 */
package com.belletra.jsbc.view2d.streng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.selectcar.SelectCar;
import com.belletra.jsbc.view2d.store.StoreBuyGold;
import com.belletra.jsbc.view2d.util.Util;

public class CarStreng extends BaseActivity {
    /**
     * Car position in GameDataManager.cars; getStrengLevelId also turns it into the fee point, so
     * only 0..3 can be upgraded.
     */
    private int index;

    /**
     * A single instance is set on every blinking cell, so they all fade in step; buildBar needs it
     * created first.
     */
    AlphaAnimation blinkAnimation;

    /**
     * 通过配置文件中强化车辆id得到配置在配置文件中的计费点
     */
    private int getStrengLevelId(int id) {
	int feeLevel = 0;
	// Maps index 0..3 to fee points 14..17 (index + 14); any other index throws before Fee.pay is
	// reached.
	switch (id) {
	case 0:
	    feeLevel = 14;
	    break;
	case 1:
	    feeLevel = 15;
	    break;
	case 2:
	    feeLevel = 16;
	    break;
	case 3:
	    feeLevel = 17;
	    break;
	default:
	    throw new RuntimeException("错误的强化车辆索引：" + id);
	}
	return feeLevel;
    }

    /**
     * Converts a value in dp to a value in px
     */
    public static int dpToPx(Context context, int dpValue) {
	// Adds ±0.5 before the int cast truncates, which rounds to nearest for both signs; for
	// example, -8 dp at density 1.3 gives -10.4 - 0.5 = -10.9, truncated to -10.
	int d = dpValue >= 0 ? 1 : -1;
	return (int) (dpValue * context.getResources().getDisplayMetrics().density + d * 0.5f);
    }

    /**
     * Called from StrengCallback.onSuccess. The toast and navigation are posted to the decor view
     * so that they run on the UI thread after the data is saved.
     */
    final void saveStreng() {
	// 强化成功
	PlayerInfo.getInfo().streng.add(index);

	GameDataManager.savePlayerInfo(getApplicationContext());

	getWindow().getDecorView().post(new StrengTipsTask(this));
    }

    /**
     * Fills linear with count foreground cells and also clears and refills all six background rows
     * with ten cells each, so after onCreate's six calls the backgrounds come from the last call.
     */
    private void buildBar(LinearLayout linear, int count) {
	LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// A negative right margin makes each cell overlap the next by 8 dp; the last cell of a row is
	// added without params, so the row doesn't end with that overlap.
	params.rightMargin = dpToPx(getApplicationContext(), -8);

	LinearLayout bg1 = (LinearLayout) findViewById(R.id.streng_bar_bg1);
	LinearLayout bg2 = (LinearLayout) findViewById(R.id.streng_bar_bg2);
	LinearLayout bg3 = (LinearLayout) findViewById(R.id.streng_bar_bg3);
	LinearLayout bg4 = (LinearLayout) findViewById(R.id.streng_bar_bg4);
	LinearLayout bg5 = (LinearLayout) findViewById(R.id.streng_bar_bg5);
	LinearLayout bg6 = (LinearLayout) findViewById(R.id.streng_bar_bg6);

	bg1.removeAllViews();
	bg2.removeAllViews();
	bg3.removeAllViews();
	bg4.removeAllViews();
	bg5.removeAllViews();
	bg6.removeAllViews();

	for (int i = 0; i < 10; i++) {
	    ImageView bg1img = new ImageView(getApplicationContext());
	    bg1img.setBackgroundResource(R.drawable.custom_progress_bottom);
	    ImageView bg2img = new ImageView(getApplicationContext());
	    bg2img.setBackgroundResource(R.drawable.custom_progress_bottom);
	    ImageView bg3img = new ImageView(getApplicationContext());
	    bg3img.setBackgroundResource(R.drawable.custom_progress_bottom);
	    ImageView bg4img = new ImageView(getApplicationContext());
	    bg4img.setBackgroundResource(R.drawable.custom_progress_bottom);
	    ImageView bg5img = new ImageView(getApplicationContext());
	    bg5img.setBackgroundResource(R.drawable.custom_progress_bottom);
	    ImageView bg6img = new ImageView(getApplicationContext());
	    bg6img.setBackgroundResource(R.drawable.custom_progress_bottom);
	    if (i == 9) {
		bg1.addView(bg1img);
		bg2.addView(bg2img);
		bg3.addView(bg3img);
		bg4.addView(bg4img);
		bg5.addView(bg5img);
		bg6.addView(bg6img);
	    } else {
		bg1.addView(bg1img, params);
		bg2.addView(bg2img, params);
		bg3.addView(bg3img, params);
		bg4.addView(bg4img, params);
		bg5.addView(bg5img, params);
		bg6.addView(bg6img, params);
	    }
	}

	// Worked case: count 5 gives three plain top1 cells followed by two blinking top2 cells; count
	// 1 gives one blinking cell; count 0 or less adds nothing.
	for (int i = 0; i < count; i++) {
	    ImageView img = new ImageView(getApplicationContext());
	    img.setBackgroundResource(R.drawable.custom_progress_top1);
	    if (i == (count - 1)) {
		// 最后一个
		ImageView img2 = new ImageView(getApplicationContext());
		img2.setBackgroundResource(R.drawable.custom_progress_top2);
		img2.setAnimation(this.blinkAnimation);
		linear.addView(img2);
	    } else if (i == (count - 2)) {
		// 倒数第二个
		ImageView img2 = new ImageView(getApplicationContext());
		img2.setBackgroundResource(R.drawable.custom_progress_top2);
		img2.setAnimation(this.blinkAnimation);
		linear.addView(img2, params);
	    } else {
		linear.addView(img, params);
	    }
	}
    }

    private void strengthenCar() {
	// 获取强化车辆所配置的计费点
	int feeLevelId = getStrengLevelId(index);
	Fee.getInstance().pay(feeLevelId, new StrengCallback(this));

    }

    private void back() {
	// Shared by the back key, the back button and StrengTipsTask; it starts SelectCar and then
	// finishes this screen.
	startActivity(new Intent(getApplicationContext(), SelectCar.class));
	finish();
    }

    /**
     * 根据不同的屏幕尺寸设置不同的布局
     */
    private void setLayoutForScreen() {
	int screenType = Util.getScreenType();
	// 480 and 640 share the middle layout, and 1040 uses the big one; any other value throws, so
	// this screen can't open there.
	switch (screenType) {
	case 480:
	    setContentView(R.layout.streng_car_middle);
	    break;
	case 640:
	    setContentView(R.layout.streng_car_middle);
	    break;
	case 1040:
	    setContentView(R.layout.streng_car_big);
	    break;
	default:
	    throw new RuntimeException("screenType is error" + screenType);
	}
    }

    private void refreshCupView() {
	LinearLayout linear = (LinearLayout) findViewById(R.id.cup);
	Util.showNumber(linear, this.getApplicationContext(),
		PlayerInfo.getInfo().cup, 1);
    }

    private void refreshMoneyView() {
	LinearLayout linear = (LinearLayout) findViewById(R.id.money);
	Util.showNumber(linear, this.getApplicationContext(),
		PlayerInfo.getInfo().money, 1);
    }

    /**********************************************************************************************
     * 以下为响应的接口方法
     *********************************************************************************************/

    public void streng(View view) {
	// Layout click handler (the View is unused) that starts the paid upgrade for the current
	// index.
	strengthenCar();
    }

    public void back(View view) {
	back();
    }

    public void store(View view) {
	startActivity(new Intent(getApplicationContext(), StoreBuyGold.class));
    }

    @Override
    public void onBackPressed() {
	back();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// This must come first, because every findViewById below needs the chosen layout.
	setLayoutForScreen();

	index = getIntent().getExtras().getInt("index");

	// Fades from transparent to opaque over one second and restarts endlessly, which makes the
	// last two cells of each bar blink.
	blinkAnimation = new AlphaAnimation(0, 1);
	blinkAnimation.setDuration(1000);
	blinkAnimation.setRepeatCount(Animation.INFINITE);
	blinkAnimation.setRepeatMode(Animation.RESTART);

	LinearLayout bar1 = (LinearLayout) findViewById(R.id.streng_bar1);
	LinearLayout bar2 = (LinearLayout) findViewById(R.id.streng_bar2);
	LinearLayout bar3 = (LinearLayout) findViewById(R.id.streng_bar3);
	LinearLayout bar4 = (LinearLayout) findViewById(R.id.streng_bar4);
	LinearLayout bar5 = (LinearLayout) findViewById(R.id.streng_bar5);
	LinearLayout bar6 = (LinearLayout) findViewById(R.id.streng_bar6);

	// Each bar gets the stat plus 2 cells; bar4 to bar6 receive the same three stats as bar1 to
	// bar3.
	buildBar(bar1, GameDataManager.cars.get(index).getMaxSpeed() + 2);
	buildBar(bar2, GameDataManager.cars.get(index).getAcceleration() + 2);
	buildBar(bar3, GameDataManager.cars.get(index).getControl() + 2);
	buildBar(bar4, GameDataManager.cars.get(index).getMaxSpeed() + 2);
	buildBar(bar5, GameDataManager.cars.get(index).getAcceleration() + 2);
	buildBar(bar6, GameDataManager.cars.get(index).getControl() + 2);

	ImageView name = (ImageView) findViewById(R.id.streng_name);
	name.setBackgroundResource(GameDataManager.cars.get(index).getName());

	ImageView carImg = (ImageView) findViewById(R.id.streng_car_img);
	carImg.setBackgroundResource(GameDataManager.cars.get(index).getImg());

	refreshMoneyView();
	refreshCupView();
    }

    @Override
    protected void onPause() {
	// Unlike StoreBuyGold, this pauses music on every pause, ignoring keepMusicPlaying.
	AudioManager.getInstance().pause();
	super.onPause();
    }

    @Override
    protected void onResume() {
	if (!AudioManager.getInstance().isPlaying())
	    AudioManager.getInstance().resume();
	super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	super.onWindowFocusChanged(hasFocus);
	// Regaining focus resumes music if it is stopped and clears keepMusicPlaying.
	if (hasFocus) {
	    if (!AudioManager.getInstance().isPlaying())
		AudioManager.getInstance().resume();
	    GameDataManager.keepMusicPlaying = false;
	}
    }
}
