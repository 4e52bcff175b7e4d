/*
 * Routes a click to ShareTaskDetailActivity.onBackButtonClicked, handing over the clicked view, so
 * this back control shares the activity's back handling.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class ShareDetailNavBackListener
    implements android.view.View.OnClickListener
{

    ShareDetailNavBackListener(ShareTaskDetailActivity sharetaskdetailactivity)
    {
        activity = sharetaskdetailactivity;
    }

    public void onClick(View view)
    {
        activity.onBackButtonClicked(view);
    }

    final ShareTaskDetailActivity activity;
}
