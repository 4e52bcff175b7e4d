/*
 * Bound to one row position at construction; a click shows the babies at that position unless the
 * activity is read-only.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 宝宝信息标示点击代理
 */
class ProfileRowClickListener implements View.OnClickListener {
    final UserDetailsInfoSimpleActivity activity;
    private final int position;

    ProfileRowClickListener(UserDetailsInfoSimpleActivity activity, int i) {
        this.activity = activity;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        if (!activity.readOnly) {
            activity.showBabies(position);
        }
    }
}
