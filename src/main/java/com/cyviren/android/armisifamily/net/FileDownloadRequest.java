/*
 * Downloads a file packet by packet into a local target, keeping the set of received packet
 * numbers so a broken transfer can resume. setRequest sends the device id, the file name and the
 * packet numbers already held ("sof" when none). onMessage parses each reply's header, writes the
 * body at its packet offset via writeChunk and reports progress. writeChunk rewrites the
 * breakpoint record after each chunk, and the record is deleted once the count reaches
 * totalPackets.
 */
package com.cyviren.android.armisifamily.net;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.TreeSet;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;
import com.cyviren.android.armisifamily.util.DeviceInfo;

/**
 * 下载请求
 * 
 */
public final class FileDownloadRequest extends RequestHandler {
	/**
	 * The first reply carries the full header with totalPackets and bufferSize; later replies
	 * carry only a packet number.
	 */
	private boolean firstRequest = true;
	private int packetNo = 0;
	private int totalPackets = 0;
	/**
	 * Seeded from the breakpoint record on resume; its size compared with totalPackets decides
	 * completion.
	 */
	private TreeSet receivedPackets;
	private String fileName;
	private ChannelBuffer requestBuffer;
	private boolean finished;

	public FileDownloadRequest() {
		ready = false;
		receivedPackets = new TreeSet();
		connected = true;
		finished = false;
	}

	// 继传构造
	public FileDownloadRequest(String fileName, String filePath) {
		this();
		this.fileName = fileName;
		String fullPath = filePath + "/" + fileName;
		File f = new File(fullPath);
		if (!f.exists()) {
			try {
				f.createNewFile();
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		String bkData = BreakpointFile.readBreakpoint(fullPath);

		if (null == bkData || bkData.trim() == "") {

		} else {
			// The record reads "fileName:ids"; only the text after the first colon goes to the
			// codec to refill the set.
			bkData = bkData.substring(bkData.indexOf(':') + 1);
			NetConfig.codec.storeSet(bkData, receivedPackets);
		}
	}

	@Override
	public void onMessage(final CommandMessage cmdMsg, final MessageEvent msgEvent) {
		connected = false;

		if (firstRequest) {
			parseHeader(cmdMsg);
			firstRequest = false;
		} else {
			parsePacketNo(cmdMsg);
		}

		if (!receivedPackets.contains(packetNo)) {
			receivedPackets.add(packetNo);
		}
		int bodyLength = cmdMsg.getBody().writerIndex();
		// The extra field is the header length in bytes, so skipping it leaves the reader at the
		// chunk data.
		int startPos = Integer.parseInt(cmdMsg.getExtra());
		ChannelBuffer body = cmdMsg.getBody();
		body.skipBytes(startPos);

		// Status 3004 means a good chunk; any other value is reported with the current progress,
		// the handler is marked ready and setLoading(false) is called.
		serverPort = cmdMsg == null ? (short) 3007 : Short.parseShort(cmdMsg.getRawLine());
		int readedPackets = receivedPackets.size();
		
		//数据正常
		if(serverPort == 3004){
			serverPort = 3007;
			// Offsets assume fixed-size packets: packet 5 with bufferSize 1024 starts at byte
			// 5120.
			int postition = packetNo * bufferSize;
			writeChunk(body.readBytes(bodyLength - startPos).array(), postition);
			// Completion counts distinct numbers, so 10 received of totalPackets 10 finishes the
			// download.
			if (totalPackets <= readedPackets) {
				ready = false;
				finished = true;
				connected = true;
				serverPort = 3004;
				onIdle();
				BreakpointFile.deleteBreakpoint(session.getHandler().getFullPath());
			} else {
				// With 3 of 8 packets this is 300 / 8.0 = 37.5; the zero guard avoids dividing by
				// zero before the total is known.
				float percent = readedPackets * 100 / ((float) (totalPackets == 0 ? 1 : totalPackets));
				dispatchResult(session, serverPort, percent);
				finished = false;
			}
		}else{
			connected = false;
			ready = true;
			float percent = readedPackets * 100 / ((float) (totalPackets == 0 ? 1 : totalPackets));
			dispatchResult(session, serverPort, percent);
			setLoading(false);
		}
	}

	@Override
	public void setRequest(Packet2 cmd) {
		CommandMessage reqInfo = new CommandMessage();
		reqInfo.setClientId(sessionId);
		reqInfo.setType(MessageType.DownLoad);
		reqInfo.setCharset(CharsetConfig.charset.name());

		if (firstRequest) {
			StringBuffer headInfo = new StringBuffer();
			headInfo.append("ID=").append(DeviceInfo.getDeviceId()).append("?").append("FileName=")
					.append(fileName).append("?RPacketNo=");
			String pidsStr = NetConfig.codec.joinKeys(receivedPackets);
			if (pidsStr == null || pidsStr.equals(""))
				pidsStr = "sof";
			headInfo.append(pidsStr);
			requestBuffer = ChannelBuffers.copiedBuffer(headInfo.toString(), CharsetConfig.charset);

			reqInfo.setExtra(String.valueOf(requestBuffer.writerIndex()));
			// The first request frames the command with encode, later ones with toString; the
			// header text is the same in both.
			ChannelBuffer reqInfoBuf = ChannelBuffers.copiedBuffer(reqInfo.encode(reqInfo), CharsetConfig.charset);
			outBuffer = ChannelBuffers.wrappedBuffer(reqInfoBuf, requestBuffer);
			outBuffer = NetConfig.codec.concatBuffers(outBuffer);

			requestBuffer = null;
		} else {
			StringBuffer headInfo = new StringBuffer();
			headInfo.append("ID=").append(DeviceInfo.getDeviceId()).append("?").append("FileName=")
					.append(fileName).append("?RPacketNo=");
			String pidsStr2 = NetConfig.codec.joinKeys(receivedPackets);
			if (pidsStr2 == null || pidsStr2.equals(""))
				pidsStr2 = "sof";
			headInfo.append(pidsStr2);
			ChannelBuffer headBuf = ChannelBuffers.copiedBuffer(headInfo.toString(), CharsetConfig.charset);
			reqInfo.setExtra(String.valueOf(headBuf.writerIndex()));

			ChannelBuffer reqInfoBuf = ChannelBuffers.copiedBuffer(reqInfo.toString(), CharsetConfig.charset);
			outBuffer = ChannelBuffers.wrappedBuffer(reqInfoBuf, headBuf);
			outBuffer = NetConfig.codec.concatBuffers(outBuffer);

		}

		// Once finished, any further request marks the handler ready and removes the breakpoint
		// record again.
		if (finished) {
			ready = true;
			connected = false;
			firstRequest = false;
			BreakpointFile.deleteBreakpoint(session.getHandler().getFullPath());
		}
	}

	@Override
	public int getState() {
		return 2;
	}

	// 首包头: 跳过第一项, 依次读取总包数、包大小、当前包号
	private void parseHeader(CommandMessage cmdMsg) {
		// For "a=x;n=12;s=1024;p=0;" this yields totalPackets 12, bufferSize 1024 and packetNo 0;
		// a field without a trailing ';' makes substring throw.
		String header = cmdMsg.getBody().toString(0, Integer.parseInt(cmdMsg.getExtra()), CharsetConfig.charsetOf(cmdMsg.getCharset()));

		int colon = header.indexOf('=');
		int semicolon = header.indexOf(';');
		String idStr = header.substring(semicolon + 1);

		colon = idStr.indexOf('=');
		semicolon = idStr.indexOf(';');
		totalPackets = Integer.parseInt(idStr.substring(colon + 1, semicolon));

		idStr = idStr.substring(semicolon + 1);
		colon = idStr.indexOf('=');
		semicolon = idStr.indexOf(';');

		bufferSize = Integer.parseInt(idStr.substring(colon + 1, semicolon));

		idStr = idStr.substring(semicolon + 1);
		colon = idStr.indexOf('=');
		semicolon = idStr.indexOf(';');
		packetNo = Integer.parseInt(idStr.substring(colon + 1, semicolon));
	}

	private void parsePacketNo(CommandMessage cmdMsg) {
		String header = cmdMsg.getBody().toString(0, Integer.parseInt(cmdMsg.getExtra()), CharsetConfig.charsetOf(cmdMsg.getCharset()));
		int colon = header.indexOf('=');
		int semicolon = header.indexOf(';');
		// For "p=7;" packetNo becomes 7.
		String idStr = header.substring(colon + 1, semicolon);
		packetNo = Integer.parseInt(idStr);
	}

	private void writeChunk(byte[] data, long position) {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		RandomAccessFile out = null;
		FileChannel writer = null;
		long writeStart = position;

		try {
			// Mode "rw" creates the target if needed and keeps existing bytes, so chunks may
			// arrive in any order.
			out = new RandomAccessFile(session.getHandler().getFullPath(), "rw");
			writer = out.getChannel();

			try {
				writer.write(buffer, writeStart);
				buffer.clear();
				writer.close();
				out.close();
				String pidsStr = NetConfig.codec.joinKeys(receivedPackets);
				if (pidsStr != null && !finished) {
					BreakpointFile.writeBreakpoint(session.getHandler().getFullPath(), session.getHandler().getFileName(), pidsStr);
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
				// The failed packet leaves the set so the next request does not list it as held,
				// and 2006 is set as the status.
				receivedPackets.remove(packetNo);
				serverPort = 2006;
				connected = false;
			} finally {
				try {
					out.close();
				} catch (IOException closeError) {
					closeError.printStackTrace();
				}
			}
		} catch (FileNotFoundException fnfe) {
			fnfe.printStackTrace();
			serverPort = 2006;
			connected = false;
			ready = true;
		}
	}

	@Override
	public ChannelBuffer getPayload() {
		// getPayload resets firstRequest, so each payload it returns uses the first-request form.
		firstRequest = true;
		setRequest(null);
		return outBuffer;
	}
}
