/*
 * Resets AddCommentActivity's attached task-list choice when its clear button is tapped: the id
 * and owner id go to 0, the name to null, the add button gets its default text and icon back, and
 * the clear button hides.
 */
package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

import com.cyviren.android.armisifamily.R;

class ClearTaskListClickListener implements View.OnClickListener {

	final AddCommentActivity activity;

	ClearTaskListClickListener(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public void onClick(View v) {
		activity.addTasklistButton.setText(R.string.add_comment_add_tasklist_text);
		activity.taskListId = 0;
		activity.taskListOwnerId = 0;
		activity.taskListName = null;

		activity.addTasklistButton.setCompoundDrawablesWithIntrinsicBounds(
				R.drawable.ht_tianjiaqingdan, 0, 0, 0);

		activity.clearTaskListButton.setVisibility(View.GONE);
	}
}
