/*
 * Runs the same outcome check for attempts begun by TransferManager.connect: a cancelled future is
 * ignored, anything short of a successful, connected channel is closed, and the optional callback
 * gets the flag with zero extras.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

/**
 * 网络连接监听器
 */

class ConnectListener implements ChannelFutureListener {

	private final StateListener callback;
	final TransferManager manager;

	ConnectListener(final TransferManager manager, final StateListener callback) {
		this.manager = manager;
		this.callback = callback;
	}

	@Override
	public void operationComplete(final ChannelFuture future) {
		if (future.isCancelled()) {
			return;
		}

		boolean success = future.isSuccess() && future.getChannel().isConnected();

		if (!success) {
			future.cancel();
			future.getChannel().close();
		}

		if (callback != null) {
			callback.onStateChanged(success, 0, 0);
		}
	}
}
