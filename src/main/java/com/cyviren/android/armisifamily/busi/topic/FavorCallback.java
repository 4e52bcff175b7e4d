package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * Ends a favor toggle: success flips the selected state, failure takes back the count that
 * toggleFavor already changed. The favor area takes taps again either way.
 */
class FavorCallback implements ResponseCallback {
	final ViewTopicActivity activity;
	private final View parent;

	FavorCallback(ViewTopicActivity activity, View parent) {
		this.activity = activity;
		this.parent = parent;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		if (success) {
			boolean selected = !parent.isSelected();
			parent.setSelected(selected);
			activity.topicViews.favorButton.setSelected(selected);
		} else {
			activity.favorCount += parent.isSelected() ? 1 : -1;
			activity.topicViews.favorCountText.setText(String.valueOf(activity.favorCount));
			ToastUtil.makeText(activity, "操作失败，请稍后再试", 3).show();
		}
		activity.topicViews.favorArea.setClickable(true);
	}
}
