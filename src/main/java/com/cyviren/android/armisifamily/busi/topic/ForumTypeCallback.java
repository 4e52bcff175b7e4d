package com.cyviren.android.armisifamily.busi.topic;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Fills the forum list from GetAllTopicType, two forums per row. An odd last forum gets a row
 * whose second slot is null. The visible flag is taken but not used: no dialog is shown for this
 * request.
 */
class ForumTypeCallback implements ResponseCallback {
	final TopicForumsActivity activity;

	ForumTypeCallback(TopicForumsActivity activity, boolean visible) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		List<Forum> forums = success && data != null ? packet.parseListFromData(Forum.class) : null;
		if (forums == null) {
			ToastUtil.makeText(activity, "加载数据失败！", 3).show();
			return;
		}
		activity.adapter.clear();
		for (int i = 0; i < forums.size(); i += 2) {
			TopicForumsActivity.ForumRow row = activity.new ForumRow();
			row.setForums(new Forum[] { forums.get(i), i + 1 < forums.size() ? forums.get(i + 1) : null });
			activity.adapter.add(row);
		}
	}
}
