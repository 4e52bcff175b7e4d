/*
 * Click handler on the more-menu activity that starts NoticeCenterActivity with an explicit intent
 * built from that activity.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity;

class NoticeCenterClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    NoticeCenterClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, NoticeCenterActivity.class);
        activity.startActivity(intent);
    }
}
