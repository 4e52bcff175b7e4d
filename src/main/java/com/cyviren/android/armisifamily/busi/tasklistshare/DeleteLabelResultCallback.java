/*
 * Logs the outcome of a request that deletes a user's custom label. On success it writes a fixed
 * info message; otherwise it logs the server-supplied text in s as an error.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.util.Log;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class DeleteLabelResultCallback implements ResponseCallback
{

    DeleteLabelResultCallback(CommunityListTagActivity communitylisttagactivity)
    {
        activity = communitylisttagactivity;
    }

    /**
     * Only flag and s are read. The result object, the packet and the other arguments are ignored,
     * and nothing on the screen changes either way.
     */
    public void process(boolean flag, Context context, Object obj, float f, int i, String s, int j, Packet packet)
    {
        if(flag)
            Log.i("DeleteUserCustomLabelWithId", "\u81ea\u5b9a\u4e49\u6807\u7b7e\u5220\u9664\u6210\u529f!");
        else
            Log.e("DeleteUserCustomLabelWithId", s);
    }

    final CommunityListTagActivity activity;
}
