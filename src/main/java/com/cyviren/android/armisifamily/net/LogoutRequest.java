/*
 * Sends the logout command and answers the server's reply. setRequest places the session's request
 * data behind a Logout command line whose version field holds the payload length. onMessage
 * records the reply body and status, marks the handler ready and idle, then writes a bare Logout
 * command back on the same channel to the reply's sender.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;

public final class LogoutRequest extends RequestHandler {

	public LogoutRequest() {
		sessionId = SequenceIds.heartbeatId();
	}

	@Override
	public void onMessage(final CommandMessage cmdMsg, final MessageEvent msgEvent) {
		if(cmdMsg.getType() == MessageType.Logout){
			ready = true;
		}

		connected = false;
		inBuffer = cmdMsg.getBody();
		serverPort = cmdMsg == null ? (short) 3004 : Short.parseShort(cmdMsg.getRawLine());
		ready = true;
		onIdle();
		
		CommandMessage reqInfo = new CommandMessage();
		reqInfo.setClientId(sessionId);
		reqInfo.setType(MessageType.Logout);
		outBuffer = ChannelBuffers.wrappedBuffer(ChannelBuffers.copiedBuffer(reqInfo.toString(), CharsetConfig.charset));
		outBuffer = NetConfig.codec.concatBuffers(outBuffer);

		Channel newChannel = msgEvent.getChannel();
		newChannel.write(outBuffer, msgEvent.getRemoteAddress());
		
		outBuffer = null;
	}

	@Override
	public void setRequest(Packet2 cmd) {
		// Without a session or its request data nothing is built, and outBuffer keeps its previous
		// value.
		if (session == null || session.getHandler() == null) {
			return;
		}

		RequestData handler = session.getHandler();
		ChannelBuffer payload = handler.toBuffer();
		// Length is 0 when the request data has no body.
		int length = payload != null ? payload.writerIndex() : 0;

		CommandMessage reqInfo = new CommandMessage();
		reqInfo.setClientId(sessionId);
		reqInfo.setType(MessageType.Logout);
		// The version field carries the payload byte count, for example 120 for a 120-byte body.
		reqInfo.setVersion(String.valueOf(length));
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
