/*
 * Fills the bind screen with the accounts already linked. On a successful, non-null response, each
 * key of the JSON object is read as a platform number, and its string value becomes that
 * platform's status text with its button selected. Only the QZONE and SINA_WEIBO numbers change
 * the screen; other numbers are passed over.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class BoundAccountsCallback implements ResponseCallback {

	final BindSNSActivity activity;

	BoundAccountsCallback(BindSNSActivity bindSNSActivity) {
		this.activity = bindSNSActivity;
	}

	@Override
	public void process(boolean isSucces, Context ctx, Object obj,
			float progress, int code, String message, int syncId, Packet packet) {

		if (isSucces && obj != null) {
			JSONObject bindInfo = (JSONObject) obj;
			Iterator<String> iterator = bindInfo.keys();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				// Keys must be decimal text; with QZONE as 1 and SINA_WEIBO as 2, the key "2"
				// updates the Weibo row.
				int platform = Integer.valueOf(next.toString());

				String result;
				try {
					result = bindInfo.getString(next + "");
					if (platform == UserInfo.SnsPlatform.QZONE.getValue()) {

						activity.qqSpaceButton.setSelected(true);
						activity.qqSpaceStatus.setText(result);
					} else if (platform == UserInfo.SnsPlatform.SINA_WEIBO.getValue()) {

						activity.sinaWeiboButton.setSelected(true);
						activity.sinaWeiboStatus.setText(result);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}

	}

}
