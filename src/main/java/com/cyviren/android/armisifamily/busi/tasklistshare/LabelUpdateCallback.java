/*
 * Reports the result of a request that saves a user label. The server message s is shown as a
 * toast in every case, and only on success is the label given at construction added as a user tag
 * item on the activity.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

class LabelUpdateCallback
    implements ResponseCallback
{

    LabelUpdateCallback(CommunityListTagActivity communitylisttagactivity, TaskListLabel tasklistlabel)
    {
        activity = communitylisttagactivity;
        label = tasklistlabel;
    }

    public void process(boolean flag, Context context, Object obj, float f, int i, String s, int j, Packet packet)
    {
        // The toast comes before the flag check, so failure text reaches the user as well.
        ToastUtil.showToast(activity, s, 2);
        if(flag)
            activity.addUserTagItem(label);
    }

    final CommunityListTagActivity activity;
    private final TaskListLabel label;
}
