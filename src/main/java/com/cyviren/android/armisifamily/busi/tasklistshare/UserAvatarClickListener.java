/*
 * Opens the profile of the user whose id is stored in the clicked view's tag.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class UserAvatarClickListener implements View.OnClickListener {
	final CommunityListEditNew listEdit;
	
	UserAvatarClickListener(CommunityListEditNew listEdit)
	{
		this.listEdit = listEdit;
	}

	@Override
	public void onClick(View view) {
		// The tag must be a non-null Long; any other type, or null, throws.
		long userId = (Long) view.getTag();
		CacheHelper.openUserInfo(view.getContext(), userId);
	}
}
