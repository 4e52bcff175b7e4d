package com.cyviren.android.armisifamily.net;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.MessageEvent;

/**
 * 消息事件处理器
 */
public interface MessageHandler
{
    /**
     * 设置结果代码
     * @param code 结果代码
     */
	void setCode(short code);

	/**
	 * 消息接收
	 * @param recMessage 消息
	 * @param event 消息事件
	 */
	void onMessage(CommandMessage recMessage, MessageEvent event);
	
	/**
	 * 设置请求报文
	 * @param request 请求报文
	 */
	void setRequest(Packet2 request);

	/**
	 * 断开服务器是调用
	 * @param ctx 上下文
	 * @param event 连接事件
	 */
	void onChannelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent event);

	/**
	 * 是否需要回复
	 * @return true 需要，否则false
	 */
	boolean needsReply();

	/**
	 * 获取收到消息后的应答数据
	 * @return 应答数据
	 */
	ChannelBuffer getReply();

	/**
	 * 获取数据
	 * @return 数据
	 */
	ChannelBuffer getPayload();

	/**
	 * 返回是否完成业务。
	 * @return true:业务处理完成；false未完成
	 */
	boolean isComplete();

	/**
	 * 返回业务号。
	 * @return int
	 */
	int getCommand();

	/**
	 * 获取当前状态
	 * @return 状态值
	 */
	int getState();

	/**
	 * Called from MessageDispatcher with the Netty context and state event. The handler comes from
	 * HandlerProvider.getMessageHandler each time an event is dispatched.
	 */
	void onChannelConnected(ChannelHandlerContext ctx,
			ChannelStateEvent event);

}
