/*
 * Click handler that switches the main screen to the shared tab. It shows allLine instead of
 * hotLine and sets currentTab, which MainLoadMoreCallback uses to pick its offset.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class MainShowPageTwoListener implements View.OnClickListener {
    final CommunityListMainActivity activity;

    MainShowPageTwoListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.hotLine.setVisibility(View.GONE);
        activity.allLine.setVisibility(View.VISIBLE);
        // Repeated clicks on this tab toggle the tag selection layout, while the essence tab
        // handler always hides it.
        if (activity.tagSelectsLayout.getVisibility() == View.VISIBLE) {
            activity.tagSelectsLayout.setVisibility(View.GONE);
        } else {
            activity.tagSelectsLayout.setVisibility(View.VISIBLE);
        }
        activity.currentTab = activity.TAB_SHARED;
    }
}
