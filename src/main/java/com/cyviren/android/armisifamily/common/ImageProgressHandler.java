/*
 * Handler that forwards image Packet progress to the view's listener, and reports "finished"
 * instead when the packet code is 3004.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

class ImageProgressHandler extends ContextHandler {
	final AmsImageView imageView;

	ImageProgressHandler(AmsImageView imageView, Context context) {
		super(context);
		this.imageView = imageView;
	}

	@Override
	public void handleResult(Message msg) {
		// The cast runs before the listener check, so msg.obj must be a Packet even without a
		// listener. Progress is truncated, so 42.9 becomes 42.
		Packet packet = (Packet) msg.obj;

		int progress = (int) packet.getProgress();
		if (imageView.listener != null) {
			if (packet.getCode() == 3004) {
				imageView.listener.notifyUIFinished();
			}else{imageView.listener.notifyUIProgress(progress);
			}
		}
	}
}
