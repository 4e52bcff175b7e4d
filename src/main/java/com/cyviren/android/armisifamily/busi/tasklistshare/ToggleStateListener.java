/*
 * Toggles the user-tag panel of CommunityListTagActivity on each click. It shows or hides the
 * panel according to addingTag, then flips that flag.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class ToggleStateListener
    implements android.view.View.OnClickListener
{

    ToggleStateListener(CommunityListTagActivity communitylisttagactivity)
    {
        activity = communitylisttagactivity;
    }

    public void onClick(View view)
    {
        // The flag is updated after the show or hide call, so those methods still see the old
        // value while they run.
        if(activity.addingTag)
        {
            activity.hideUserTags();
            activity.addingTag = false;
        } else
        {
            activity.showUserTags();
            activity.addingTag = true;
        }
    }

    final CommunityListTagActivity activity;
}
