/*
 * Result handler for NoticeCenter's secondary channel: whatever message arrives, it shows the menu
 * manager's logout dialog telling the user the account signed in on another device.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.net.ContextHandler;

class LoginConflictHandler extends ContextHandler {
	final NoticeCenter center;

	LoginConflictHandler(NoticeCenter center, Context context) {
		super(context);
		this.center = center;
	}

	@Override
	public void handleResult(Message message1) {
		MenuManager instance = MenuManager.getInstance(getContext());
		instance.showLogoutDialog("您的帐号在另外一台设备登录，请注意帐号安全。如不是您的设备，建议立即修改密码。");
	}
}
