/*
 * Turns a shared-task-list response into a CommunityListEdit screen, passing the parsed
 * ShareTaskList2 under the "clicklist" extra.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Opens the shared task list that GetSharedTaskListById returned.
 */
class SharedTaskListCallback implements ResponseCallback {
	final ViewTopicActivity activity;

	SharedTaskListCallback(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		// A failed call or null data does nothing at all: no toast is shown and no screen opens.
		if (success && data != null) {
			// The packet is parsed as a single object, not a list, and cast to ShareTaskList2.
			ShareTaskList2 list = (ShareTaskList2) packet.parseObject(ShareTaskList2.class);
			Intent intent = new Intent(activity, CommunityListEdit.class);
			intent.putExtra("clicklist", list);
			activity.startActivity(intent);
		}
	}
}
