/*
 * Static bridge between Netty channel events and the application's MessageHandler: each method
 * casts the context's channel handler to HandlerProvider and asks it for the current
 * MessageHandler. For incoming messages, each decoded CommandMessage is passed to onMessage.
 * Whenever the handler then reports needsReply, its getReply buffer is written back on the same
 * channel. The two state-event methods reset or query the handler and forward the event to it.
 * dispatchMessage logs exceptions instead of passing them on to Netty.
 */
package com.cyviren.android.armisifamily.net;

import java.util.ArrayList;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.Logger;

/**
 * 消息接收处理
 */
public final class MessageDispatcher
{
	/**
	 * 消息接收
	 * @param ctx 上下文
	 * @param event 消息事件
	 */
	public static void dispatchMessage(ChannelHandlerContext ctx, MessageEvent event)
    {
		MessageHandler messageHandler;
		// This cast sits outside the try block, so a channel handler that does not implement
		// HandlerProvider throws ClassCastException straight to the caller.
		final HandlerProvider handler = (HandlerProvider) ctx.getHandler();
		try
		{
			// The decoder is expected to deliver a list of commands; if the message is some other
			// type, this cast throws and the outer catch logs it and drops the event.
			@SuppressWarnings("unchecked")
			final ArrayList<CommandMessage> messageList = (ArrayList<CommandMessage>)event.getMessage();
			if (messageList != null)
			{
                for (CommandMessage c : messageList)
                {
                    // Null entries in the list are skipped.
                    if (c != null)
                    {
                        // The handler is fetched again for each command, so the reply check below
                        // always asks the handler the provider currently returns.
                        messageHandler = handler.getMessageHandler();
                        // A failing command is only logged and the loop goes on; the reply check
                        // below still runs for that command.
                        try
                        {
                            messageHandler.onMessage(c, event);
                        }
                        catch (Exception e)
                        {
                            Logger.log("FireRecMessage:" + e);
                        }

                        // The reply goes to event.getRemoteAddress(), back to the peer that sent
                        // this message.
                        if (messageHandler.needsReply())
                        {
                            event.getChannel().write(messageHandler.getReply(), event.getRemoteAddress());
                        }
                    }

                }
				// Cleared only after the loop, since removing entries inside a for-each loop would
				// throw ConcurrentModificationException.
				messageList.clear();
			} else
			{
				CommandMessage recMessage = (CommandMessage) event.getMessage();
				if (recMessage != null)
				{
					messageHandler = handler.getMessageHandler();

					messageHandler.onMessage(recMessage, event);

					if (messageHandler.needsReply())
					{

						event.getChannel().write(messageHandler.getReply(), event.getRemoteAddress());
					}
				}
			}
		} catch (Exception e)
		{
			// Reached by any exception outside the per-command try, including the casts above; the
			// event is then dropped.
			Logger.log("FireRecMessage:" + e);
		}
	}

	/**
	 * 重新连线事件处理
	 * @param ctx 上下文
	 * @param event 消息事件
	 */
	public static void dispatchConnected(ChannelHandlerContext ctx, ChannelStateEvent event)
    {
		// The stored request is cleared before getReply is called, so the reply is computed with
		// no request set; a non-null reply is sent to the channel's remote address, and a null one
		// hands the event to onChannelDisconnected.
		MessageHandler messageHandler = ((HandlerProvider) ctx.getHandler()).getMessageHandler();
		messageHandler.setRequest(null);
		ChannelBuffer reply = messageHandler.getReply();
		if (reply != null)
        {
			event.getChannel().write(reply, event.getChannel().getRemoteAddress());
		} else
        {
			messageHandler.onChannelDisconnected(ctx, event);
		}
	}

	/**
	 * 断开连线事件处理
	 * @param ctx 上下文
	 * @param event 消息事件
	 */
	public static void dispatchDisconnected(ChannelHandlerContext ctx, ChannelStateEvent event)
    {
		// Nothing is written to the channel here; only the handler reacts to the event.
		HandlerProvider handler = (HandlerProvider) ctx.getHandler();
		MessageHandler messageHandler = handler.getMessageHandler();
		messageHandler.onChannelConnected(ctx, event);
	}
}
