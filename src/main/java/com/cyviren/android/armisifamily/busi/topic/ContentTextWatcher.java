package com.cyviren.android.armisifamily.busi.topic;

import android.text.Editable;

import com.cyviren.android.armisifamily.common.TextWatcherAdapter;

import java.text.MessageFormat;

/**
 * Shows how many of the 512 allowed characters are left, or the exceed hint past the limit.
 */
class ContentTextWatcher extends TextWatcherAdapter {

	final CreateTopicActivity activity;

	ContentTextWatcher(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		int count = 512 - activity.contentEdit.getText().length();
		if (count < 0) {
			activity.contentCountTip.setText(activity.exceedLimitTip);
		} else {
			activity.contentCountTip.setText(MessageFormat.format(activity.characterCountTip, count));
		}
	}
}
