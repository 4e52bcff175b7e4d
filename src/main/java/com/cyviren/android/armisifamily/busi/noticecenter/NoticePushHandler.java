/*
 * Result handler for requestNotices replies: with a message and a logged-in user, it parses a
 * SystemMessage list from the packet's data and hands it to dispatchNotices. Unlike
 * NoticeListHandler it has no catch, so parse errors propagate.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

class NoticePushHandler extends ContextHandler {
	final NoticeCenter center;

	NoticePushHandler(NoticeCenter center, Context context) {
		super(context);
		this.center = center;
	}

	@Override
	public void handleResult(Message message) {
		if (message != null && CacheHelper.isLoggedIn()) {
			Packet packet = (Packet) message.obj;
			List list = packet.parseListFromData(SystemMessage.class);
			center.dispatchNotices(list, getContext());
		}
	}

}
