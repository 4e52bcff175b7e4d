/*
 * Handles a click on the execution-ranking tab of RankingActivity. It marks the tab selected,
 * swaps which of two views is visible and makes execution the current ranking type. The execution
 * list is built lazily on the first click, and a network refresh runs only while its adapter is
 * still empty.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;
import android.widget.Button;

class ExecutionTabListener
    implements android.view.View.OnClickListener
{

    ExecutionTabListener(RankingActivity rankingactivity, View view, View view1, Button button, View view2)
    {
        activity = rankingactivity;
        primaryView = view;
        secondaryView = view1;
        tabButton = button;
        contentView = view2;
    }

    public void onClick(View view)
    {
        view.setSelected(true);
        // Visibility 4 is View.INVISIBLE and 0 is View.VISIBLE, so the first view is hidden but
        // keeps its layout space.
        primaryView.setVisibility(4);
        secondaryView.setVisibility(0);
        tabButton.setSelected(false);
        // The block below dereferences executionRefreshView, so this lazy setup has to come before
        // it.
        if(activity.executionRefreshView == null)
            activity.setupExecutionList(contentView);
        // Clicking the tab that is already active changes nothing further, so repeated clicks
        // trigger no extra refreshes.
        if(activity.currentRankingType != RankingActivity.RankingType.EXECUTION)
        {
            activity.currentRankingType = RankingActivity.RankingType.EXECUTION;
            activity.executionRefreshView.setVisibility(0);
            activity.influenceRefreshView.setVisibility(4);
            if(activity.executionAdapter.getCount() == 0)
                activity.refreshRanking();
        }
    }

    final RankingActivity activity;
    private final View primaryView;
    private final View secondaryView;
    private final View contentView;
    private final Button tabButton;
}
