/*
 * Builds the client's connection and report packets and announces a completed connection. A
 * request is a CommandMessage header framed by the shared codec, followed by a payload whose byte
 * length goes into field 109. buildRequest and buildReport copy the framed bytes into an array and
 * drop outBuffer, while setRequest and getPayload keep it for the channel. After RequestHandler's
 * handling, any reply forwards remoteNetConnected to the holder's handler.
 */
package com.cyviren.android.armisifamily.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.util.CharsetConfig;

public final class ConnectionHandler extends RequestHandler {
	private final HandlerHolder connector;
	
	public ConnectionHandler(HandlerHolder connector){
		super();
		// Replaces the id taken in the base constructor with the fixed handshake id, so
		// HandlerRegistry always swaps in the newest connection handler.
		sessionId=SequenceIds.handshakeId();
		this.connector=connector;
	}
	
	/**
	 * 连接成功后，返回的消息.
	 * */
	@Override
	public void onMessage(CommandMessage message, MessageEvent e) {
		super.onMessage(message, e);
		Message msg = new Message();
		msg.obj = HandlerHolder.NetStatus.remoteNetConnected;
		// dispatchMessage runs the handler at once on the calling thread instead of queueing it.
		connector.getHandler().dispatchMessage(msg);
	}
	
	@Override
	public void setRequest(Packet2 p) {
		CommandMessage cmd = new CommandMessage();
		cmd.setCount(sessionId);
		cmd.setType(MessageType.Connection);
		String uid=System.currentTimeMillis()+"";
		cmd.setClientId(uid);
		cmd.setServerAddress(NetConfig.protocol.getCity());
		cmd.setField110("1.03");
		ChannelBuffer payload = ChannelBuffers.copiedBuffer(NetConfig.protocol
				.toRecordString(), CharsetConfig.DEFAULT_CHARSET);
		
		// Byte length of the encoded payload, not its character count, so the receiver can cut the
		// body exactly.
		cmd.setExtra(payload.writerIndex() + "");
		outBuffer = ChannelBuffers.copiedBuffer(cmd.encode(cmd),
				CharsetConfig.DEFAULT_CHARSET);
		outBuffer = NetConfig.codec.concatBuffers(outBuffer, payload);
		ready = true;
		// With connected false, needsReply reports false.
		connected=false;
	}
	
	@Override
	public byte[] buildRequest(Context context) {
		CommandMessage cmd = new CommandMessage();
		cmd.setCount(sessionId);
		cmd.setType(MessageType.MSG_Conntection);
		String uid=System.currentTimeMillis()+"";
		cmd.setClientId(uid);
		SharedPreferences sp=context.getSharedPreferences(NetConfig.getModuleConfig(), Context.MODE_PRIVATE);
		cmd.setServerAddress(sp.getString(NetConfig.getAppInfoNameConfig(), "FA_APP"));
		cmd.setField110("1.03");
		String appinfo=sp.getString(NetConfig.getAppInfoConfig(), "err info");
		// The default text marks missing app info. The device info is stored once and re-read; if
		// it is still missing, null is returned, so callers must handle null.
		if(appinfo.equals("err info")){
			CacheHelper.saveDeviceInfo(context);
			appinfo=sp.getString(NetConfig.getAppInfoConfig(), "err info");
			if(appinfo.equals("err info")) return null;
		}
		ChannelBuffer payload = ChannelBuffers.copiedBuffer(appinfo,CharsetConfig.DEFAULT_CHARSET);
		cmd.setExtra(payload.writerIndex() + "");
		outBuffer = ChannelBuffers.copiedBuffer(cmd.encode(cmd),CharsetConfig.DEFAULT_CHARSET);
		outBuffer = NetConfig.codec.concatBuffers(outBuffer, payload);
		int len=outBuffer.capacity();
		final byte[] bytes = new byte[len];
		outBuffer.getBytes(0, bytes, 0, len);
		// Cleared and nulled so getReply does not hand this packet out later.
		outBuffer.clear();
		outBuffer=null;
		return bytes;
	}
	
	public byte[] buildReport(Context context,long duration){
		CommandMessage cmd = new CommandMessage();
		cmd.setCount(sessionId);
		cmd.setType(MessageType.MSG_ReportBusi);
		// Field 106 is fixed at "1", 107 carries the origin id and 103 the duration, both as
		// decimal strings; this packet has no payload.
		cmd.setMachineCode("1");
		long uid=CacheHelper.getOrCreateOriginId(context);
		cmd.setServerAddress(uid+"");
		cmd.setUserName(duration+"");
		outBuffer = ChannelBuffers.copiedBuffer(cmd.encode(cmd),CharsetConfig.DEFAULT_CHARSET);
		outBuffer = NetConfig.codec.concatBuffers(outBuffer);
		int len=outBuffer.capacity();
		final byte[] bytes = new byte[len];
		outBuffer.getBytes(0, bytes, 0, len);
		outBuffer.clear();
		outBuffer=null;
		return bytes;
	}

	@Override
	public ChannelBuffer getPayload() {
		// Rebuilds the packet on each call, so each one carries the current time in milliseconds
		// as client id.
		setRequest(null);
		return outBuffer;
	}
	
}
