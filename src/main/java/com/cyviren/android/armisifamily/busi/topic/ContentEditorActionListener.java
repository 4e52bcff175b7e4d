/*
 * Editor-action listener for the create screen's content field; it keeps the activity but returns
 * false for every action id and key event.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.KeyEvent;
import android.widget.TextView;

class ContentEditorActionListener implements TextView.OnEditorActionListener {

	final CreateTopicActivity activity;

	ContentEditorActionListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Left unconsumed, so the default editor handling runs.
		return false;
	}
}
