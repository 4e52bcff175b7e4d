/*
 * When the share-detail ViewPager selects a page, resets that page's scroll position. The view at
 * that index in the activity's scrollViews is scrolled to the top if it is a ScrollView; any other
 * view is left alone. Scroll-state and drag callbacks are ignored.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ScrollView;

class TabPageChangeListener
    implements ViewPager.OnPageChangeListener
{

    TabPageChangeListener(ShareTaskDetailActivity sharetaskdetailactivity)
    {
        activity = sharetaskdetailactivity;
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageSelected(int i)
    {
        // The page index i must be a valid index into scrollViews.
        View view = (View)activity.scrollViews.get(i);
        if(view instanceof ScrollView)
        {
            ScrollView scrollview = (ScrollView)view;
            scrollview.scrollTo(0, 0);
        }
    }

    final ShareTaskDetailActivity activity;
}
