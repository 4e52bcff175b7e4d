package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.MenuManager;

class LoginClickListener implements View.OnClickListener
{
	final SharedTaskListView page;
	
	LoginClickListener(SharedTaskListView parent) {
		this.page = parent;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this.page.context, LoginActivity.class);
		// The login request code comes from MenuManager's current menu code, not a fixed constant
		// like the tag picker's 2.
		this.page.host.startActivityForResult(intent, MenuManager.getInstance(this.page.context).getMenuCode());
	}
}
