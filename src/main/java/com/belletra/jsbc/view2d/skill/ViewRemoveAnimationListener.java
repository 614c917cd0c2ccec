/*
 * Animation listener that, when the animation ends, removes the given icon from its container and
 * clears the enhance screen's animating flag.
 */
package com.belletra.jsbc.view2d.skill;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;

class ViewRemoveAnimationListener implements Animation.AnimationListener
{
    final ToolsEnhance enhance;
    private final ViewGroup container;
    private final ImageView iconView;

    ViewRemoveAnimationListener(ToolsEnhance enhance, ViewGroup vg, ImageView imageView)
    {
        this.enhance = enhance;
        this.container = vg;
        this.iconView = imageView;
    }

    public void onAnimationEnd(Animation animation)
    {
        // The icon is removed before the flag is cleared, so by the time isAnimating reads false
        // the icon is already gone.
        this.container.removeView(this.iconView);
        this.enhance.isAnimating = false;
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
    }
}
