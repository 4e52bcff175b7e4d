/*
 * Shows how many of 140 characters remain after each edit of the comment box, or shows the
 * over-limit hint once the text is longer than that.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.text.Editable;

import com.cyviren.android.armisifamily.common.TextWatcherAdapter;

import java.text.MessageFormat;

class CommentCountWatcher extends TextWatcherAdapter {

	final AddCommentActivity activity;

	CommentCountWatcher(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// For example, 100 characters give 40, which is formatted into charCountHint; 150
		// characters give -10, which selects the over-limit hint.
		int count = 140 - activity.contentEdit.getText().length();

		if (count < 0) {
			activity.charCountView.setText(activity.exceedLimitHint);

		} else {
			activity.charCountView.setText(MessageFormat.format(
					activity.charCountHint, count));

		}

	}

}
