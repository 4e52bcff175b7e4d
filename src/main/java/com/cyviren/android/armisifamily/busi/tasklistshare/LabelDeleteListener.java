/*
 * When a pending tag's delete control is clicked, removes that tag from CommunityListTagActivity's
 * selected tags and asks the activity to redraw the selected-tag area.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class LabelDeleteListener implements android.view.View.OnClickListener
{
    private final CommunityListTagActivity.PendingTag label;

    LabelDeleteListener(CommunityListTagActivity communitylisttagactivity, CommunityListTagActivity.PendingTag pendingtag)
    {
        activity = communitylisttagactivity;
        label = pendingtag;
    }

    public void onClick(View view)
    {
        System.out.println("click delete");
        // remove(Object) finds the entry by equals. If nothing matches, the list stays unchanged,
        // but the redraw below still runs.
        activity.selectedTags.remove(label);
        activity.refreshSelectedTags();
    }

    final CommunityListTagActivity activity;
}
