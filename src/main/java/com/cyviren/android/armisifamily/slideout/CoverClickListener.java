/*
 * Click listener for the slide-out cover image: any tap on the cover plays its Slideout's close
 * animation.
 */
package com.cyviren.android.armisifamily.slideout;

import android.view.View;

/**
 * Cover Click响应处理
 */
class CoverClickListener implements View.OnClickListener
{
    final Slideout slideout;

    CoverClickListener(Slideout s)
    {
        slideout = s;
    }

    @Override
    public void onClick(View arg0)
    {
        slideout.close();
    }
}
