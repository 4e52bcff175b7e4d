package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

/**
 * Opens the shared task list whose id the tapped view carries as its tag.
 */
class CommentTaskListClickListener implements View.OnClickListener {
	final ViewTopicActivity.CommentAdapter adapter;

	CommentTaskListClickListener(ViewTopicActivity.CommentAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		((ViewTopicActivity) adapter.context).loadSharedTasks((Long) v.getTag());
	}
}
