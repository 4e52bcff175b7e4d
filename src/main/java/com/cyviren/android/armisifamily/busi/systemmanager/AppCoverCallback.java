/*
 * Handles the GetLastAppCover response. On success it builds an AppCover from the JSON and caches
 * it. Otherwise it falls back to the cached "APPCOVER" entry. Either way the listener receives the
 * cover, which may be null.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import android.content.Context;

import com.cyviren.android.armisifamily.cache.CacheDao;
import com.cyviren.android.armisifamily.cache.CacheItem;
import com.cyviren.android.armisifamily.common.CallBack;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

class AppCoverCallback implements ResponseCallback {
	private final CallBack listener;
	AppCoverCallback(CallBack listener){
		this.listener = listener;
	}

	@Override
	public void process(boolean sendback, Context context, Object response,
			float progress, int recardId, String toastMsg, int netState,
			Packet packet) {
		AppCover cover = null;

		// Success needs both sendback true and a non-null response, which is cast to JSONObject.
		if(sendback && response != null) {
			cover = new AppCover((JSONObject) response);
			AppCoverHelper.storeAppCover(cover);
		} else {
			CacheDao dao = CacheDao.getInstance();
			//请求失败时采用缓存
			CacheItem item = dao.queryByKey("APPCOVER");
			// The cache is read only when a listener exists to receive it. With no cached value,
			// the listener gets null.
			if (item != null && item.getValue() != null && listener != null) {
				cover = (AppCover)item.getValue();
			}
		}
		if (listener != null) {
			listener.callBackFrom(cover);
		}
	}
}
