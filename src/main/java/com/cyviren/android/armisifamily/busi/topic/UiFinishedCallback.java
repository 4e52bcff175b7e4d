/*
 * When the UI reports it has finished, hides the loading dialog and submits the comment only if no
 * submit is pending, then marks one as pending so that repeated notifications submit once.
 */
package com.cyviren.android.armisifamily.busi.topic;

import com.cyviren.android.armisifamily.common.UiListeners;

class UiFinishedCallback extends UiListeners.EmptyUiListener {
	final AddCommentActivity activity;

	UiFinishedCallback(AddCommentActivity $this) {
		activity = $this;
	}

	@Override
	public void notifyUIFinished() {
		super.notifyUIFinished();

		activity.hideLoading();
		if (!activity.pending) {
			activity.submit();
		}
		activity.pending = true;
	}
}
