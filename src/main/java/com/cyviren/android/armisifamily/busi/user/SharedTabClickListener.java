/*
 * Switches MyShareOrFavouriteActivity to the shared-list tab. The clicked view becomes selected
 * and the other tab button deselected; the content view shows and the other view hides. listKind
 * records the current tab. The refresh views are swapped only when the tab actually changes, and a
 * fetch starts only if the adapter is also empty.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.widget.Button;

class SharedTabClickListener implements View.OnClickListener {
    final MyShareOrFavouriteActivity activity;

    private final View contentView;
    private final View hiddenView;
    private final Button tabButton;

    SharedTabClickListener(MyShareOrFavouriteActivity activity, View contentView, View hiddenView, Button tabButton) {
        this.activity = activity;

        this.contentView = contentView;
        this.hiddenView = hiddenView;

        this.tabButton = tabButton;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        contentView.setVisibility(View.VISIBLE);
        hiddenView.setVisibility(View.INVISIBLE);

        tabButton.setSelected(false);

        if (activity.listKind != MyShareOrFavouriteActivity.ListKind.SHARED_TASK_LIST) {
            activity.listKind = MyShareOrFavouriteActivity.ListKind.SHARED_TASK_LIST;

            activity.topicRefreshView.setVisibility(View.INVISIBLE);
            activity.sharedRefreshView.setVisibility(View.VISIBLE);
            // Checking getCount avoids reloading a list that was already filled on an earlier
            // visit to this tab.
            if (activity.adapter.getCount() == 0) {
                activity.refresh();
            }
        }
    }
}
