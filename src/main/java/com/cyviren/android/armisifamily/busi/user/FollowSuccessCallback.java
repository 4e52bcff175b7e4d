/*
 * Runs after a follow request on OtherInfoActivity. On success it switches the button to the
 * unfollow label and sets followed, so the next tap in FollowClickListener unfollows. It also
 * shows the server message as a toast.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 在关注别人之后调用
 */
class FollowSuccessCallback implements ResponseCallback {
    final OtherInfoActivity activity;

    FollowSuccessCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            activity.followButton.setText(activity.getResources()
                    .getString(R.string.my_follow_or_fans_unfollow));
            activity.followed = true;
            // On failure nothing changes, so the flag still reads not followed and the label
            // stays.
            ToastUtil.makeText(activity, message,
                    3).show();
        }
    }
}
