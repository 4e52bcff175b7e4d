/*
 * Click handler on the more-menu activity that starts SettingActivity with an explicit intent.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class SettingClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    SettingClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }
}
