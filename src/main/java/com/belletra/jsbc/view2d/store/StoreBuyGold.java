/*
 * Store screen where taps on the cup tile or one of six coin tiles start a payment through Fee.
 * The handler given to Fee credits PlayerInfo, saves it, and posts a refresh task that calls back
 * into refreshCup or refreshMoney here. onCreate sets the layout before binding listeners and
 * drawing both counters. Music pausing follows the shared keepMusicPlaying flag.
 */
package com.belletra.jsbc.view2d.store;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.belletra.f3d.audio.AudioManager;
import com.belletra.jsbc.R;
import com.belletra.jsbc.main.BaseActivity;
import com.belletra.jsbc.thridparty.Fee;
import com.belletra.jsbc.view2d.init2d.GameDataManager;
import com.belletra.jsbc.view2d.init2d.PlayerInfo;
import com.belletra.jsbc.view2d.util.Util;

public class StoreBuyGold extends BaseActivity implements View.OnClickListener {

    /**
     * Order matters: position i maps to pay config id i + 20, so bg1 pays item 20 and bg6 pays
     * item 25.
     */
    private static final int[] bgIds = new int[] { R.id.store_buy_gold_bg1,
	    R.id.store_buy_gold_bg2, R.id.store_buy_gold_bg3,
	    R.id.store_buy_gold_bg4, R.id.store_buy_gold_bg5,
	    R.id.store_buy_gold_bg6 };

    /**
     * 点击购买奖杯
     */
    private void buyCup() {
	int priceId = 26;
	Fee.getInstance().pay(priceId, new BuyCupCallback(this));
    }

    /**
     * 点击购买游戏币
     */
    private void buyGold(View bgView) {
	// An id that is not in bgIds ends the loop without starting any payment.
	for (int i = 0; i < bgIds.length; i++) {
	    if (bgView.getId() == bgIds[i]) {
		final int idIndex = i;
		int configId = idIndex + 20;

		Fee.getInstance().pay(configId,
			new BuyMoneyCallback(this, configId));

		break;
	    }
	}
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
	findViewById(R.id.store_buy_cup_bg).setOnClickListener(this);

	for (int i = 0; i < bgIds.length; i++) {
	    findViewById(bgIds[i]).setOnClickListener(this);
	}

	findViewById(R.id.back).setOnClickListener(this);
    }

    /**
     * Called from onCreate and from RefreshCupTask. It reads the current cup count from
     * PlayerInfo, so after a purchase it must run after the count is updated.
     */
    final void refreshCup() {
	LinearLayout linear = (LinearLayout) findViewById(R.id.cup);
	Util.showNumber(linear, this.getApplicationContext(),
		PlayerInfo.getInfo().cup, 1);
    }

    /**
     * Money counterpart of refreshCup, called by onCreate and RefreshMoneyTask.
     */
    final void refreshMoney() {
	LinearLayout linear = (LinearLayout) findViewById(R.id.money);
	Util.showNumber(linear, this.getApplicationContext(),
		PlayerInfo.getInfo().money, 1);
    }

    public void store(View view) {

    }

    @Override
    public void onClick(View v) {
	if (v.getId() == R.id.back) {
	    finish();
	} else if (v.getId() == R.id.store_buy_cup_bg) {
	    buyCup();
	} else {
	    buyGold(v);
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	Log.d("StoreBuyGold", "onCreate");
	super.onCreate(savedInstanceState);
	setContentView(R.layout.store_buy_gold);

	bindClickListeners();
	refreshMoney();
	refreshCup();
    }

    @Override
    protected void onPause() {
	Log.d("StoreBuyGold", "onPause");
	// The flag lets music keep playing while this screen is paused; it is cleared again whenever a
	// window regains focus.
	if (!GameDataManager.keepMusicPlaying) {
	    AudioManager.getInstance().pause();
	}

	super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
	if (hasFocus) {
	    if (!AudioManager.getInstance().isPlaying())
		AudioManager.getInstance().resume();
	    GameDataManager.keepMusicPlaying = false;
	}

	super.onWindowFocusChanged(hasFocus);
    }
}
