package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.util.InputUtils;

/**
 * A keyword of the cloud becomes the typed keyword and is searched at once in the cloud's tab
 * (0 topics, 1 shared lists).
 */
class KeywordClickListener implements View.OnClickListener {
	final MySearchActivity activity;

	KeywordClickListener(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = ((TextView) v).getText().toString();
		activity.searchInput.setText(activity.keyword);
		InputUtils.hideKeyboard(activity, activity.searchInput);
		activity.showTabResults(activity.keyword, activity.tagCloudType, 0, false);
	}
}
