package com.cyviren.android.armisifamily.net;

/**
 * Wire codes come from CommandMessage.TypeCodeMap, not from ordinals, so reordering constants does
 * not change encoding.
 */
public enum MessageType {

	/**
	 * 连接请求
	 */
	Connection,
	/**
	 * 登录请求
	 */
	Login,
	/**
	 * 登出请求
	 */
	Logout,
	/**
	 * 上传动作
	 */
	UpLoad,
	/**
	 * 下载动作
	 */
	DownLoad,
	/**
	 * 服务器交互信息
	 */
	GetServData,
	/**
	 * 消息交互通道
	 */
	MsgSession,
	/**
	 * 握手
	 */
	HandShakeOneRequest,
	/**
	 * 消息通道采集请求
	 */
	MSG_Conntection,
	/**
	 * 消息通道中采集上报
	 */
	MSG_ReportBusi,
	/**
	 * 发送消息动作
	 */
	MSG_Messages

}
