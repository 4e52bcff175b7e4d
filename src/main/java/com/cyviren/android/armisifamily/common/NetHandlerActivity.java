/*
 * ContextHandler, built with the given context, that passes each result message to the activity's
 * notfiyNetConnect.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;

class NetHandlerActivity extends ContextHandler {
	final BaseViewActivity activity;
	NetHandlerActivity(BaseViewActivity activity, final Context context){
		super(context);
		this.activity = activity;
	}
	@Override
	public void handleResult(Message msg) {
		activity.notfiyNetConnect(msg);
	}
}
