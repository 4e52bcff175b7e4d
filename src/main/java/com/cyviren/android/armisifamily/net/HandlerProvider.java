/*
 * Interface that supplies the MessageHandler for a Netty channel handler to use.
 */
package com.cyviren.android.armisifamily.net;

/**
 * Channel 消息处理器提供者
 */
public interface HandlerProvider
{
	MessageHandler getMessageHandler();
}
