/*
 * Describes one server endpoint, either wrapping a ready InetSocketAddress or holding host, port,
 * index and timeout to build one lazily. An enabled flag, read and set under the object lock,
 * marks whether the endpoint is usable.
 */
package com.cyviren.android.armisifamily.net;

import java.net.InetSocketAddress;

public final class ServerAddress {
	private String host;
	private int port;
	private int index;
	private int timeout;
	private InetSocketAddress socketAddress;
	private volatile boolean enabled = true;

	public int getTimeout() {
		return timeout;
	}

	public ServerAddress(InetSocketAddress socketAddress) {
		this.socketAddress = socketAddress;
	}

	public ServerAddress(int index, int port, String host, int timeout) {
		this.index = index;
		this.port = port;
		this.host = host;
		this.timeout = timeout;
	}

	public synchronized boolean isEnabled() {
		return enabled;
	}

	public synchronized void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public InetSocketAddress getSocketAddress() {
		if (socketAddress == null) {
			// With no host, the wildcard address on that port is used; a named host is resolved
			// when the InetSocketAddress is built.
			if (host == null || host.isEmpty()) {
				socketAddress = new InetSocketAddress(port);
			} else {
				socketAddress = new InetSocketAddress(host, port);
			}
		}
		return socketAddress;
	}

	public String toAddressString() {
		StringBuilder sb = new StringBuilder();
		// An instance made from a socket address has null host and port 0, giving "null:0".
		sb.append(host).append(":");
		sb.append(port);
		return sb.toString();
	}
}
