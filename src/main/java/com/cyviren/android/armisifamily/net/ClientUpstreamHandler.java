/*
 * Netty upstream handler that routes received messages and connect and disconnect events to static
 * methods of MessageDispatcher. It exposes the MessageHandler it was built with through
 * getMessageHandler. Connection events continue up the pipeline through super, but received
 * messages are not passed on.
 */
package com.cyviren.android.armisifamily.net;

import java.io.IOException;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;

public final class ClientUpstreamHandler extends SimpleChannelUpstreamHandler
	implements HandlerProvider
{
	public ClientUpstreamHandler()
	{
		super();
	}

	public ClientUpstreamHandler(MessageHandler handler)
	{
		this();

		this.getCallback = handler;
	}

	public MessageHandler getMessageHandler()
	{
		return this.getCallback;
	}

	public void messageReceived(ChannelHandlerContext ctx, MessageEvent e)
	{
		MessageDispatcher.dispatchMessage(ctx, e);
	}

	public void channelConnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		MessageDispatcher.dispatchConnected(ctx, e);

		super.channelConnected(ctx, e);
	}

	public void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		MessageDispatcher.dispatchDisconnected(ctx, e);

		super.channelDisconnected(ctx, e);
	}

	/**
	 * Stays null when the no-argument constructor is used.
	 */
	private MessageHandler getCallback;
}
