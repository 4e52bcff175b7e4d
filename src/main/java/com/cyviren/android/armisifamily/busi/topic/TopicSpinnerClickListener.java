package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;

/**
 * Closes the pull-down menu and reloads the first page with all the forum's topics, or with only
 * its essence topics for EssenceFilterClickListener.
 */
class TopicSpinnerClickListener implements View.OnClickListener {
	final TopicCertainForumActivity activity;
	private final ViewGroup moduleView;
	private final boolean essence;

	TopicSpinnerClickListener(TopicCertainForumActivity activity, ViewGroup moduleView) {
		this(activity, moduleView, false);
	}

	TopicSpinnerClickListener(TopicCertainForumActivity activity, ViewGroup moduleView, boolean essence) {
		this.activity = activity;
		this.moduleView = moduleView;
		this.essence = essence;
	}

	@Override
	public void onClick(View v) {
		moduleView.removeAllViews();
		moduleView.setVisibility(View.GONE);
		activity.setNeedShowTitle(false);
		activity.btnPullDown.setBackgroundResource(R.drawable.hq_shangshou);
		activity.isEssence = essence;
		activity.loadTopics(true, true);
	}
}
