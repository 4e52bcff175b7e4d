/*
 * Response callback for a favorite-add request on the edit screen. It hides the loading indicator
 * first. On success it updates the shared task list's visibility value and favorite count, then
 * shows the new count and the collected icon. A toast reports either outcome.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Favorite add response callback
 */
class FavoriteAddCallback implements ResponseCallback {

    final CommunityListEditNew activity;

    FavoriteAddCallback(CommunityListEditNew activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean sucess, Context context, Object resultdata,
                        float progress, int errorCode, String summary, int seq, Packet packet) {
        Toast mToast;
        activity.hideLoading();
        if (sucess) {
            // The visibility value is set to 1 before the count update, and the count shown below
            // is read back after updateFavoriteCount(true) has run.
            activity.sharedTaskList.setVisibility(1);
            activity.sharedTaskList.updateFavoriteCount(true);
            int favoriteCount = activity.sharedTaskList.getFavoriteCount();

            activity.collectButton.setImageResource(R.drawable.sqqd_ysc);
            mToast = ToastUtil.makeText(context, "\u6536\u85cf\u6210\u529f", 1);
            activity.setCountText(activity.collectNumView, favoriteCount, "", false);
        } else {
            mToast = ToastUtil.makeText(context, "\u6536\u85cf\u5931\u8d25", 1);
        }
        // Both branches assign mToast, so the shared positioning and show below always have a
        // toast to act on.
        mToast.setGravity(56, 0, 100);
        mToast.show();
    }
}
