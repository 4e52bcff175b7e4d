/*
 * Handles the reply to a follow action on one row of the follow/fans list. On success it hides
 * that row's follow button and shows its unfollow button, without rebuilding the row. The holder
 * is the row's click listener, which owns both buttons.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/*package*/class HolderStateOffCallback implements ResponseCallback {
    final MyFollowOrFansActivity.FollowOrFansAdapter.FollowClickListener holder;

    HolderStateOffCallback(MyFollowOrFansActivity.FollowOrFansAdapter.FollowClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            // INVISIBLE keeps the hidden button's space in the layout, so the row does not shift
            // when the buttons swap.
            holder.followButton.setVisibility(View.INVISIBLE);
            holder.unfollowButton.setVisibility(View.VISIBLE);
            ToastUtil.makeText(context, message, 2);
        }
    }
}
