/*
 * Response handler for one page of a forum's topics. It stops the loading indicators first and
 * then parses the page. Only a successful parse touches the adapter and the activity's pageOffset.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Fills the forum's topic list from GetPagedTopicsByTypeId: reset replaces the rows, otherwise the
 * page is appended; the offset moves on by the rows received.
 */
class TopicPageCallback implements ResponseCallback {
	final TopicCertainForumActivity activity;
	private final boolean visible;
	private final boolean reset;

	TopicPageCallback(TopicCertainForumActivity activity, boolean visible, boolean reset) {
		this.activity = activity;
		this.visible = visible;
		this.reset = reset;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		// The dialog is dismissed only for requests made with visible true.
		if (visible && activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		// The header or footer is reset before the result is checked, so its animation stops on
		// failure as well.
		if (reset) {
			activity.pullToRefreshView.resetHeaderView();
		} else {
			activity.pullToRefreshView.resetFooterView();
		}
		// A failure or null data yields no list: the error toast is shown and the rows and offset
		// stay unchanged.
		List<Topic> topics = success && data != null ? packet.parseListFromData(Topic.class) : null;
		if (topics == null) {
			ToastUtil.makeText(activity, "加载数据失败！", 3).show();
			return;
		}
		if (reset) {
			activity.adapter.clear();
		}
		// An empty first page after a reset shows no toast and leaves the list empty.
		if (topics.isEmpty() && !reset) {
			ToastUtil.makeText(activity, "没有更多话题了", 3).show();
		}
		// The offset grows by the rows received. For example, an offset of 20 plus a page of 10
		// gives 30, and an empty page leaves it at 20.
		activity.pageOffset += topics.size();
		activity.adapter.addAll(topics);
	}
}
