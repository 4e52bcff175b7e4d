/*
 * Ends one topic load started with the loading and clearBefore flags. It closes the dialog if one
 * was shown, and resets the refresher's header after a refresh or its footer after a further page.
 * It then applies the page to topicSource and redraws through topicAdapter.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Shows a page of followed topics (GetPagedMyFocusTopicsV1): clearBefore replaces the rows,
 * otherwise the page is appended and the offset moves on.
 */
class TopicListCallback implements ResponseCallback {
	final MyFocusActivity activity;
	private final boolean loading;
	private final boolean clearBefore;

	TopicListCallback(MyFocusActivity activity, boolean loading, boolean clearBefore) {
		this.activity = activity;
		this.loading = loading;
		this.clearBefore = clearBefore;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		// Done before the result is checked, so a failed load also stops the refresher and closes
		// the dialog.
		if (loading && activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		if (clearBefore) {
			activity.topicRefresher.resetHeaderView();
		} else {
			activity.topicRefresher.resetFooterView();
		}
		List<Topic> topics = success && data != null ? packet.parseListFromData(Topic.class) : null;
		// On failure, the rows and topicOffset stay as they were.
		if (topics == null) {
			ToastUtil.makeText(activity, "加载数据失败！", 3).show();
			return;
		}
		if (clearBefore) {
			activity.topicSource.topics.clear();
		} else if (topics.isEmpty()) {
			ToastUtil.makeText(activity, "没有更多数据了", 3).show();
		}
		activity.topicSource.topics.addAll(topics);
		// For example, 20 rows plus an appended page of 10 topics gives 30.
		activity.topicOffset += topics.size();
		activity.topicAdapter.notifyDataSetChanged();
	}
}
