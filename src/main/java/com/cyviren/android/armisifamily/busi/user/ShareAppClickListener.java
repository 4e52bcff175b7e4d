/*
 * Asks the server for app-sharing info when the share button is clicked. ShareInfoCallback
 * receives the reply and opens the share menu.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class ShareAppClickListener implements OnClickListener {
	final PersonSettingView owner;
	ShareAppClickListener(PersonSettingView owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(View v) {
		MessageHeader header = new MessageHeader();
		header.setCmd("GetAppShareInfo");
		// Every click sends the same fixed text "1,2" as the request data.
		header.setData("1,2");
		ResponseCallback callback = new ShareInfoCallback(this);
		RequestHelper.send(owner.context, header, callback);
	}
}
