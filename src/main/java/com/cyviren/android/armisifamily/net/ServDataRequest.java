/*
 * Fetches data from the server. setRequest encodes the session's request data with its type
 * through the codec behind a GetServData command line. onMessage stores the reply for the caller,
 * marks the handler idle and keeps the status from the reply's raw line.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;

/**
 * 服务器端数据请求
 * 
 */
public final class ServDataRequest extends RequestHandler {

	@Override
	public void onMessage(final CommandMessage cmdMsg, final MessageEvent msgEvent) {
		if(cmdMsg.getType() == MessageType.GetServData){
			ready = true;
		}

		// A non-empty user name marks a reply to be re-encoded by the codec; otherwise its body is
		// used as is.
		boolean jsonData = cmdMsg.getUserName() != null && !cmdMsg.getUserName().equals("");
		connected = false;
		if (jsonData) {
			inBuffer = NetConfig.codec.encodeMessage(cmdMsg);
		} else {
			inBuffer = cmdMsg.getBody();
		}

		serverPort = cmdMsg == null ? (short) 3004 : Short.parseShort(cmdMsg.getRawLine());
		onIdle();
	}

	@Override
	public void setRequest(Packet2 cmd) {
		if (session == null || session.getHandler() == null) {
			return;
		}

		RequestData handler = session.getHandler();
		ChannelBuffer data = handler.toBuffer();

		// No body means nothing to send, and outBuffer keeps its previous value.
		if (data == null) {
			return;
		}

		CommandMessage reqInfo = new CommandMessage();
		reqInfo.setClientId(sessionId);
		reqInfo.setUserName("1");

		// The version field carries the raw data length before encoding, for example 64 for a
		// 64-byte body.
		int length = data.writerIndex();
		reqInfo.setVersion(String.valueOf(length));

		ChannelBuffer payload = NetConfig.codec.encodeRaw(handler.getType(), data, CharsetConfig.charset);

		reqInfo.setType(MessageType.GetServData);
		reqInfo.setCharset(handler.getCharset().name());
		reqInfo.setMachineCode(String.valueOf(handler.getType()));

		outBuffer = ChannelBuffers.wrappedBuffer(ChannelBuffers.copiedBuffer(reqInfo.toString(), CharsetConfig.charset), payload);
		outBuffer = NetConfig.codec.concatBuffers(outBuffer);
	}

	@Override
	public ChannelBuffer getPayload() {
		setRequest(null);
		return outBuffer;
	}
}
