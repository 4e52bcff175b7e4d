/*
 * Share button handler attached to the list screen's header holder. Logged-out users (user id 0)
 * get a toast and the login screen. Logged-in users send a GetAppShareInfo request whose reply
 * goes to a ShareImageResultHandler built around this listener.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.RequestHelper;

class ShareInfoClickListener implements View.OnClickListener {
	final CommunityListEdit.HeaderHolder owner;

	ShareInfoClickListener(CommunityListEdit.HeaderHolder owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (CacheHelper.getCurrentUserId() == 0) {
			ToastUtil.makeText(v.getContext(), "请先登录", 3).show();
			Intent i = new Intent(v.getContext(), LoginActivity.class);
			// The activity is reached through the holder's listEdit field, because this listener's
			// owner is the header holder, not the activity.
			this.owner.listEdit.startActivity(i);
		} else {
			MessageHeader h = new MessageHeader();
			h.setCmd("GetAppShareInfo");
			h.setData("1,1");
			RequestHelper.send(this.owner.listEdit, h,
					new ShareImageResultHandler(this));
		}
	}
}
