/*
 * Message handler for the child-profile reply: when the packet reports success with code 3004, it
 * parses a ChildInfo and copies its nickname into the registration screen's childInfo. It also
 * writes the address and status into the cached current user.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * 孩子信息返回处理
 */
class ProfileMessageHandler extends ContextHandler {
	
	final UserRegisterSuccessActivity activity;
	
	ProfileMessageHandler(UserRegisterSuccessActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void handleResult(Message message) {
		Packet packet = (Packet) message.obj;
		// A failed packet or any other code is ignored, so no field is changed.
		if (packet.getData().success && packet.getCode() == 3004) {
			ChildInfo answer = (ChildInfo) packet.parseObject(ChildInfo.class);
			activity.childInfo.setNickName(answer.getNickName());
			
			UserInfo user = CacheHelper.getCurrentUser(activity);
			user.setBindAccountId(answer.getAddress());
			user.setPregnancyStatus(answer.getStatus());
		}
	}
	
}
