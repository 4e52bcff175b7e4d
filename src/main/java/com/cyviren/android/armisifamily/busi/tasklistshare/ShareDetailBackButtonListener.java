/*
 * Forwards a click to ShareTaskDetailActivity.onBackButtonClicked with the clicked view, so the
 * activity decides what going back does.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class ShareDetailBackButtonListener
    implements android.view.View.OnClickListener
{

    ShareDetailBackButtonListener(ShareTaskDetailActivity sharetaskdetailactivity)
    {
        activity = sharetaskdetailactivity;
    }

    public void onClick(View view)
    {
        activity.onBackButtonClicked(view);
    }

    final ShareTaskDetailActivity activity;
}
