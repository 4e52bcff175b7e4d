/*
 * Decides from a server reply whether downloading a shared list needs confirmation first. A
 * positive count in the reply opens a confirm/cancel dialog on the owning CommunityListEdit; any
 * other reply calls its downloadList directly.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.DialogHelper;

class DownloadConfirmCallback
    implements ResponseCallback
{

    DownloadConfirmCallback(CommunityListEdit communitylistedit)
    {
        activity = communitylistedit;
    }

    public void process(boolean flag, Context context, Object obj, float f, int i, String s, int j, Packet packet)
    {
        boolean flag1;
        // The reply is read as an integer through its text form. A reply of 2 asks first, while
        // null or 0 downloads at once; a non-numeric reply throws NumberFormatException.
        if(obj != null && Integer.parseInt(obj.toString()) > 0)
            flag1 = true;
        else
            flag1 = false;
        if(flag1)
            DialogHelper.createDialog(activity, "\u63d0\u793a", "\u60a8\u5df2\u7ecf\u4e0b\u8f7d\u8fc7\u8be5\u6e05\u5355\uff0c\u60a8\u786e\u5b9a\u8981\u518d\u4e0b\u8f7d\u4e00\u4efd\u5417\uff1f", "\u786e\u8ba4", "\u53d6\u6d88", new ConfirmDialogListener(this), new CancelDialogListener(this), -1).show();
        else
            activity.downloadList();
    }

    final CommunityListEdit activity;
}
