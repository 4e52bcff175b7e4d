/*
 * Response handler for the index load. It always hides the loading indicator first, so the
 * indicator clears even on failure. Then, on a successful non-null response, it records the fetch
 * time, caches the response text for the current user and passes the same text to parseHomeData.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.Date;

/**
 * 缓存并解析首页数据
 */
class IndexLoadCallback implements ResponseCallback {
   
	final AppIndexActivity activity;
	IndexLoadCallback(AppIndexActivity a){
		activity=a;
	}
	
	@Override
	public void process(boolean success, Context context,
			Object responseData, float totalRecv, int totalSize, String values,
			int msgId, Packet requestPacket) {
       activity.hideLoading();
		if (success && responseData != null) {
			String lastTimeString=DateUtil.format(new Date());
			IndexPrefs.saveLastLoginTime(context,lastTimeString);
			IndexPrefs.saveIndexData(context, responseData.toString());
			// Caching is committed before parsing, so the stored copy is kept even if parsing the
			// text later fails.
			activity.parseHomeData(context,responseData.toString());
	   }
	}

}
