/*
 * Handler for an image view's upload packets. For a packet with code 3004 it logs the packet,
 * requests thumbnails for the view's original URL and tells the listener the work is finished.
 * Null messages and other codes are ignored.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.request.MessageHeader;

class ThumbnailHandler extends ContextHandler {
	final AmsImageView imageView;

	ThumbnailHandler(AmsImageView imageView, Context context) {
		super(context);
		this.imageView = imageView;
	}

	@Override
	public void handleResult(Message msg) {
		Object object = msg.obj;
		Packet packet;
		short status;
		if (object != null) {
			packet = (Packet) object;
			status = packet.getCode();
			if (status == 3004) {
				System.out.println("上传处理：" + packet.getType() + " code:" + status
						+ " p:" + packet.getProgress());

				// The header carries the original URL as data and -1 as opr. It is handed to
				// RequestFactory.createRequest, and the return value is not used.
				MessageHeader msgHeader = new MessageHeader();
				msgHeader.setCmd("CreateThumbnails");
				msgHeader.setData(imageView.getOriginalUrl());
				msgHeader.setOpr(-1);
				RequestData requestData = new RequestData(msgHeader);
				RequestFactory.createRequest(requestData);

				if (imageView.listener != null) {
					imageView.listener.notifyUIFinished();
				}
			}
		}
	}
}
