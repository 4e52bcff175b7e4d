/*
 * Deletes one user tag when its delete control is clicked. The label id stored as the clicked
 * view's tag goes to deleteUserLabel, the holder is removed from userTagItems, and the user-tag
 * area is redrawn.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class TagItemDeleteListener implements View.OnClickListener
{
    private final CommunityListTagActivity.SelectedTagHolder item;

    TagItemDeleteListener(CommunityListTagActivity communitylisttagactivity, CommunityListTagActivity.SelectedTagHolder selectedtagholder)
    {
        activity = communitylisttagactivity;
        item = selectedtagholder;
    }

    public void onClick(View view)
    {
        // The view's tag must be a Long; any other tag fails the cast before anything is removed.
        long l = ((Long)view.getTag()).longValue();
        activity.deleteUserLabel(l);
        activity.userTagItems.remove(item);
        activity.refreshUserTags();
    }

    final CommunityListTagActivity activity;
}
