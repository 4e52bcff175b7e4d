package com.cyviren.android.armisifamily.slideout;

import android.view.animation.Animation;

/**
 * Close Animation Listener: once the cover has slid back, the slideout's activity is finished
 * without a transition, leaving the screen underneath as the cover showed it.
 */
class CloseAnimationListener implements Animation.AnimationListener
{
    final Slideout slideout;

    CloseAnimationListener(Slideout s)
    {
        slideout = s;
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
        slideout.activity.finish();
        slideout.activity.overridePendingTransition(0, 0);
    }
}
