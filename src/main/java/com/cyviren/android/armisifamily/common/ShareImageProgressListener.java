/*
 * Listener that hides the share screen's loading indicator once the image load finishes or fails.
 * Progress updates are ignored.
 */
package com.cyviren.android.armisifamily.common;

import com.cyviren.android.armisifamily.common.UiListeners.UiProgressListener;

class ShareImageProgressListener implements UiProgressListener {
	final ShareImageLoadCallback callbackOwner;
	ShareImageProgressListener(ShareImageLoadCallback callbackOwner){
		this.callbackOwner=callbackOwner;
	}
	@Override
	public void notifyUIProgress(int progress) {
	}

	@Override
	public void notifyUIFinished() {
		callbackOwner.shareActivity.hideLoading();
	}

	@Override
	public void notifyUIErr(int err) {
		callbackOwner.shareActivity.hideLoading();
	}
}
