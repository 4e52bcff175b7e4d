/*
 * Opens the signed-in user's info screen through CacheHelper when the header avatar is clicked.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

import com.cyviren.android.armisifamily.common.CacheHelper;

class ShareClickListener implements View.OnClickListener
{
	final SharedTaskListView page;
	
	ShareClickListener(SharedTaskListView parent)
	{
		this.page = parent;
	}
	
	@Override
	public void onClick(View v) {
		CacheHelper.openUserInfo(v.getContext(), CacheHelper.getCurrentUserId());
	}
}
