/*
 * Fills the four profile counters (shares, favourites, follows, fans) from a comma-separated
 * reply, each shown with a trailing space. A failed reply or null data returns early and leaves
 * the fields unchanged.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class UserStatsCallback implements ResponseCallback {
    final OtherInfoActivity activity;

    private final View root;

    UserStatsCallback(OtherInfoActivity activity, View root) {
        this.activity = activity;
        this.root = root;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (!succ || data == null) {
            return;
        }
        // The reply needs at least four fields. For "12,3,40,7", shares shows "12 " and fans "7 ";
        // fewer fields would throw ArrayIndexOutOfBoundsException.
        String[] array = data.toString().split(",");
        ((TextView) root.findViewById(R.id.user_info_my_shares_value)).setText(array[0] + " ");
        ((TextView) root.findViewById(R.id.user_info_my_favourite_value)).setText(array[1] + " ");
        ((TextView) root.findViewById(R.id.user_info_my_follow_value)).setText(array[2] + " ");
        ((TextView) root.findViewById(R.id.user_info_my_fans_value)).setText(array[3] + " ");
    }
}
