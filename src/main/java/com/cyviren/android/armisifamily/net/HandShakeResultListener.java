/*
 * Reacts to the outcome of the first connection attempt that ConnectionManager.connectServer
 * starts. A version other than null or "1.00" takes the handshake route. On success it writes a
 * HandShakeHandler request, whose address reply leads to a second connection. On failure it closes
 * the channel, marks the session disconnected and wakes run(). Null or "1.00" skips the handshake:
 * connected mirrors the result, and on success the channel is stored and the session payload
 * written before run() is woken.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.channel.Channel;

class HandShakeResultListener implements StateListener
{
	HandShakeResultListener(ConnectionManager owner)
	{
		this.owner = owner;
	}

	public void onStateChanged(boolean isConnected, int port, int deviceType)
	{
		try
		{
			String ver = NetConfig.version;
			// For example, version "1.10" gives 1 and the handshake route, while "1.00" or null
			// gives 0.
			int count = ver != null && !ver.equals("1.00") ? 1 : 0;

			Channel channel = TransferManager.getInstance().getChannel();

			if (count > 0)
				if (!isConnected)
				{
					if (channel != null)
						channel.close();

					synchronized (ConnectionManager.lock)
					{
						ConnectionManager.connected.set(false);
						ConnectionManager.lock.notifyAll();
					}
				}
				else
				{
				    HandShakeHandler mh = new HandShakeHandler(this.owner.addressListener);
					mh.setRequest(null);
					HandlerRegistry.getInstance().register(mh);
					channel.write(mh.getReply(), channel.getRemoteAddress());
				}
			else
			{
				synchronized (ConnectionManager.lock)
				{
					ConnectionManager.connected.set(false);
					ConnectionManager.connected.set(isConnected);

					if (isConnected)
					{
						ConnectionManager.channelRef.set(TransferManager.getInstance().getChannel());
						((Channel) ConnectionManager.channelRef.get()).write(((MessageHandler)ConnectionManager.sessionRef.get()).getPayload(), ((Channel) ConnectionManager.channelRef.get()).getRemoteAddress());
					}

					ConnectionManager.lock.notifyAll();
				}
			}
		}
		catch (IllegalMonitorStateException e)
		{
			System.out.println("net notify ex:" + e);
		}
	}

	final ConnectionManager owner;
}
