/*
 * More-menu entry that starts PersonVipUserActivity only when the activity's checkLogin returns
 * true, the same gate the profile menu entry uses.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class VipClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    VipClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.checkLogin()) {
            Intent intent = new Intent(activity, PersonVipUserActivity.class);
            activity.startActivity(intent);
        }
    }
}
