/*
 * Receives completion of writes issued when the connection manager flushes queued requests; it
 * only reads the future's success flag and takes no further action.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.ChannelFutureListener;

class WriteCompleteListener implements ChannelFutureListener
{
	WriteCompleteListener(ConnectionManager owner)
	{
		this.owner = owner;
	}

	public void operationComplete(ChannelFuture channelFuture)
	{
		channelFuture.isSuccess();
	}

	final ConnectionManager owner;
}
