/*
 * Click handler that switches the main screen to the essence tab. It shows hotLine and hides
 * allLine and the tag selection layout. It also sets currentTab, which MainLoadMoreCallback reads
 * to pick an offset.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class MainShowPageOneListener implements View.OnClickListener {
    final CommunityListMainActivity activity;

    MainShowPageOneListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.allLine.setVisibility(View.GONE);
        activity.hotLine.setVisibility(View.VISIBLE);
        activity.tagSelectsLayout.setVisibility(View.GONE);
        activity.currentTab = activity.TAB_ESSENCE;
    }
}
