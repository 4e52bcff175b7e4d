/*
 * Mirror of HolderStateOffCallback for an unfollow action on a list row: on success the follow
 * button becomes visible again and the unfollow button is hidden. A failed reply leaves both
 * buttons as they were.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/*package*/class HolderStateOnCallback implements ResponseCallback {
    final MyFollowOrFansActivity.FollowOrFansAdapter.UnfollowClickListener holder;

    HolderStateOnCallback(MyFollowOrFansActivity.FollowOrFansAdapter.UnfollowClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            holder.followButton.setVisibility(View.VISIBLE);
            // Using INVISIBLE rather than GONE keeps the row layout steady while the two buttons
            // trade places.
            holder.unfollowButton.setVisibility(View.INVISIBLE);
            ToastUtil.makeText(context, message, 2);
        }
    }
}
