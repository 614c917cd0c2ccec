/*
 * UI-thread half of DelayedHideNoticesRunnable. It hides the given panel view and the six numbered
 * big-skill notices under BigSkillView's root. All seven become INVISIBLE and keep their layout
 * space, whereas EliminateHud.hideNotices sets its notices GONE.
 */
package com.belletra.jsbc.view2d.game;

import android.view.View;

import com.belletra.jsbc.R;

class HideBigNoticesRunnable implements Runnable {
    final DelayedHideNoticesRunnable parent;
    
    private final View view;
    
    HideBigNoticesRunnable(DelayedHideNoticesRunnable parent, View view) {
        this.parent = parent;
        this.view = view;
    }
    
    @Override
    public void run() {
        // The notices are looked up through the parent's screen at run time, so they come from
        // whatever rootView BigSkillView holds then.
        View item_big_notice_one = parent.screen.rootView.findViewById(R.id.item_big_notice_one);
        View item_big_notice_two = parent.screen.rootView.findViewById(R.id.item_big_notice_two);
        View item_big_notice_three = parent.screen.rootView.findViewById(R.id.item_big_notice_three);
        View item_big_notice_four = parent.screen.rootView.findViewById(R.id.item_big_notice_four);
        View item_big_notice_five = parent.screen.rootView.findViewById(R.id.item_big_notice_five);
        View item_big_notice_six = parent.screen.rootView.findViewById(R.id.item_big_notice_six);
        view.setVisibility(View.INVISIBLE);
        item_big_notice_one.setVisibility(View.INVISIBLE);
        item_big_notice_two.setVisibility(View.INVISIBLE);
        item_big_notice_three.setVisibility(View.INVISIBLE);
        // The order of these hide calls does not matter, since each changes only its own view.
        item_big_notice_five.setVisibility(View.INVISIBLE);
        item_big_notice_six.setVisibility(View.INVISIBLE);
        item_big_notice_four.setVisibility(View.INVISIBLE);
    }
}
