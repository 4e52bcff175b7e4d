/*
 * Switches the favorites screen to its second tab. It records the tab index, shows the favor
 * underline, selected button and refresh view, and hides the course ones.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final MyFavoriteCollections collections;

    SecondTabClickListener(MyFavoriteCollections activity) {
        this.collections = activity;
    }

    @Override
    public void onClick(View v) {
        this.collections.currentTab = this.collections.courseTabIndex;
        this.collections.courseTabLine.setVisibility(View.GONE);
        this.collections.favorTabLine.setVisibility(View.VISIBLE);
        this.collections.courseTabButton.setSelected(false);
        this.collections.favorTabButton.setSelected(true);
        this.collections.courseRefreshView.setVisibility(View.GONE);
        this.collections.favorRefreshView.setVisibility(View.VISIBLE);
        // A course offset of zero or less triggers loadFavoriteTasks with both flags false;
        // otherwise the list already loaded is reused.
        if (this.collections.courseOffset <= 0) {
            this.collections.loadFavoriteTasks(false, false);
        }

    }
}
