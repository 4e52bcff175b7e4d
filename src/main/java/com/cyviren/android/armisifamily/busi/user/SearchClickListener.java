/*
 * Click handler that starts a user search on the search screen with both flags set to true.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 搜索用户
 */
class SearchClickListener implements View.OnClickListener{
	
	final AddFamilySearchUser user;
	
	SearchClickListener(AddFamilySearchUser user){
		this.user = user;
	}

	@Override
	public void onClick(View v) {
		user.searchUsers(true, true);
	}

}
