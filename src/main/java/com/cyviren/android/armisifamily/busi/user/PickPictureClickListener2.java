/*
 * Forwards clicks on the avatar to the activity's pickPicture, which does the picture selection.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 头像点击事件
 */
class PickPictureClickListener2 implements View.OnClickListener {
    final UserDetailsInfoSimpleActivity activity;

    PickPictureClickListener2(UserDetailsInfoSimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选择头像
        activity.pickPicture();
    }
}
