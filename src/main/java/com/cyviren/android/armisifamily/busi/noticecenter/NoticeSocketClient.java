/*
 * Keeps a non-blocking NIO connection to the notice server from one run loop and moves bytes both
 * ways. Each pass connects if needed and waits up to 30 seconds on the selector. It then finishes
 * a pending connect and queues the ConnectionHandler handshake, or reads frames and passes decoded
 * CommandMessages to the receiver, and finally drains writeQueue. Other threads only add
 * WriteTasks, and the loop thread writes them. With no network it closes and retries after 60
 * seconds; any exception closes it and waits 120 seconds.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.cyviren.android.armisifamily.common.DefaultPacketCodec;
import com.cyviren.android.armisifamily.util.Logger;
import com.cyviren.android.armisifamily.net.Codec;
import com.cyviren.android.armisifamily.net.CommandMessage;
import com.cyviren.android.armisifamily.net.ConnectionHandler;
import com.cyviren.android.armisifamily.net.MessageFrameDecoder;
import com.cyviren.android.armisifamily.net.NetConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jboss.netty.util.internal.LinkedTransferQueue;

public class NoticeSocketClient implements Runnable {
	/**
	 * Set by the constructor and never cleared, so after the first getInstance every later call
	 * returns the same client.
	 */
	private static final AtomicBoolean created = new AtomicBoolean(false);
	private static NoticeSocketClient client;
	/**
	 * True from connect until closeConnection; the loop calls connect only while it is false.
	 */
	private boolean connecting;
	private volatile MessageReceiver receiver;
	private MessageFrameDecoder frameDecoder;
	private Codec codec;
	private volatile SocketChannel socketChannel;
	private Selector selector;
	final int selectInterval = 256;
	private volatile int selectCount;
	/**
	 * Pending writes, added by sendRequest and the connect handshake and removed in order by
	 * drainWriteQueue on the loop thread.
	 */
	private final Queue writeQueue = new LinkedTransferQueue();
	/**
	 * Guards selector registration against closeConnection closing the channel and selector at the
	 * same time.
	 */
	private final Object lock = new Object();
	private Context context;

	private final class WriteTask implements Runnable {
		private final byte[] data;
		private boolean success = true;

		public WriteTask(byte[] abyte0) {
			this.data = abyte0;
			success = true;
		}

		public boolean hasSucceeded() {
			return success;
		}

		@Override
		public void run() {

			// A negative write count or an IOException marks the task failed. drainWriteQueue then
			// stops and the connection is closed. The data goes to the channel connected now.
			SocketChannel channel = NoticeSocketClient.this.socketChannel;
			int i = data.length;
			ByteBuffer bytebuffer = ByteBuffer.wrap(data);
			try {
				int j = channel.write(bytebuffer);
				if (j >= 0) {
					// 未写完时继续写入剩余部分
					for (int k = j; k < i; k += channel.write(bytebuffer)) {
						bytebuffer.clear();
						bytebuffer.flip();
						// Each pass wraps the unwritten tail from offset k; with 10 bytes and 4
						// written first, the next write gets a 6-byte buffer starting at offset 4.
						bytebuffer = ByteBuffer.wrap(data, k, i - k);
					}

					bytebuffer.clear();
					bytebuffer.flip();
				} else {
					success = false;
				}
			} catch (IOException e) {
				e.printStackTrace();
				success = false;
			}
		}

	}

	private NoticeSocketClient() {
		created.set(true);
		connecting = false;
	}

	/**
	 * Each call rebinds the client to the newest context, which later network checks, preference
	 * reads and handshakes use.
	 */
	public static final NoticeSocketClient getInstance(Context context1) {
		if (client == null || !created.get()) {
			client = new NoticeSocketClient();
		}
		client.context = context1;
		return client;
	}

	@Override
	public void run() {
		while (true) {
			try {
				while (true) {
					if (!isNetworkAvailable()) {
						closeConnection(null);
						Thread.sleep(60000L);
						continue;
					}

					if (connecting == false) {
						connect();
					}
					// An empty selection means the 30-second wait ran out; queued writes are then
					// flushed if a connection is up.
					selector.select(30000L);

					Set set = selector.selectedKeys();
					if (set.isEmpty()) {

						if (connecting && socketChannel != null && socketChannel.isConnected() && !drainWriteQueue()) {
							closeConnection(null);
						}
						continue;
					}
					Iterator iterator = set.iterator();
					while (iterator.hasNext()) {
						SelectionKey key = (SelectionKey) iterator.next();
						iterator.remove();
						if (key.isConnectable()) {

							socketChannel = (SocketChannel) key.channel();
							boolean flagC = socketChannel.isConnectionPending();
							if (flagC) {
								// finishConnect completes the connect started in connect; if it
								// throws, the outer catch closes and waits two minutes.
								socketChannel.finishConnect();
							}
							boolean flagC1 = socketChannel.isConnected();
							if (flagC1) {
								ConnectionHandler connectionHandler = new ConnectionHandler(null);
								byte abyte0[] = connectionHandler.buildRequest(context);
								// Without handshake bytes the connection is closed and the rest of
								// this round's keys are skipped.
								if (abyte0 == null) {
									closeConnection(key);
									break;
								}
								writeQueue.add(new WriteTask(abyte0));
							} else {
								if (!isNetworkAvailable()) {
									closeConnection(key);
									break;
								}
							}
							synchronized (lock) {
								socketChannel.register(selector, SelectionKey.OP_READ, socketChannel);
							}
						} else {
							if (key.isReadable()) {
								boolean flagC1 = readFrom(key);
								if (!flagC1) {
									Logger.log((new StringBuilder("msg Read not Success->error:")).append(flagC1).toString());
								}
							}
						}
						selectIfDue();
					}
					// After each round of keys the queue is drained; a failed write closes the
					// connection so the next pass reconnects.
					boolean flagC = drainWriteQueue();
					if (!flagC) {
						closeConnection(null);
					}
				}
			} catch (Exception ex) {
				Logger.log((new StringBuilder("msg error:")).append(ex).toString());
				try {
					closeConnection(null);
					Thread.sleep(120000L);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
			}
		}
	}

	/**
	 * Only type 1 queues anything. It is written to whatever channel is connected when the queue is drained.
	 */
	public void sendRequest(long l, int i) {
		if (i == 1) {
			ConnectionHandler connectionhandler = new ConnectionHandler(null);
			byte abyte0[] = connectionhandler.buildReport(context, l);
			WriteTask writeTask = new WriteTask(abyte0);
			writeQueue.add(writeTask);
		}
	}

	public void setReceiver(MessageReceiver receiver1) {
		receiver = receiver1;
	}

	/**
	 * Runs a non-blocking selectNow and resets the counter once selectCount reaches 256; below
	 * that it returns false and does nothing.
	 */
	protected boolean selectIfDue() throws IOException {
		boolean flag;
		if (selectCount < 256) {
			flag = false;
		} else {
			selectCount = 0;
			selector.selectNow();
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns true once the queue is empty, or at once while no channel is connected. On the first failed task it returns false, leaving
	 * later tasks queued.
	 */
	private boolean drainWriteQueue() {
		WriteTask writeTask;
		boolean flag;
		SocketChannel current = socketChannel;
		if (current == null || !current.isConnected()) {
			return true;
		}
		do {

			writeTask = (WriteTask) writeQueue.poll();
			if (writeTask == null) {
				flag = true;
				return flag;
			}

			writeTask.run();
		} while (writeTask.hasSucceeded());
		flag = false;
		return flag;
	}

	private boolean readFrom(SelectionKey selectionKey) {
		boolean flag = true;
		SocketChannel socketChannel1 = (SocketChannel) selectionKey.channel();
		boolean flag1 = false;
		int i = 0;
		int j = 0;
		// Reads until the buffer is full, the channel has nothing more, or it reports end of
		// stream, so one call takes at most NetConfig.getBufferSize bytes.
		ByteBuffer bytebuffer = ByteBuffer.allocate(NetConfig.getBufferSize());
		try {
			do {
				j = socketChannel1.read(bytebuffer);
				if (j > 0) {
					i += j;
					if (bytebuffer.hasRemaining()) {
						continue;
					}
				}
				break;
			} while (true);
		} catch (Throwable throwable) {
			Logger.log((new StringBuilder("msg Read err:")).append(throwable).toString());
			flag1 = true;
		}

		if (i > 0) {
			bytebuffer.flip();
			if (frameDecoder == null) {
				frameDecoder = new MessageFrameDecoder(codec);
			}
			ArrayList arraylist = frameDecoder.splitFrames(bytebuffer);
			dispatchMessages(arraylist);
		} else {
			bytebuffer.clear();
		}
		// A read of -1 means the peer closed; that or any read error closes the connection and
		// returns false.
		if (j < 0 || flag1) {
			closeConnection(selectionKey);
			flag = false;
		}
		return flag;
	}

	private void dispatchMessages(ArrayList arraylist) {
		if (arraylist != null && receiver != null) {
			int i = arraylist.size();
			// Messages reach the receiver from the last frame back to the first.
			for (int j = i - 1; j >= 0; j--) {

				receiver.onMessage((CommandMessage) arraylist.get(j));
			}

		}
	}

	/**
	 * Accepts a null key, then cancels the key and closes and clears the channel and selector.
	 * Resetting connecting makes the loop reconnect, and a failure cancelling the key is logged
	 * without stopping the rest.
	 */
	private void closeConnection(SelectionKey selectionKey) {
		synchronized (lock) {
			try {
				if (selectionKey != null) {
					selectionKey.cancel();
				}
			} catch (Throwable throwable1) {
				Logger.log((new StringBuilder("msg Close  k is  not null k :")).append(throwable1).toString());
			}
			try {
				if (socketChannel != null) {
					socketChannel.close();
					socketChannel = null;
				}
				if (selector != null) {
					selector.close();
					selector = null;
				}
			} catch (Exception e) {
				Logger.log((new StringBuilder("msg Close :K:")).append(selectionKey).append(";").append(e).toString());
			}
			connecting = false;

		}
	}

	/**
	 * Opens a fresh non-blocking channel and selector and starts connecting to the host:port
	 * stored in preferences, or a built-in default. It registers for the connect event, which the
	 * run loop finishes; the codec is created once and also published in NetConfig.
	 */
	private void connect() throws IOException {
		if (codec == null) {
			codec = new DefaultPacketCodec();
			NetConfig.codec = codec;
		}
		socketChannel = SocketChannel.open();
		socketChannel.configureBlocking(false);
		selector = Selector.open();
		SharedPreferences sharedPreferences = context.getSharedPreferences(NetConfig.getModuleConfig(), 0);
		String s1 = sharedPreferences.getString(NetConfig.getServerAddressConfig(), "203.0.113.10:30001");
		// The value must be host:port; "host:9000" gives port 9000, while a value without a colon
		// throws here and lands in run's catch.
		String s[] = s1.split(":");
		InetSocketAddress inetsocketaddress = new InetSocketAddress(s[0], Integer.parseInt(s[1]));
		socketChannel.connect(inetsocketaddress);
		synchronized (lock) {
			socketChannel.register(selector, SelectionKey.OP_CONNECT, socketChannel);
		}
		connecting = true;
	}

	private boolean isNetworkAvailable() {
		boolean flag1;
		ConnectivityManager connectivitymanager = (ConnectivityManager) context.getApplicationContext().getSystemService("connectivity");
		if (connectivitymanager == null) {
			flag1 = false;
		} else {
			NetworkInfo networkinfo = connectivitymanager.getActiveNetworkInfo();
			boolean flag;
			if (networkinfo != null && networkinfo.isAvailable() && networkinfo.isConnected()) {
				flag = true;
			} else {
				flag = false;
			}

			flag1 = flag;
		}
		return flag1;
	}
}
