/*
 * More-menu entry that starts UserInfoActivity only when the activity's checkLogin returns true;
 * otherwise the click does nothing here.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class ProfileMenuClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    ProfileMenuClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.checkLogin()) {
            Intent intent = new Intent(activity, UserInfoActivity.class);
            activity.startActivity(intent);
        }
    }
}
