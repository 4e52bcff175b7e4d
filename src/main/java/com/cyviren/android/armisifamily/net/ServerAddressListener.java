/*
 * Turns the "host:port" string from the handshake reply into a socket address and opens the second
 * connection, whose outcome goes to the manager's readyListener.
 */
package com.cyviren.android.armisifamily.net;

import java.net.SocketAddress;

class ServerAddressListener implements HandShakeHandler.AddressListener
{
	ServerAddressListener(ConnectionManager owner)
	{
		this.owner = owner;
	}

	public void onAddress(String info)
	{
		try
		{
			// Splits at the first colon, so "host:9000" gives host "host" and port 9000. A missing
			// colon or a non-numeric port throws an exception that this catch does not handle.
			int i = info.indexOf(':');

			SocketAddress sa = ServerConfig.createSocketAddress(info.substring(0, i),
				Integer.parseInt(info.substring(i + 1)));
			TransferManager.getInstance().connectTo(sa, NetConfig.pipelineFactory, this.owner.readyListener);
		}
		catch (IllegalMonitorStateException e)
		{
			System.out.println("net notify ex:" + e);
		}
	}

	final ConnectionManager owner;
}
