/*
 * Switches to the topic tab in the same way as TabClickListener: sets currentTab, then swaps the
 * selected button, the underline and the visible refresher.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.view.View;

/**
 * Shows the topic tab, loading its first page while it has no rows.
 */
class TabSwitchClickListener implements View.OnClickListener {
	final MyFocusActivity activity;
	private final View taskButton;
	private final View taskLine;
	private final View topicLine;

	TabSwitchClickListener(MyFocusActivity activity, View taskButton, View taskLine, View topicLine) {
		this.activity = activity;
		this.taskButton = taskButton;
		this.taskLine = taskLine;
		this.topicLine = topicLine;
	}

	@Override
	public void onClick(View v) {
		activity.currentTab = MyFocusActivity.FocusTab.Topic;
		v.setSelected(true);
		taskButton.setSelected(false);
		topicLine.setVisibility(View.VISIBLE);
		taskLine.setVisibility(View.INVISIBLE);
		activity.topicRefresher.setVisibility(View.VISIBLE);
		activity.sharedTaskRefresher.setVisibility(View.GONE);
		// Unlike the shared-list tab, this checks the row count. Each tap therefore retries while
		// the tab is empty, including after a load that failed or returned nothing. Both flags are
		// set, as on a refresh.
		if (activity.topicAdapter.getCount() == 0) {
			activity.loadTopics(true, true);
		}
	}
}
