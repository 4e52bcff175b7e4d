/*
 * Base for protocol handlers. Each instance takes a fresh sequence id at construction and exposes
 * it through getCommand, which HandlerRegistry uses as its key. When a channel connects and
 * canSend allows it, it encodes a Connection command carrying the local time as client id. It
 * frames that command through the shared codec and writes it to the remote address. Subclasses
 * fill outBuffer and set ready and connected, which the reply and completion queries report back.
 */
package com.cyviren.android.armisifamily.net;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;

public abstract class BaseNetHandler implements MessageHandler {
	
	protected volatile boolean connected = false;
	protected int bufferSize = 7168;
	/**
	 * Registry key for this handler; subclasses may overwrite it with a fixed id, as
	 * ConnectionHandler does with the handshake id.
	 */
	protected int sessionId;
	protected ChannelBuffer outBuffer = null;
	protected volatile boolean ready = true;
	protected volatile short serverPort = 3001;
	protected ChannelBuffer inBuffer = null;
	
	public BaseNetHandler(){
		bufferSize = NetConfig.getBufferSize();
		sessionId = SequenceIds.nextSequenceId();
	}
	
	@Override
	public int getCommand() {
		return sessionId;
	}

	@Override
	public void setCode(short code) {
	}

	@Override
	public boolean needsReply() {
		return connected;
	}

	@Override
	public ChannelBuffer getReply() {
		return outBuffer;
	}

	@Override
	public boolean isComplete() {
		return ready;
	}

	@Override
	public int getState(){
		return 0;
	}
	
	@Override
	public void onChannelConnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) {
		if(canSend()){
			CommandMessage request = new CommandMessage();
			request.setType(MessageType.Connection);
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
			String uid = df.format(new Date());
			request.setClientId(uid);
			outBuffer = ChannelBuffers.copiedBuffer(request.encode(request), CharsetConfig.DEFAULT_CHARSET);
			// Framed with no payload, so the header alone is sent.
			outBuffer = NetConfig.codec.concatBuffers(outBuffer);
			ready = true;
			e.getChannel().write(outBuffer, ctx.getChannel().getRemoteAddress());
		}
	}

	@Override
	public void onChannelDisconnected(ChannelHandlerContext ctx,
			ChannelStateEvent e) {
	}

	@Override
	public ChannelBuffer getPayload() {
		return null;
	}
	
	protected boolean canSend() {
		return true;
	}
	
	/**
	 * Codes above 2001 count as errors; 2001 and below do not.
	 */
	protected final boolean isErrorCode(short code) {
		return code > 2001;
	}

	protected void onIdle(){
	}

	/**
	 * build byte request
	 * @param  context
	 * @return
	 */
	public byte[] buildRequest(Context context) {
		return null;
	}
}
