package com.cyviren.android.armisifamily.busi.topic;

import android.text.Editable;

import com.cyviren.android.armisifamily.common.TextWatcherAdapter;

import java.text.MessageFormat;

/**
 * Shows how many of the 15 allowed characters are left, or the exceed hint past the limit.
 */
class TitleTextWatcher extends TextWatcherAdapter {

	final CreateTopicActivity activity;

	TitleTextWatcher(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count = 15 - activity.titleEdit.getText().length();
		if (count < 0) {
			activity.titleCountTip.setText(activity.exceedLimitTip);
		} else {
			activity.titleCountTip.setText(MessageFormat.format(activity.characterCountTip, count));
		}
	}
}
