package com.cyviren.android.armisifamily.busi.topic;

import android.view.View;

/**
 * Removes a picked picture on a long press. Its slot in picList (tag - 1) becomes null, which
 * the submit skips, and the add button shows again.
 */
class PicLongClickListener implements View.OnLongClickListener {
	final CreateTopicActivity activity;

	PicLongClickListener(CreateTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.picList.set((Integer) v.getTag() - 1, null);
		((android.view.ViewGroup) v.getParent()).removeView(v);
		activity.addPicView.setVisibility(View.VISIBLE);
		return true;
	}
}
