/*
 * Runs after an unfollow request on OtherInfoActivity. On success it restores the follow label and
 * clears followed, so the next tap in FollowClickListener follows again. It shows a fixed
 * confirmation toast rather than the server message.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 在取消关注之后调用
 */
class UnfollowSuccessCallback implements ResponseCallback {
    final OtherInfoActivity activity;

    UnfollowSuccessCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            activity.followButton.setText(activity.getResources()
                    .getString(R.string.my_follow_or_fans_follow));
            // On failure nothing changes, so the flag still reads followed.
            activity.followed = false;
            ToastUtil.makeText(activity, "取消关注成功",
                    3).show();
        }
    }
}
