/*
 * Uploads one local file in fixed-size chunks. setRequest builds into outBuffer either a header
 * message or the next chunk, chosen by headerPending; onMessage reads each server reply and may
 * start an UploadRunnable thread that writes chunks from currentPacket onward. Progress and end
 * codes go out through dispatchResult as a percentage of packetCount. The reply handler and that
 * thread share the flags ready, connected, uploading and failed.
 */
package com.cyviren.android.armisifamily.net;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.ChannelFuture;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;
import com.cyviren.android.armisifamily.util.DeviceInfo;

/**
 * the file upload task
 * 
 * 
 */
public final class FileUploadTask extends RequestHandler {

	private String fileName;
	private String directory;
	private FileChannel fileChannel;
	/**
	 * Chunk buffer of bufferSize bytes, allocated only when a header is built, so readChunk needs
	 * a header to have been built first.
	 */
	private ByteBuffer buffer;
	private int packetCount;
	private long fileSize;
	private int currentPacket;
	private Charset charset;
	/**
	 * Set on an "err" reply; the upload thread checks it after each write and stops.
	 */
	private volatile boolean failed;
	private boolean headerPending;
	private boolean uploading;

	public FileUploadTask() {
		this.headerPending = true;
		this.fileChannel = null;
		this.buffer = null;
		this.charset = CharsetConfig.DEFAULT;
		this.ready = false;
		this.packetCount = 0;
		this.currentPacket = -1;
	}

	public FileUploadTask(String filePath, String fileName) {
		this.headerPending = true;
		this.fileChannel = null;
		this.buffer = null;
		this.charset = CharsetConfig.DEFAULT;
		this.directory = filePath;
		this.ready = false;
		this.charset = CharsetConfig.DEFAULT;
		this.fileName = fileName;
		this.fileSize = 0;
		try {
			FileInputStream in = new FileInputStream(this.directory + "/"
					+ this.fileName);
			if (in != null) {
				this.fileChannel = in.getChannel();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMessage(final CommandMessage commandMessage,
			final MessageEvent e) {
		// A null message gives code 2005; otherwise the raw line must parse as a short.
		serverPort = (commandMessage == null) ? 2005 : Short
				.parseShort(commandMessage.getRawLine());

		if (commandMessage != null) {
			connected = true;
			if (commandMessage.getExtra() == null
					|| commandMessage.getBody() == null) {
				if (headerPending && serverPort == 3004) {
					headerPending = false;
				}
				return;
			}
			// Extra holds the byte length of the text part, so only that prefix of the body is
			// decoded, in the charset the reply names.
			final String dataStr = commandMessage.getBody().toString(
					0,
					Integer.parseInt(commandMessage.getExtra()),
					CharsetConfig.forName(commandMessage.getCharset()));

			// The value is the text after the first '='; with no '=' indexOf gives -1 and the
			// whole text is used.
			int index = dataStr.indexOf('=');
			headerPending = false;
			String msg = dataStr.substring(index + 1);
			int receivedNo = NetConfig.codec.stringToId(msg);
			if (!msg.equals("err")) {
				// More chunks remain while the acknowledged number is below packetCount - 1: with
				// packetCount 5, an ack converted to 2 resumes from chunk 3, while one converted
				// to 4 finishes the upload.
				if (receivedNo < (packetCount - 1)) {
					if (serverPort == 3004) {
						// Progress uses the old currentPacket before it advances. The writes run
						// on a new thread, so their 30-second waits stay off the thread delivering
						// replies.
						serverPort = 3007;
						dispatchResult(session, serverPort, (float) 100
								* currentPacket
								/ (packetCount > 0 ? packetCount : 1));
						currentPacket = receivedNo + 1;

						failed = false;
						connected = false;
						ready = false;
						new Thread(new UploadRunnable(e)).start();
					} else {
						connected = false;
						ready = true;
						dispatchResult(session, serverPort, (float) 100
								* currentPacket / (packetCount > 0 ? packetCount
										: 1));
					}
				} else {
					// Final acknowledgement: the file and buffer are released, the reply body
					// becomes inBuffer for onIdle, and outBuffer is cleared afterwards.
					serverPort = 3004;
					ready = true;
					uploading = false;
					try {
						fileChannel.close();
						buffer.clear();
						buffer = null;
					} catch (IOException e1) {
						e1.printStackTrace();
					}
					connected = false;
					inBuffer = commandMessage.getBody();
					onIdle();
					outBuffer.clear();
				}
			} else {
				// An "err" reply stops the running upload thread through failed and sets
				// headerPending, so the next setRequest sends a fresh header.
				failed = true;
				connected = true;
				headerPending = true;
				ready = false;

			}
		}
	}

	/**
	 * Reads the chunk at offset currentPacket * bufferSize without moving the channel position;
	 * for example, chunk 3 of 1024-byte chunks starts at byte 3072, and the long cast keeps large
	 * offsets from overflowing int. Returns -1 at end of file, on a read error (which also sets
	 * code 2006) or when directory is null.
	 */
	private int readChunk() {
		int byteread = -1;
		if (directory != null) {
			buffer.clear();
			try {
				byteread = fileChannel.read(buffer, (long) currentPacket * bufferSize);
			} catch (IOException e) {
				e.printStackTrace();
				serverPort = 2006;
			}
			buffer.flip();
		}
		return byteread;
	}

	@Override
	public int getState() {
		return 1;
	}

	private class UploadRunnable implements Runnable {

		private MessageEvent e;

		public UploadRunnable(MessageEvent e) {
			this.e = e;
		}

		@Override
		public void run() {
			// Each pass builds the next chunk with setRequest, writes it and waits for the write,
			// because the outgoing buffer wraps the shared chunk array that the next readChunk
			// overwrites.
			for (int i = currentPacket; i < packetCount; i++) {
				currentPacket = i;
				setRequest(null);
				if (!uploading) {
					break;
				}
				final ChannelFuture fut = e.getChannel().write(outBuffer,
						e.getChannel().getRemoteAddress());
				headerPending = false;
				// A write still pending after 30 seconds reports progress and ends the upload.
				if (!fut.awaitUninterruptibly(30 * 1000)) {
					dispatchResult(
							session,
							(short) 3007,
							(float) 100
									* currentPacket
									/ (packetCount > 0 ? packetCount : 1));

					break;
				}
				if (uploading) {
					dispatchResult(
							session,
							(short) 3007,
							(float) 100
									* currentPacket
									/ (packetCount > 0 ? packetCount : 1));
				}
				if (failed) {
					break;
				}
			}
		}
	}

	@Override
	public void setRequest(final Packet2 request) {

		final CommandMessage commandMessage = new CommandMessage();
		commandMessage.setClientId(sessionId);
		commandMessage.setType(MessageType.UpLoad);
		commandMessage.setCharset(charset.name());
		uploading = true;
		// Header text is ID=<device>;size=<bytes>;fName=<name>;TPacket=<count>;bufsize=<size>; and
		// outBuffer is nulled first, so the early returns below leave no payload.
		if (headerPending) {
			StringBuffer tempBuf = new StringBuffer();
			outBuffer = null;
			tempBuf.append("ID=");
			tempBuf.append(DeviceInfo.getDeviceId());
			tempBuf.append(";");
			tempBuf.append("size=");
			try {
				if (fileChannel == null) {
					throw new IOException("file not open");
				}
				fileSize = fileChannel.size();
				tempBuf.append(fileSize);
				if (fileSize <= 0) {
					ready = true;
					try {
						// the read buffer is only allocated after the first header
						if (buffer != null) {
							buffer.clear();
						}
						buffer = null;
						fileChannel.close();
						tempBuf = null;
					} catch (IOException e) {
						tempBuf = null;
						e.printStackTrace();
					}

					serverPort = 2007;
					dispatchResult(
							session,
							serverPort,
							(float) 100
									* currentPacket
									/ (packetCount > 0 ? packetCount : 1));
					connected = false;
					uploading = false;
					return;
				}
			} catch (IOException e) {
				tempBuf.append("0");
				e.printStackTrace();
				try {
					if (fileChannel != null) {
						fileChannel.close();
					}
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				serverPort = 2007;
				dispatchResult(
						session,
						serverPort,
						(float) 100
								* currentPacket
								/ (packetCount > 0 ? packetCount : 1));
				connected = false;
				uploading = false;
				return;
			}

			tempBuf.append(";");
			tempBuf.append("fName=");
			tempBuf.append(fileName);
			tempBuf.append(';');
			tempBuf.append("TPacket=");
			packetCount = (int) (NetConfig.codec.encodeLong(fileSize,
					bufferSize));
			tempBuf.append(packetCount);
			tempBuf.append(";");
			tempBuf.append("bufsize=");
			tempBuf.append(bufferSize);
			tempBuf.append(";");
			buffer = ByteBuffer.allocate(bufferSize);
			final ChannelBuffer tempBodyBuffer = ChannelBuffers.copiedBuffer(
					tempBuf.toString(), charset);

			commandMessage.setExtra(String
					.valueOf(tempBodyBuffer.writerIndex()));
			ChannelBuffer headerBuffer = ChannelBuffers.copiedBuffer(
					commandMessage.toString(), CharsetConfig.DEFAULT);
			outBuffer = ChannelBuffers.wrappedBuffer(headerBuffer,
					tempBodyBuffer);
			outBuffer = NetConfig.codec.concatBuffers(outBuffer);
		} else {
			int read = readChunk();
			// At end of file or after a read error, code 2006 is reported and uploading is
			// cleared, which stops UploadRunnable.
			if (read == -1) {
				ready = true;
				try {
					fileChannel.close();
					buffer.clear();
					buffer = null;
				} catch (IOException e) {
					e.printStackTrace();
				}
				serverPort = 2006;
				dispatchResult(
						session,
						serverPort,
						(float) 100
								* currentPacket
								/ (packetCount > 0 ? packetCount : 1));
				connected = false;
				uploading = false;

			} else {
				StringBuffer tempBuf = new StringBuffer();
				outBuffer = null;
				tempBuf.append("PacketNo=");
				tempBuf.append(currentPacket);
				tempBuf.append(";");
				final ChannelBuffer tempBodyBuffer = ChannelBuffers
						.copiedBuffer(tempBuf.toString(), charset);
				commandMessage.setExtra(String
						.valueOf(tempBodyBuffer.writerIndex()));
				// Version carries the chunk's byte count. The file bytes are wrapped rather than
				// copied, so they stay valid only until the next readChunk.
				commandMessage.setVersion(String.valueOf(read));
				final ChannelBuffer tempFileBuffer = ChannelBuffers
						.wrappedBuffer(buffer.array(), 0, read);
				ChannelBuffer headerBuffer = ChannelBuffers.copiedBuffer(
						commandMessage.toString(), CharsetConfig.DEFAULT);
				outBuffer = ChannelBuffers.wrappedBuffer(headerBuffer,
						tempBodyBuffer, tempFileBuffer);
				outBuffer = NetConfig.codec.concatBuffers(outBuffer);
			}
		}

	}

	/**
	 * Forces a fresh header, so the first payload is always the header message, or null when the
	 * file is missing or empty.
	 */
	@Override
	public ChannelBuffer getPayload() {
		headerPending = true;
		setRequest(null);
		return outBuffer;
	}
}
