/*
 * Handles the registration reply. A well-formed reply (code 3004 with JSON) that reports success
 * toasts, parses the user and hands it to the activity. A rejected or malformed reply toasts the
 * reason and hides loading.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.JsonResponse;

class RegisterResponseHandler extends ContextHandler {
	final UserRegisterActivity activity;
	RegisterResponseHandler(UserRegisterActivity a, Context c){
		super(c);
		activity=a;
	}
	@Override
	public void handleResult(Message msg) {
		if(msg.obj!=null){
			Packet packet = (Packet)msg.obj;
			if(packet!=null){
				// Any other code, or a missing JSON body, is reported as a data error.
				if(packet.getCode()==3004&&packet.getJson()!=null){
					JsonResponse jsonResponse=packet.getData();
					String resultMsg=jsonResponse.msg;
					if(jsonResponse.success){
						ToastUtil.makeText(getContext(),
								"注册成功！",5).show();
						UserInfo detailUser = (UserInfo) packet.parseObject(UserInfo.class);
						activity.onRegisterSuccess(detailUser);
					}else{
						// A null server message gives an empty toast text instead of the failure
						// note.
						ToastUtil.makeText(activity,resultMsg==null?"":new StringBuilder().append(resultMsg).append(" 注册失败！").toString(),5).show();
						activity.hideLoading();
					}
				}else{
					ToastUtil.makeText(getContext(),
							"数据错误， 注册失败！",5).show();
					activity.hideLoading();
				}
			}
		}
	}
}
