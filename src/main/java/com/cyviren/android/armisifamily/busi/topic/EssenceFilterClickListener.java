package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;

/**
 * Closes the pull-down menu and reloads the first page with only its essence topics.
 */
class EssenceFilterClickListener implements View.OnClickListener {
	final TopicCertainForumActivity activity;
	private final ViewGroup moduleView;

	EssenceFilterClickListener(TopicCertainForumActivity activity, ViewGroup moduleView) {
		this.activity = activity;
		this.moduleView = moduleView;
	}

	@Override
	public void onClick(View v) {
		moduleView.removeAllViews();
		moduleView.setVisibility(View.GONE);
		activity.setNeedShowTitle(false);
		activity.btnPullDown.setBackgroundResource(R.drawable.hq_shangshou);
		activity.isEssence = true;
		activity.loadTopics(true, true);
	}
}
