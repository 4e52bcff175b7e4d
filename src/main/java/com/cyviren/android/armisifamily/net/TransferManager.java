/*
 * Keeps one ConnectionState holding the bootstrap, its channel factory, the target address and the
 * latest connect future. connect builds that state on first use and connects to its stored
 * address, while connectTo reuses the factory created by connect to reach a given address.
 * releaseResources and closeResources drop the state, so the next connect starts afresh.
 */
package com.cyviren.android.armisifamily.net;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.concurrent.Executors;

import org.jboss.netty.bootstrap.ClientBootstrap;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.socket.nio.NioClientSocketChannelFactory;

import com.cyviren.android.armisifamily.util.Logger;

/**
 * Owns a single Netty client bootstrap and its current connection. getInstance creates the
 * instance on first call.
 */
public final class TransferManager {

	private static TransferManager instance;

	private TransferManager() {
	}

	public static synchronized TransferManager getInstance() {
		if (instance == null) {
			instance = new TransferManager();
		}
		return instance;
	}

	public static class ConnectionState {
		public volatile ServerAddress address = null;
		public volatile ChannelFuture connectFuture;
		public volatile NioClientSocketChannelFactory channelFactory = null;
		public volatile ClientBootstrap bootstrap = null;
	}

	private final ClientPipelineFactory pipelineFactory;
	private volatile ConnectionState state;
	private NioClientSocketChannelFactory channelFactory;

	{
		pipelineFactory = new ClientPipelineFactory();
	}

	public void releaseResources() {
		try {
			if (state != null) {
				if (state.connectFuture != null) {
					state.connectFuture.getChannel().close();
					state.connectFuture = null;
				}
				state.bootstrap.releaseExternalResources();
				state.channelFactory.releaseExternalResources();
				state.channelFactory = null;
				state.address = null;
				state.bootstrap = null;
				state = null;
				channelFactory = null;
			}
		} catch (Exception e) {
			Logger.log("TransferManage releaseResources:" + e, true);
		}
	}

	/**
	 * Unlike releaseResources, this releases the factory field rather than the bootstrap. When
	 * that field is null, the exception is only logged and the state is left as is.
	 */
	public void closeResources() {
		try {
			channelFactory.releaseExternalResources();
			channelFactory = null;
			if (state != null) {
				if (state.connectFuture != null) {
					state.connectFuture.getChannel().close();
					state.connectFuture = null;
				}
				state.bootstrap = null;
				state.address = null;
				state = null;
			}

		} catch (Exception e) {
			Logger.log("TransferManage releaseResources:" + e, true);
		}
	}

	public void connectTo(final SocketAddress address,
			final PipelineFactory pipelines, final StateListener callback) {

		// A new state takes the channelFactory field, which only connect creates, so connect must
		// have run since the last release; pipelines is used only when the state is created here.
		if (state == null) {
			ConnectionState newState = new ConnectionState();
			newState.channelFactory = channelFactory;
			newState.bootstrap = new ClientBootstrap(newState.channelFactory);
			newState.bootstrap.setPipelineFactory(pipelines);
			newState.bootstrap.setOption("tcpNoDelay", true);
			state = newState;
		}
		synchronized (state) {
			Channel ch = (state.connectFuture == null) ? null : state.connectFuture
					.getChannel();

			// Any connected channel is closed before the new connect is issued, with
			// pipelineFactory.init called first.
			if (ch != null && ch.isConnected()) {
				pipelineFactory.init();
				ch.close();
			}

			// The state keeps this address, so a later connect() reconnects here rather than to
			// the primary server.
			state.address = new ServerAddress((InetSocketAddress) address);
			state.connectFuture = state.bootstrap.connect(state.address
					.getSocketAddress());
		}
		ChannelFuture connectfuture = state.connectFuture;
		/**
		 * 网络连接监听
		 */
		try {
			// Netty runs a listener at once if the attempt has already finished, so the callback
			// is not missed.
			connectfuture
					.addListener(new ConnectAttemptListener(this, callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void connect(final StateListener callback) {

		if (state == null) {
			state = new ConnectionState();
			/**
			 * 服务器地址的默认设置
			 */
			state.address = ServerConfig.getInstance().getPrimaryServer();
			// Both executors are single-thread pools.
			channelFactory = new NioClientSocketChannelFactory(
					Executors.newFixedThreadPool(1),
					Executors.newFixedThreadPool(1));
			state.channelFactory = channelFactory;
			state.bootstrap = new ClientBootstrap(state.channelFactory);
			state.bootstrap.setPipelineFactory(this.pipelineFactory);
			state.bootstrap.setOption("tcpNoDelay", true);
		}
		synchronized (state) {
			Channel ch = (state.connectFuture == null) ? null : state.connectFuture
					.getChannel();

			if (ch != null && ch.isConnected()) {
				pipelineFactory.init();
				ch.close();
			}
			state.connectFuture = state.bootstrap.connect(state.address
					.getSocketAddress());

		}
		ChannelFuture connectfuture = state.connectFuture;
		/**
		 * 网络连接监听
		 */
		try {
			connectfuture.addListener(new ConnectListener(this, callback));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Null before the first connect or after resources are released.
	 */
	public Channel getChannel() {
		return state == null ? null : state.connectFuture.getChannel();
	}

}
