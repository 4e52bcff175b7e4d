package com.cyviren.android.armisifamily.busi.topic;

import android.view.ViewGroup;

/**
 * Closes the pull-down menu and reloads the first page with only its essence topics.
 */
class EssenceFilterClickListener extends TopicSpinnerClickListener {

	EssenceFilterClickListener(TopicCertainForumActivity activity, ViewGroup moduleView) {
		super(activity, moduleView, true);
	}
}
