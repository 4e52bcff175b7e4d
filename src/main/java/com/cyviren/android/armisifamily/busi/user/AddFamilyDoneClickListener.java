/*
 * Click handler for the add-family screen. It passes the stored user id, with the clicked view's
 * context, to CacheHelper.openUserInfo, then finishes the add-family activity.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class AddFamilyDoneClickListener implements View.OnClickListener {
    final AddFamilyActivity activity;
    private final long userId;

    AddFamilyDoneClickListener(AddFamilyActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onClick(View v) {
        CacheHelper.openUserInfo(v.getContext(), userId);
        // finish is called after openUserInfo returns, so the add-family screen closes only after
        // that call.
        activity.finish();
    }
}
