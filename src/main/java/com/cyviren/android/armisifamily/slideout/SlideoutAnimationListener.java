/*
 * Listener for the slide-out open animation: when it ends, it drops the animation and moves the
 * cover's real layout position to x = -offset. The cover then stays where the fill-after
 * translation left it and takes clicks at that spot.
 */
package com.cyviren.android.armisifamily.slideout;

import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;

/**
 * Slideout Animation Listener
 */
class SlideoutAnimationListener implements Animation.AnimationListener
{
    final Slideout slideout;
    private final int offset;

    SlideoutAnimationListener(Slideout s, int offSet)
    {
        slideout = s;
        this.offset = offSet;
    }

    @Override
    public void onAnimationStart(Animation animation)
    {
    }

    @Override
    public void onAnimationRepeat(Animation animation)
    {
    }

    @Override
    public void onAnimationEnd(Animation animation)
    {
        slideout.cover.setAnimation(null);
        // With offset -180, the cover is placed at x = 180.
        AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, -offset, 0);
        slideout.cover.setLayoutParams(params);
    }
}
