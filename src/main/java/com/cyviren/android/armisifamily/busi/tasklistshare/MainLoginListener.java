/*
 * Click handler that starts the login screen, using the main list activity as the intent's
 * context. It reads nothing from the clicked view.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;

class MainLoginListener implements View.OnClickListener {
    final CommunityListMainActivity activity;

    MainLoginListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
    }
}
