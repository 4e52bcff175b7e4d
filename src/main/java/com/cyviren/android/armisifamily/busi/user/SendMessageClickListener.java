/*
 * Starts PrivateMessageActivity from a profile screen. It passes the viewed user's id as the
 * senderId extra and a fixed title as the titleString extra.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    SendMessageClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(v.getContext(),
                PrivateMessageActivity.class);
        intent.putExtra("senderId", activity.userId);
        intent.putExtra("titleString", "发私信");

        activity.startActivity(intent);
    }
}
