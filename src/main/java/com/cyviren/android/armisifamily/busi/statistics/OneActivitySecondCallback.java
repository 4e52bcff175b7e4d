/*
 * Builds an ordered label-to-count map from the response for the second chart of the one-activity
 * screen. It passes the map to activatedTaskPic at 400 by 600, with the activity's trendValues as
 * the y-axis labels.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 我的活动第二个图请求回调
 */
class OneActivitySecondCallback implements ResponseCallback {

	final StatisticsOneActivity activity;

	OneActivitySecondCallback(StatisticsOneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean isSuccess, Context context, Object data,
			float persent, int size, String msg, int occ, Packet packet) {
		if (!isSuccess) {
			return;
		}

		if (data == null) {
			return;
		}

		// LinkedHashMap keeps response order for StatisticsOneView, which assigns x positions in
		// reverse. A repeated ATC1 keeps its first slot and the last ATC2.
		Map map = new LinkedHashMap();
		try {
			// Going through data's string form accepts either a JSONArray or JSON text. A parse
			// error keeps the entries read before it.
			JSONArray array = new JSONArray(data.toString());
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				map.put(obj.optString("ATC1"), obj.optInt("ATC2"));
			}
		} catch (Exception e) {
		}

		activity.activatedTaskPic.setData(400, 600, activity.trendValues, map);
	}

}
