/*
 * Counterpart of SharedTabClickListener for the topic tab. It selects the clicked view, deselects
 * the other tab button, and sets listKind to TOPIC. A repeated tap on this tab therefore only
 * repeats the visibility changes.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.widget.Button;

class TopicTabClickListener implements View.OnClickListener {
    final MyShareOrFavouriteActivity activity;
    private final Button tabButton;
    private final View shownView;
    private final View hiddenView;

    TopicTabClickListener(MyShareOrFavouriteActivity activity, Button tabButton, View shownView,
                          View hiddenView) {
        this.activity = activity;
        this.tabButton = tabButton;
        this.shownView = shownView;
        this.hiddenView = hiddenView;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        tabButton.setSelected(false);

        // shownView is set INVISIBLE and hiddenView VISIBLE, so the view this tab should reveal
        // must be passed as hiddenView.
        shownView.setVisibility(View.INVISIBLE);
        hiddenView.setVisibility(View.VISIBLE);
        // As on the shared tab, a fetch starts only when the topic list is empty.
        if (activity.listKind != MyShareOrFavouriteActivity.ListKind.TOPIC) {
            activity.listKind = MyShareOrFavouriteActivity.ListKind.TOPIC;

            // The topic refresh view is shown and the shared one hidden; the emptiness check uses
            // topicAdapter rather than the shared adapter.
            activity.topicRefreshView.setVisibility(View.VISIBLE);
            activity.sharedRefreshView.setVisibility(View.INVISIBLE);
            if (activity.topicAdapter.getCount() == 0) {
                activity.refresh();
            }
        }
    }
}
