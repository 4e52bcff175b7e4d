/*
 * A current user id of 0 counts as logged out. In that case a toast appears and the login screen
 * opens instead of the comment screen.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * Opens the topic comment screen for a top-level comment; logged-out users get the login screen.
 */
class AddCommentClickListener implements View.OnClickListener {
	final ViewTopicActivity activity;

	AddCommentClickListener(ViewTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (CacheHelper.getCurrentUserId() == 0) {
			ToastUtil.makeText(activity, "请先登录", 3).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			Intent i = new Intent(activity, AddCommentActivity.class);
			// No parentComment extra is sent, unlike the reply listener, which makes this a
			// top-level comment.
			i.putExtra("maxFloor", activity.maxFloor);
			i.putExtra("commentType", AddCommentActivity.CommentType.TOPIC.getValue());
			i.putExtra("topicId", activity.topic.getId());
			// The screen is started for a result with replyRequestCode, so the activity can react
			// when the comment screen returns.
			activity.startActivityForResult(i, activity.replyRequestCode);
		}
	}
}
