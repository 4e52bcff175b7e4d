/*
 * Turns the server's signing reply into share parameters and opens the share menu for the shared
 * task list of the owner's outer screen. The parameters ride in UserInfo fields: the nickname
 * joins the sign remark, the list title and the sign reason, the account is the list id plus
 * ".jpg", and the token is the title.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

class ShareImageCallback implements ResponseCallback {
	final ShareInfoClickListener2 owner;

	ShareImageCallback(ShareInfoClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void process(boolean result, Context context, Object data,
			float progress, int totalSize, String totalSizeInfo, int phase,
			Packet packet) {
		// A failed request or null data opens no share menu.
		if (result && data != null) {
			// 获取签章信息
			AppSignInfo signInfo = new AppSignInfo((JSONObject) data);

			// 准备好数据，传给分享工作类
			UserInfo user = new UserInfo();
			user.setProfile(signInfo);
			user.setEnabled(true);
			user.setAvatarUrl("MakeSTLImgShareTo3rd");
			user.setNickname(signInfo.getRemark() + owner.outer.sharedTaskList.getTitle() + signInfo.getReason());
			user.setAccount(owner.outer.sharedTaskList.getTaskListId() + ".jpg"); // 文件名
			// The phone field joins the id and the file name, e.g. id 42 gives "42,42.jpg".
			user.setPhone(owner.outer.sharedTaskList.getTaskListId()
					+ "" + "," + user.getAccount());
			user.setToken(owner.outer.sharedTaskList.getTitle()); // 清单的title
			OneKeyShareLauncher.showShareMenu(owner.outer, user);
		}
	}
}
