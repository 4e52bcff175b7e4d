/*
 * Sends a click on its view to ShareTaskDetailActivity.onBackButtonClicked along with the clicked
 * view; it holds no state beyond the activity reference.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

class ShareDetailBackListener
    implements android.view.View.OnClickListener
{

    ShareDetailBackListener(ShareTaskDetailActivity sharetaskdetailactivity)
    {
        activity = sharetaskdetailactivity;
    }

    public void onClick(View view)
    {
        activity.onBackButtonClicked(view);
    }

    final ShareTaskDetailActivity activity;
}
