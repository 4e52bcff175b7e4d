/*
 * Handles the result of connecting to the address taken from the handshake reply. On success it
 * stores the channel, sets connected, writes the session payload and wakes run(). On failure it
 * only wakes run(), which then finds itself still disconnected and tears the attempt down.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.channel.Channel;

class ReadyStatusListener implements StateListener
{
	ReadyStatusListener(ConnectionManager owner)
	{
		this.owner = owner;
	}

	public void onStateChanged(boolean isConnected, int port, int deviceType)
	{
		try
		{
			if (!isConnected)
				synchronized (ConnectionManager.lock)
				{
					ConnectionManager.lock.notifyAll();
				}
			else
				synchronized (ConnectionManager.lock)
				{
					ConnectionManager.channelRef.set(TransferManager.getInstance().getChannel());
					ConnectionManager.connected.set(true);
					((Channel) ConnectionManager.channelRef.get()).write(((MessageHandler)ConnectionManager.sessionRef.get()).getPayload(), ((Channel) ConnectionManager.channelRef.get()).getRemoteAddress());
					ConnectionManager.lock.notifyAll();
				}
		}
		catch (IllegalMonitorStateException e)
		{
			System.out.println("net notify ex:" + e);
		}
	}

	final ConnectionManager owner;
}
