/*
 * Editor-action listener for AddCommentActivity that consumes nothing, because returning false
 * leaves every editor action to the default handling.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final AddCommentActivity activity;

	SearchEditorActionListener(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

		return false;
	}
}
