package com.cyviren.android.armisifamily.net;

/**
 * 线程链接控制器接口
 */
public interface SessionController
{
    /**
     * 启动链接
     */
	void connect();

    /**
     * 断开链接
     */
	void disconnect();
	
	/**
	 * 设置消息处理对象
	 * @param handler 消息处理对象
	 */
	void setHandler(MessageHandler handler);
	
	/**
	 * 判断是否已链接
	 * @return true 已链接
	 */
	boolean isConnected();

    /**
     * Switches reconnecting after the link drops on or off.
     */
    void setAutoReconnect(boolean v);

	void reset();
}
