/*
 * Reads the follow-state reply for the profile screen and keeps the activity's followed flag in
 * step with the button label.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 设置关注按钮的 “加关注”、“取消关注”，标签内容
 */
class FollowStateCallback implements ResponseCallback {
    final OtherInfoActivity activity;

    FollowStateCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {

            // The data must be an Integer. 0 means not followed; any other value, e.g. 1, means
            // followed and switches the label to the unfollow string. A failed reply leaves both
            // flag and label as they were.
            int result = ((Integer) data).intValue();

            if (result == 0) {
                activity.followed = false;
                activity.followButton.setText(activity.getResources()
                        .getString(R.string.my_follow_or_fans_follow));
            } else {
                activity.followed = true;
                activity.followButton.setText(activity.getResources()
                        .getString(R.string.my_follow_or_fans_unfollow));
            }
        }
    }
}
