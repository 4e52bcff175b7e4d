/*
 * Switches the favorites screen to its first tab. It records the tab index, shows the course
 * underline, selected button and refresh view, and hides the favor ones.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final MyFavoriteCollections collections;

    FirstTabClickListener(MyFavoriteCollections activity) {
        this.collections = activity;
    }

    @Override
    public void onClick(View v) {
        this.collections.currentTab = this.collections.favorTabIndex;
        this.collections.courseTabLine.setVisibility(View.VISIBLE);
        this.collections.favorTabLine.setVisibility(View.GONE);
        this.collections.courseTabButton.setSelected(true);
        this.collections.favorTabButton.setSelected(false);
        this.collections.courseRefreshView.setVisibility(View.VISIBLE);
        this.collections.favorRefreshView.setVisibility(View.GONE);
        // An offset of zero or less means nothing has been loaded yet, so executing tasks are
        // fetched with both flags false; a positive offset keeps what is already shown.
        if (this.collections.favorOffset <= 0) {
            this.collections.loadExecutingTasks(false, false);
        }

    }
}
