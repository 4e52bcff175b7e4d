/*
 * Applies one page of shared task lists to ShareTaskListSelectActivity. It hides the loading
 * dialog, resets the pull indicator that triggered the load, and on success turns each JSON row
 * into a ShareTaskList2 in the adapter.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONArray;
import org.json.JSONObject;

class TaskListLoadCallback implements ResponseCallback {

	/**
	 * Receives requestTaskList's re_request flag, which is true for searches and the initial load;
	 * those loads have no pull indicator to reset.
	 */
	private final boolean skipPullRefresh;
	final ShareTaskListSelectActivity activity;
	/**
	 * Receives is_head: header loads replace the rows, and footer loads append to them.
	 */
	private final boolean isHeaderRefresh;

	TaskListLoadCallback(ShareTaskListSelectActivity $this, boolean skipPullRefresh,
			boolean isHeaderRefresh) {
		activity = $this;
		this.skipPullRefresh = skipPullRefresh;
		this.isHeaderRefresh = isHeaderRefresh;
	}

	@Override
	public void process(boolean success, Context context, Object result,
			float timeUsed, int entityId, String entityName,
			int messageHeaderMethod, Packet packet) {
		activity.hideLoading();
		if (!skipPullRefresh) {
			if (isHeaderRefresh) {
				activity.listContainer.resetHeaderView();
			} else {
				activity.listContainer.resetFooterView();
			}

		}
		if (success) {
			JSONArray ja = (JSONArray) result;

			// A null array counts as an empty page.
			int count = ja == null ? 0 : ja.length();

			// An empty page leaves the adapter and offset unchanged and only shows a no-more-data
			// toast, even on a header refresh.
			if (count > 0) {
				if (isHeaderRefresh) {
					activity.adapter.clear();
				}
				for (int i = 0; i < count; i++) {
					JSONObject row = (JSONObject) ja.opt(i);
					ShareTaskList2 task = new ShareTaskList2(row);
					activity.adapter.add(task);

				}
				// Offset rises by 20 for every non-empty page whatever its row count, so after a
				// page loaded from offset 0 the next footer load asks from 20.
				activity.offset += 20;
				activity.adapter.notifyDataSetChanged();
				activity.listContainer.setVisibility(View.VISIBLE);
			} else {

				ToastUtil.makeText(context, "没有更多数据", 3)
						.show();

			}

		}

	}
}
