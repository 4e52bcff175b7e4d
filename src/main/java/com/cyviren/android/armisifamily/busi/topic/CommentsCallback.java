/*
 * Loads comment pages into ViewTopicActivity's comment adapter. It first dismisses the loading
 * dialog, then, for a comment-only load, stops the pull-to-refresh animation. Only after that does
 * it read the response, so the indicators stop even when the request fails. The activity's
 * maxFloor is also kept up to date.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Fills the comment list from GetPagedTopicCommentsWithTopicId. clear replaces the rows (a pull
 * from the top), otherwise the page is appended.
 */
class CommentsCallback implements ResponseCallback {
	final ViewTopicActivity activity;
	private final boolean loadTopic;
	private final boolean clear;

	CommentsCallback(ViewTopicActivity activity, boolean loadTopic, boolean clear) {
		this.activity = activity;
		this.loadTopic = loadTopic;
		this.clear = clear;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		// A load made together with the topic leaves the refresh view alone. Otherwise clear stops
		// the header animation and an append stops the footer animation.
		if (!loadTopic) {
			if (clear) {
				activity.refreshView.resetHeaderView();
			} else {
				activity.refreshView.resetFooterView();
			}
		}
		// On failure the current rows stay, even for a clear request, because clearing happens
		// only after this check.
		if (!success) {
			ToastUtil.makeText(activity, "加载评论数据失败！", 5).show();
			return;
		}
		// Null data yields a null list, which falls through to the empty-page branch.
		List<Comment> comments = data == null ? null : packet.parseListFromData(Comment.class);
		if (clear) {
			activity.commentAdapter.clear();
		}
		if (comments != null && comments.size() > 0) {
			// maxFloor is raised only from the page's first comment. For example, maxFloor 10 and
			// a first floor of 12 gives 12, while a first floor of 8 leaves 10.
			if (comments.get(0).getFloor() > activity.maxFloor) {
				activity.maxFloor = comments.get(0).getFloor();
			}
			activity.commentAdapter.addAll(comments);
			activity.refreshView.setVisibility(View.VISIBLE);
		} else if (!clear) {
			ToastUtil.makeText(activity, "没有更多评论了", 3).show();
		}
	}
}
