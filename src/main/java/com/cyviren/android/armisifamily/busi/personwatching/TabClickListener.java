/*
 * Switches the screen to the shared-list tab: sets currentTab, then swaps the selected button, the
 * underline and the visible refresher. It loads the first page only while the tab's tag is still
 * true.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.view.View;

/**
 * Shows the shared-list tab. The first tap (tag true, set by initLayout) loads its first page.
 */
class TabClickListener implements View.OnClickListener {
	final MyFocusActivity activity;
	private final View taskLine;
	private final View topicLine;
	private final View topicButton;

	TabClickListener(MyFocusActivity activity, View taskLine, View topicLine, View topicButton) {
		this.activity = activity;
		this.taskLine = taskLine;
		this.topicLine = topicLine;
		this.topicButton = topicButton;
	}

	@Override
	public void onClick(View v) {
		activity.currentTab = MyFocusActivity.FocusTab.SharedTaskList;
		v.setSelected(true);
		topicButton.setSelected(false);
		// The underlines use INVISIBLE, so they keep their space, while the hidden refresher is
		// GONE.
		taskLine.setVisibility(View.VISIBLE);
		topicLine.setVisibility(View.INVISIBLE);
		activity.sharedTaskRefresher.setVisibility(View.VISIBLE);
		activity.topicRefresher.setVisibility(View.GONE);
		// The tag goes false before the load starts, so later taps never reload, even if that
		// first load fails. Both the loading and clearBefore flags are set.
		if (Boolean.TRUE.equals(v.getTag())) {
			v.setTag(false);
			activity.loadSharedTasks(true, true);
		}
	}
}
