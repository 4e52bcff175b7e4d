/*
 * Click handler that opens user info through CacheHelper for the current user id, whichever view
 * was clicked.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class MainShareListener implements View.OnClickListener {
    final CommunityListMainActivity activity;

    MainShareListener(CommunityListMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CacheHelper.openUserInfo(v.getContext(), CacheHelper.getCurrentUserId());
    }
}
