/*
 * Response handler that acts only on a successful, non-null response. It stamps the current time
 * and stores the response text for the current user through IndexPrefs. It neither hides loading
 * nor parses anything, so the screen is left unchanged.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.Date;

/**
 * 缓存首页数据及本次获取的时间
 */
class IndexDataCallback implements ResponseCallback {
   
	final AppIndexActivity activity;
	IndexDataCallback(AppIndexActivity a){
		activity=a;
	}
	
	@Override
	public void process(boolean success, Context context,
			Object responseData, float totalRecv, int totalSize, String values,
			int msgId, Packet requestPacket) {
		if (success && responseData != null) {
			// The time is formatted to text by DateUtil and stored as a string, not as a number.
			String lastTimeString=DateUtil.format(new Date());
			IndexPrefs.saveLastLoginTime(context,lastTimeString);
			IndexPrefs.saveIndexData(context, responseData.toString());
	   }
	}

}
