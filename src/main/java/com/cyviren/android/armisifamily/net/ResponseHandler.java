/*
 * Routes each incoming message to the handler registered for its count value. It also keeps a
 * one-shot pending flag that decides whether a newly connected channel is kept.
 */
package com.cyviren.android.armisifamily.net;

import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;

/**
 * dispatches incoming messages to the registered handlers
 * 
 * 
 */
public final class ResponseHandler extends RequestHandler {

	private final AtomicBoolean pending;

	public ResponseHandler() {
		pending = new AtomicBoolean();
		pending.set(false);
	}

	@Override
	public void onMessage(CommandMessage commandMessage, MessageEvent e) {

		if (commandMessage == null)
			return;

		int command	= commandMessage.getCount();

		final MessageHandler h = HandlerRegistry.getInstance().get(command);

		if (h == null)
			return;

		h.onMessage(commandMessage, e);		//操作消息
		
		// Report, handshake and logout messages skip the reply and completion steps, so their
		// handlers stay registered.
		boolean special =  command == SequenceIds.reportId()
			|| command == SequenceIds.handshakeId() || command == SequenceIds.logoutId();

		if (!special) {
			if (h.needsReply()) {
				NetConfig.connectionManager.setHandler(h);
			}
			if (h.isComplete()) {
				HandlerRegistry.getInstance().unregister(h.getCommand());
			}
		}
	}

	public final void markPending() {
		pending.set(true);
	}

	public final boolean consumePending() {
		return pending.getAndSet(false);
	}
	
	@Override
	public final void setRequest(final Packet2 request) {
		/** 推送消息不需要实现 */
	}
	
	@Override
	public void onChannelConnected(ChannelHandlerContext ctx, ChannelStateEvent s) {
		super.onChannelConnected(ctx, s);
		// Each markPending allows exactly one connection: getAndSet clears the flag, and a connect
		// without a prior mark is disconnected at once.
		if (!consumePending()) {
			NetConfig.connectionManager.disconnect();
		}
	}

}
