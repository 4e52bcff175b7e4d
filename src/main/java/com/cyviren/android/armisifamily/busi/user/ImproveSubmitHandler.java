/*
 * Handles the reply to the profile submission. Loading is hidden first. For any non-null packet it
 * moves on to the community list, toasting success first only when the reply is well-formed and
 * reports success.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.JsonResponse;

class ImproveSubmitHandler extends ContextHandler {
	final UserRegisterImproveActivity activity;
	ImproveSubmitHandler(UserRegisterImproveActivity a, Context c){
		super(c);
		activity=a;
	}
	@Override
	public void handleResult(Message msg) {
		activity.hideLoading();
		if(msg.obj!=null){
			Packet packet = (Packet)msg.obj;
			if(packet!=null){
				// Code 3004 with a JSON body marks a parsed reply. Any other code skips only the
				// toast, not the navigation.
				if(packet.getCode()==3004&&packet.getJson()!=null){
					JsonResponse jsonResponse=packet.getData();
					if(jsonResponse.success){
						ToastUtil.makeText(activity, "数据提交成功！",5).show();
					}
				}
				activity.goToCommunityList();
			}
		}
	}
}
