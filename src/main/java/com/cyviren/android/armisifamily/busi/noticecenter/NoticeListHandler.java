/*
 * Result handler for NoticeCenter's primary channel: when a message arrives and a user is logged
 * in, it parses the packet into a SystemMessage list and passes it to dispatchNotices.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

class NoticeListHandler extends ContextHandler {
	final NoticeCenter center;

	NoticeListHandler(NoticeCenter center, Context context) {
		super(context);
		this.center = center;
	}

	@Override
	public void handleResult(Message message) {
		// Any exception from parsing or dispatch is logged and dropped, so it does not reach the
		// caller.
		try {
			if (message != null && CacheHelper.isLoggedIn()) {
				Packet packet = (Packet) message.obj;
				List list = packet.parseList(SystemMessage.class);
				center.dispatchNotices(list, getContext());
			}
		} catch (Exception ex) {
			Log.i("ssLogms eerr:", "", ex);
		}
	}
}
