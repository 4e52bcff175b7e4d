package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

/**
 * 点击查看事件
 *
 * @see FamilyListCallback
 */
class ViewTagClickListener implements View.OnClickListener {
    final FamilyListCallback callback;

    ViewTagClickListener(FamilyListCallback callback) {
        this.callback = callback;
    }

    /**
     * The user id comes from newUserAvatar's tag, not from the clicked view. It must be a Long, or the
     * cast fails.
     */
    @Override
    public void onClick(View v) {
        Long tag = (Long) callback.activity.newUserAvatar.getTag();
        CacheHelper.openUserInfo(v.getContext(), tag);
    }
}
