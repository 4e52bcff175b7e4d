/*
 * Click handler for private-message rows. It reads a user id from the clicked view's tag and hands
 * it to CacheHelper.openUserInfo.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class PrivateMsgClickListener implements View.OnClickListener {
    final MyPrivateMsgActivity.PrivateMsgAdapter holder;

    PrivateMsgClickListener(MyPrivateMsgActivity.PrivateMsgAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The tag must hold a Long; a null tag would throw on unboxing.
        long uid = (Long) v.getTag();

        CacheHelper.openUserInfo(v.getContext(), uid);
    }
}
