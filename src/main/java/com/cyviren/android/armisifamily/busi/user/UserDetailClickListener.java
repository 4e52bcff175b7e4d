/*
 * Opens UserDetailsInfoSimpleActivity for the profile being viewed. It passes the activity's
 * current userInfo as an extra, with isFromUserInfo set to false.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class UserDetailClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;


    UserDetailClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, UserDetailsInfoSimpleActivity.class);

        // userInfo is assigned by UserInfoCallback; a click before that reply passes whatever the
        // field holds at that moment.
        intent.putExtra("userInfo", activity.userInfo);
        intent.putExtra("isFromUserInfo", false);
        activity.startActivity(intent);
    }
}
