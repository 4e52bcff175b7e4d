/*
 * Click handler for the shared task list entry. It records the ShareTaskList module on MenuManager
 * and opens CommunityListMainActivity with that module's code.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity;

class ShareTaskClickListener implements View.OnClickListener {

	final MenuManager menu;

	ShareTaskClickListener(MenuManager menu) {
		this.menu = menu;
	}

	public void onClick(View v) {
		menu.moduleType = MenuManager.MenuModule.ShareTaskList;
		// There is no checkLogin call here, so the community list opens whether or not a user is
		// logged in.
		Intent intent = new Intent(menu.context, CommunityListMainActivity.class);
		intent.putExtra("menuModuleType", menu.moduleType.getCode());
		menu.context.startActivity(intent);

	}

}
