/*
 * Starts CommunityListEdit with the tapped row's item under "clicklist". The item is cast to
 * Serializable, so whatever the adapter returns at that position must be Serializable, or the tap
 * throws ClassCastException.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;

/**
 * Opens the tapped shared list in the shared-list screen.
 */
class SharedTaskItemClickListener implements AdapterView.OnItemClickListener {
	final MyFocusActivity activity;
	private final View content;

	SharedTaskItemClickListener(MyFocusActivity activity, View content) {
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, CommunityListEdit.class);
		intent.putExtra("clicklist", (java.io.Serializable) parent.getAdapter().getItem(position));
		activity.startActivity(intent);
	}
}
