package com.cyviren.android.armisifamily.busi.topic;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * Replies to the comment this row shows now: opens the topic comment screen for a result, with the
 * row's comment as parent and the next floor after maxFloor.
 */
class AddSubCommentClickListener implements View.OnClickListener {
	final ViewTopicActivity.CommentAdapter.CommentViewHolder holder;

	AddSubCommentClickListener(ViewTopicActivity.CommentAdapter.CommentViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		ViewTopicActivity activity = (ViewTopicActivity) v.getContext();
		if (CacheHelper.getCurrentUserId() == 0) {
			ToastUtil.makeText(activity, "请先登录", 3).show();
			activity.startActivity(new Intent(activity, LoginActivity.class));
		} else {
			Intent i = new Intent(activity, AddCommentActivity.class);
			i.putExtra("parentComment", holder.comment);
			i.putExtra("maxFloor", activity.maxFloor);
			i.putExtra("commentType", AddCommentActivity.CommentType.TOPIC.getValue());
			i.putExtra("topicId", activity.topic.getId());
			activity.startActivityForResult(i, activity.replyRequestCode);
		}
	}
}
