/*
 * Handles the server reply to the AcceptInvitation request sent by AcceptInviteClickListener. On
 * success it marks the item's message accepted (state 1), adds the receiver as a family member
 * when the message type is 18, caches the message and switches the item to its discarded look. On
 * failure it only shows the error text.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;

import com.cyviren.android.armisifamily.cache.MessageCache;
import com.cyviren.android.armisifamily.common.NoticeHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

/**
 * 接受邀请回调
 * 
 */
class AcceptInviteCallback implements ResponseCallback {
	
	final AcceptInviteClickListener owner;
	
	AcceptInviteCallback(AcceptInviteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void process(boolean opResult, final Context context,
			Object message, float percent, final int successStatusCode,
			final String errCode, final int localErrCode, final Packet packet) {
		
		if (opResult) {
			
			owner.item.message.setState(1);
			
			int msgtype = owner.item.message.getCount();
			
			if (msgtype == 18) {
				
				NoticeHelper.getFamilyManager(owner.item.adapter.activity).addFamilyMember(owner.item.message.getReceiverId());
				
			} else {
				owner.item.message.getCount();
			}
			
			// 邀请已接受
			ToastUtil.showToast(context, "接受成为家人成功", 2);
			owner.item.message.setState(1);
			// The key comes from getUniqueKey(), which first assigns a generated messageId if it
			// is still 0, so the stored key stays stable.
			MessageCache.getInstance().put(owner.item.message.getUniqueKey(), owner.item.message);
			
			owner.item.showDiscardStatus(true);
			
		} else {
			
			// A null errCode becomes a single space so the toast still gets a non-null string.
			ToastUtil.showToast(context, errCode == null ? " " : errCode, 2);
		}
	}
}
