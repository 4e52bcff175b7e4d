/*
 * Opens a user profile from a follow/fans row. The clicked view's tag holds the row's view holder,
 * whose userId is passed with the adapter's context to CacheHelper.openUserInfo. A view with no
 * tag is ignored.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

/* package */class ProfileClickListener implements View.OnClickListener {
    final MyFollowOrFansActivity.FollowOrFansAdapter holder;

    /* package */ProfileClickListener(MyFollowOrFansActivity.FollowOrFansAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            long uid = ((MyFollowOrFansActivity.FollowOrFansAdapter.FollowOrFansViewHolder) obj).userId;
            CacheHelper.openUserInfo(holder.context, uid);
        }
    }
}
