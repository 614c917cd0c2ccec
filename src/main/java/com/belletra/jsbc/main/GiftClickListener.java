/*
 * Click handler for the new-player gift view: it claims the gift, stops the gift view's animation,
 * shows the begin page again and hides the inflated new-player panel.
 */
package com.belletra.jsbc.main;

import android.view.View;
import android.view.ViewStub;

class GiftClickListener implements View.OnClickListener {

    private final View giftView;
    private final View beginPageView;
    private final ViewStub newPlayerStub;
    final NewPlayerGiftManager manager;

    GiftClickListener(NewPlayerGiftManager manager, View giftView, View beginPageView,
            ViewStub newPlayerStub) {
        this.manager = manager;
        this.giftView = giftView;
        this.beginPageView = beginPageView;
        this.newPlayerStub = newPlayerStub;
    }

    @Override
    public void onClick(View v) {
        manager.claimNewPlayerGift();
        giftView.clearAnimation();
        beginPageView.setVisibility(View.VISIBLE);
        // After a ViewStub has been inflated, setting its visibility is applied to the inflated
        // view, so this hides the gift panel.
        newPlayerStub.setVisibility(View.GONE);
    }
}
