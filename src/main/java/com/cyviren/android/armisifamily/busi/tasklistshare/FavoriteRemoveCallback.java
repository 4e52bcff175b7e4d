/*
 * Response callback for a favorite-remove request on the edit screen. It hides the loading
 * indicator first. On success it resets the shared task list's visibility value, lowers its
 * favorite count, and shows the new count with the uncollected icon. A toast reports either
 * outcome.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Favorite remove response callback
 */
class FavoriteRemoveCallback implements ResponseCallback {

    final CommunityListEditNew activity;

    FavoriteRemoveCallback(CommunityListEditNew activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean sucess, Context context, Object resultdata,
                        float progress, int errorCode, String summary, int seq, Packet packet) {
        Toast mToast;
        activity.hideLoading();
        if (sucess) {
            // The visibility value returns to 0 before the count update, and the count displayed
            // is read back after updateFavoriteCount(false).
            activity.sharedTaskList.setVisibility(0);
            activity.sharedTaskList.updateFavoriteCount(false);
            int favoriteCount = activity.sharedTaskList.getFavoriteCount();

            activity.collectButton.setImageResource(R.drawable.sqqd_wsc);
            mToast = ToastUtil.makeText(context, "\u5df2\u53d6\u6d88\u6536\u85cf", 1);
            activity.setCountText(activity.collectNumView, favoriteCount, "", false);
        } else {
            mToast = ToastUtil.makeText(context, "\u53d6\u6d88\u5931\u8d25", 1);
        }
        // Both branches assign mToast, so the positioning and show here always act on a toast.
        mToast.setGravity(56, 0, 100);
        mToast.show();
    }
}
