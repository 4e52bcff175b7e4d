/*
 * Response callback for a favorite-remove request on one row of the main list. It hides the
 * loading indicator. On success it zeroes that row's item visibility value, lowers its count, and
 * swaps the top drawable of the row's count view. A toast reports success or failure.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Favorite remove response callback
 */
class MainFavoriteRemoveCallback implements ResponseCallback {

    private final TextView countView;
    private final ShareTaskList2 item;
    final CommunityListMainActivity activity;

    MainFavoriteRemoveCallback(CommunityListMainActivity activity, ShareTaskList2 item, TextView v) {
        this.activity = activity;
        this.item = item;
        countView = v;
    }

    @Override
    public void process(boolean sucess, Context context, Object resultdata,
                        float progress, int errorCode, String summary, int seq, Packet packet) {
        Toast mToast;
        activity.hideLoading();
        if (sucess) {
            // Zero makes MainFavoriteToggleListener send the next click on this row to doFavor
            // again.
            item.setVisibility(0);
            item.updateFavoriteCount(false);
            // Only the top drawable changes here. The text of the count view is not rewritten by
            // this callback.
            countView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sqqd_wsc, 0, 0);
            mToast = ToastUtil.makeText(context, "\u5df2\u53d6\u6d88\u6536\u85cf", 1);
        } else {
            mToast = ToastUtil.makeText(context, "\u53d6\u6d88\u5931\u8d25", 1);
        }
        mToast.setGravity(56, 0, 100);
        mToast.show();
    }
}
