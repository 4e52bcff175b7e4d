/*
 * Response callback for a favorite-add request on one row of the main list. It hides the loading
 * indicator. On success it raises that row's item visibility value and count, then swaps the top
 * drawable of the row's count view. A toast reports success or failure.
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
 * Favorite add response callback
 */
class MainFavoriteAddCallback implements ResponseCallback {

    private final ShareTaskList2 item;
    final CommunityListMainActivity activity;

    private final TextView countView;

    MainFavoriteAddCallback(CommunityListMainActivity activity, ShareTaskList2 item, TextView v) {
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
            // A visibility above zero is what MainFavoriteToggleListener reads to route the next
            // click on this row to cancelFavor instead of doFavor.
            item.setVisibility(1);
            item.updateFavoriteCount(true);
            countView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sqqd_ysc, 0, 0);
            mToast = ToastUtil.makeText(context, "\u6536\u85cf\u6210\u529f", 1);
        } else {
            mToast = ToastUtil.makeText(context, "\u6536\u85cf\u5931\u8d25", 1);
        }
        mToast.setGravity(56, 0, 100);
        mToast.show();
    }
}
