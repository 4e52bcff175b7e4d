/*
 * Records the user-tag list's measured width once, just before a draw, as the maximum row width in
 * both the activity and its userTagsState, then unregisters itself.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

class MeasureWidthListener
    implements android.view.ViewTreeObserver.OnPreDrawListener
{

    MeasureWidthListener(CommunityListTagActivity communitylisttagactivity)
    {
        activity = communitylisttagactivity;
    }

    public boolean onPreDraw()
    {
        // addTagFlagB keeps the width from being overwritten if another such listener fires after
        // the first one has set it.
        if(!activity.addTagFlagB)
        {
            activity.maxRowWidth = activity.userTagsList.getMeasuredWidth();
            activity.addTagFlagB = true;
            activity.userTagsState.maxWidth = activity.maxRowWidth;
        }
        // The listener is removed on every call, so it acts for a single pre-draw pass; returning
        // true lets that frame draw.
        activity.userTagsList.getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    final CommunityListTagActivity activity;
}
