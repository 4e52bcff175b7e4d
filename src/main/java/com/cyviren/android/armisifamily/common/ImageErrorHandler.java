/*
 * Handler that passes the code of a failed image Packet to the image view's listener, when one is
 * set.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

class ImageErrorHandler extends ContextHandler {
	final AmsImageView imageView;

	ImageErrorHandler(AmsImageView imageView, Context context) {
		super(context);
		this.imageView = imageView;
	}

	@Override
	public void handleResult(Message msg) {
		if (imageView.listener != null) {
			// msg.obj must be a Packet; it is cast only when a listener exists.
			Packet packet = (Packet) msg.obj;
			imageView.listener.notifyUIErr(packet.getCode());
		}
	}
}
