package com.cyviren.android.armisifamily.busi.topic;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.common.UiListeners;

import java.util.List;

/**
 * Uploads the pictures one after another; after the last one the topic is submitted. An upload
 * can report "finished" more than once (common/ThumbnailHandler): only the first report goes on.
 */
class UploadImageCallback implements UiListeners.UiProgressListener {
	final CreateTopicActivity activity;
	private final int position;
	private final List list;
	private final Topic topic;
	private boolean finished;

	UploadImageCallback(CreateTopicActivity activity, int position, List list, Topic topic) {
		this.activity = activity;
		this.position = position;
		this.list = list;
		this.topic = topic;
	}

	@Override
	public void notifyUIFinished() {
		if (finished) {
			return;
		}
		finished = true;
		if (position + 1 < list.size()) {
			activity.uploadImage(topic, list, position + 1);
		} else {
			activity.submitTopic(topic);
		}
	}

	@Override
	public void notifyUIProgress(int max) {
	}

	@Override
	public void notifyUIErr(int msgId) {
		if (activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		ToastUtil.makeText(activity, "上传图片失败", 3).show();
	}
}
