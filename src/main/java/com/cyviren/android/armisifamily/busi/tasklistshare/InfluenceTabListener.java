/*
 * Handles a click on the influence-ranking tab of RankingActivity, mirroring the execution tab. It
 * selects the clicked view, shows the first view and hides the second, deselects the other tab
 * button and switches the current ranking type to INFLUENCE.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;
import android.widget.Button;

class InfluenceTabListener
    implements android.view.View.OnClickListener
{

    InfluenceTabListener(RankingActivity rankingactivity, View view, View view1, Button button)
    {
        activity = rankingactivity;
        primaryView = view;
        secondaryView = view1;
        tabButton = button;
    }

    public void onClick(View view)
    {
        view.setSelected(true);
        primaryView.setVisibility(0);
        secondaryView.setVisibility(4);
        tabButton.setSelected(false);
        // Nothing is set up lazily here, so executionRefreshView must already exist whenever this
        // tab is clicked while another type is current.
        if(activity.currentRankingType != RankingActivity.RankingType.INFLUENCE)
        {
            activity.currentRankingType = RankingActivity.RankingType.INFLUENCE;
            activity.executionRefreshView.setVisibility(4);
            activity.influenceRefreshView.setVisibility(0);
            // A refresh is requested only when the influence list has no rows, so switching back
            // to a loaded tab keeps its data.
            if(activity.influenceAdapter.getCount() == 0)
                activity.refreshRanking();
        }
    }

    private final View primaryView;
    private final View secondaryView;
    private final Button tabButton;
    final RankingActivity activity;
}
