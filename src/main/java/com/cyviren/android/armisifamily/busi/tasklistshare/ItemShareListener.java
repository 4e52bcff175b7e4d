/*
 * Click handler that opens user info through CacheHelper for the user id of the clicked item. The
 * item comes from the view's tag and is dereferenced without a null check.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class ItemShareListener implements View.OnClickListener {
    final CommunityListEssence.EssenceAdapter adapterHolder;

    ItemShareListener(CommunityListEssence.EssenceAdapter adapter) {
        adapterHolder = adapter;
    }

    @Override
    public void onClick(View v) {
        ShareTaskList2 clickList = (ShareTaskList2) v.getTag();
        CacheHelper.openUserInfo(v.getContext(), clickList.getUserId());
    }
}
