/*
 * Toggles the follow state on OtherInfoActivity. A current user id of 0 is treated as logged out
 * and only shows a toast; otherwise the activity's followed flag chooses between follow and
 * unfollow.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.CacheHelper;

class FollowClickListener implements View.OnClickListener {
    final OtherInfoActivity activity;

    FollowClickListener(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Returning here keeps follow and unfollow from running without a logged-in user.
        if (CacheHelper.getCurrentUserId() == 0) {
            ToastUtil.makeText(activity, "请先登录",
                    3).show();
            return;
        }

        if (!activity.followed) { // 还未被关注
            activity.follow();
        } else {
            activity.unfollow();
        }
    }
}
