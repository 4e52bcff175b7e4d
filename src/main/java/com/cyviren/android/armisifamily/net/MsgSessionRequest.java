/*
 * Handles the message-session exchange. setRequest frames the session's request data behind a
 * MsgSession command line. onMessage stores each reply's body and status, marks the handler idle
 * and not ready, then echoes the reply back on the same channel when it carries a client id.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;

public final class MsgSessionRequest extends RequestHandler {

	public MsgSessionRequest() {
		sessionId = SequenceIds.logoutId();
	}

	@Override
	public void onMessage(final CommandMessage cmdMsg, final MessageEvent msgEvent) {
		connected = false;
		inBuffer = cmdMsg == null ? null : cmdMsg.getBody();
		// Status comes from the reply's raw line, with 3004 used when there is no reply.
		serverPort = cmdMsg == null ? (short) 3004 : Short.parseShort(cmdMsg.getRawLine());
		ready = false;
		onIdle();

		// Replies with a null, empty or "null" client id are not echoed.
		if (cmdMsg == null || cmdMsg.getClientId() == null || cmdMsg.getClientId().equals("") || cmdMsg.getClientId().equals("null"))
			return;
		// The echo is the reply re-encoded with toString, framed by the codec and written to the
		// reply's remote address.
		outBuffer = ChannelBuffers.copiedBuffer(cmdMsg.toString(), CharsetConfig.charset);
		outBuffer = NetConfig.codec.concatBuffers(outBuffer);

		Channel newChannel = msgEvent.getChannel();
		newChannel.write(outBuffer, msgEvent.getRemoteAddress());
		
		outBuffer = null;
	}

	@Override
	public void setRequest(Packet2 cmd) {
		if (session == null || session.getHandler() == null) {
			return;
		}

		RequestData handler = session.getHandler();
		ChannelBuffer payload = handler.toBuffer();
		// Length is 0 when the request data has no body; it goes into the version field.
		int length = payload == null ? 0 : payload.writerIndex();

		CommandMessage reqInfo = new CommandMessage();
		reqInfo.setClientId(sessionId);
		reqInfo.setType(MessageType.MsgSession);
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
