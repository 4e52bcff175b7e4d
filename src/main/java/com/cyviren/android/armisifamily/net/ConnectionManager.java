/*
 * Keeps one client session alive from a worker thread and tracks requests waiting to be sent or
 * answered. While disconnected, run() asks TransferManager to connect and waits on the shared lock
 * until a state listener notifies or five minutes pass. While connected, it flushes queued
 * requests and expires timed ones. setHandler either queues a request for later or writes it at
 * once and times it. The static channelRef, connected and sessionRef are shared with the
 * listeners, which update them under lock.
 */
package com.cyviren.android.armisifamily.net;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;

import com.cyviren.android.armisifamily.util.Logger;

public final class ConnectionManager implements SessionController, ConnectionListener, Runnable
{
	/**
	 * Monitor shared with the state listeners; run() waits on it during a connect attempt, and the
	 * listeners' notifyAll ends that wait early.
	 */
	static final Object lock = new Object();

	public ConnectionManager()
	{
		this.stopped = false;

		this.handshakeListener = new HandShakeResultListener(this);
		this.addressListener = new ServerAddressListener(this);
		this.readyListener = new ReadyStatusListener(this);
	}

	/**
	 * The manager is created only on first use, but every call replaces sessionRef, whose payload
	 * is written as soon as a channel connects.
	 */
	public static final SessionController getInstance(MessageHandler handler)
	{
		SessionController mgr = (SessionController)instanceRef.get();

		if (mgr == null)
			instanceRef.set(new ConnectionManager());

		sessionRef.set(handler);

		return (SessionController)instanceRef.get();
	}

	public void run()
	{
		while (true)
		{
			try
			{
				if (this.stopped)
					break;

				if (!running.get())
				{
					Thread.sleep(300);
					continue; //pause reconnecting
				}

				if (!isConnected2())
				{
					synchronized (lock)
					{
						connectServer();
						// 300000 ms is five minutes; connect() or a listener's notifyAll ends the
						// wait sooner.
						lock.wait(300000);

						// Still not connected after the wait, so the attempt is torn down before
						// the next try.
						if (!isConnected2())
							disconnect();
					}

					Thread.sleep(500);
					continue;
				}

				if (this.pendingRequests.size() > 0)
				{
					flushPending();
					Thread.sleep(100);
				}

				synchronized (this.timedRequests)
				{
				for (Iterator iterator = this.timedRequests.entrySet().iterator();
					 iterator.hasNext();)
				{
					PendingRequest req = (PendingRequest)((Map.Entry)iterator.next()).getValue();

					// A timed-out request leaves the map, and its handler gets code 2012.
					if (req.isExpired())
					{
						iterator.remove();

						MessageHandler h = req.request;

						if (h != null)
							h.setCode((short)2012);
					}
				}
				}

				Thread.sleep(1000);
			}
			catch (Exception e)
			{
				try
				{
					// A failure in one pass is logged and the loop carries on; only stopped ends
					// it.
					Logger.log("Worker:" + e + " result:" + e.getMessage() + " r:" + e.getCause());
					Thread.sleep(1);
				}
				catch (InterruptedException e1)
				{
					Logger.log(e1, true);
				}
			}
		}
	}

	/**
	 * Sets new request for the controller's reply queue
	 */
	public void setHandler(MessageHandler r)
	{
		// Requests are keyed by command, so a second request whose key is already in
		// pendingRequests is dropped.
		int key = r.getCommand();

		synchronized (this.pendingRequests)
		{
		if (!this.pendingRequests.containsKey(key))
			if (!isConnected2())
			{
				// Offline requests are queued with removeAfterSend false, so flushPending sends
				// them after connecting.
				PendingRequest pr = new PendingRequest(key);
				pr.request = r;
				pr.removeAfterSend = false;

				this.pendingRequests.put(key, pr);
			}
			else
			{
				r.setRequest(null);
				ChannelBuffer reply = r.getReply();

				// A null reply fails the request with code 2009.
				if (reply != null)
				{
					((Channel) channelRef.get()).write(reply, ((Channel) channelRef.get()).getRemoteAddress());

					synchronized (this.timedRequests)
					{
						PendingRequest pr = (PendingRequest)this.timedRequests.get(key);

						// Repeating a request that is still in flight only restarts its timeout
						// clock.
						if (pr != null)
							pr.lastActive = System.currentTimeMillis();
						else
						{
							pr = new PendingRequest(key);
							pr.request = r;
							pr.removeAfterSend = true;

							// Logout gets Integer.MAX_VALUE ms. Other requests keep the 40 s
							// default when state is 0, or 40 s × 30 = 1200 s otherwise.
							if (key == SequenceIds.logoutId())
								pr.timeout = 0x7fffffff;
							else
								pr.timeout = r.getState() == 0 ? pr.timeout : pr.timeout * 30;
							// It also goes into pendingRequests with removeAfterSend true, so
							// flushPending does not resend it.
							this.pendingRequests.put(key, pr);
							this.timedRequests.put(key, pr);
						}
					}
				}
				else
					r.setCode((short)2009);
			}
		}
	}

	protected void connectServer()
	{
		TransferManager.getInstance().connect(this.handshakeListener);
	}

	/**
	 * Stops the worker, closes the channel and
	 * releases all resources and queued requests
	 */
	public void connect()
	{
		synchronized (lock)
		{
			// stopped makes run() exit on its next pass, and notifyAll below wakes it if it is
			// waiting on lock.
			this.stopped = true;

			// Clearing instanceRef lets the next getInstance build a fresh manager.
			instanceRef.set(null);
			if (channelRef.get() != null)
			{
				((Channel) this.channelRef.get()).close();
				sessionRef.set(null);
			}

			TransferManager.getInstance().releaseResources();

			this.timedRequests.clear();
			this.pendingRequests.clear();

			NetConfig.connectionManager = null;

			this.connected.set(false);
			lock.notifyAll();
		}
	}

	/**
	 * Closes the channel and fails all waiting requests
	 */
	public void disconnect()
	{
		// Unlike connect(), this keeps the worker running and leaves pendingRequests intact, so
		// queued requests go out after reconnecting; only timed requests fail, with code 1008.
		if (channelRef.get() != null)
			((Channel) this.channelRef.get()).close();

		TransferManager.getInstance().closeResources();

		synchronized (this.timedRequests)
		{
		for (Iterator iterator = this.timedRequests.entrySet().iterator();
			 iterator.hasNext();)
		{
			PendingRequest req = (PendingRequest)((Map.Entry)iterator.next()).getValue();

			MessageHandler h = req.request;

			if (h != null)
				h.setCode((short)1008);

			iterator.remove();
		}
		}

		this.connected.set(false);

	}

	/**
	 * Drops all queued and waiting requests
	 */
	public void reset()
	{
		synchronized (this.pendingRequests)
		{
			this.pendingRequests.clear();
		}

		synchronized (this.timedRequests)
		{
			this.timedRequests.clear();
		}

		HandlerRegistry registry = HandlerRegistry.getInstance();
		registry.clearExceptSystem();
	}

	public void onOpen()
	{
	}

	public void onClose()
	{
	}

	/**
	 * Entry for a queued or sent request. Expiry counts from lastActive: with timeout 40000, it
	 * expires 40 s after creation or after the last refresh.
	 */
	protected static class PendingRequest
	{
		public PendingRequest(int key)
		{
			this(key, false, false, 0);
		}

		public PendingRequest(int key, boolean removeAfterSend, boolean removeOnReply, int waitType)
		{
			this.timeout = 1000 * 40; //40 seconds
			this.lastActive = System.currentTimeMillis();
		}

		public boolean isExpired()
		{
			return ((System.currentTimeMillis() - this.lastActive) >= this.timeout);
		}

		private volatile MessageHandler request;
		private volatile boolean removeAfterSend;

		private volatile int timeout;
		private volatile long lastActive;
	}

	private void flushPending()
	{
		synchronized (this.pendingRequests)
		{
			for (Iterator iterator = this.pendingRequests.keySet().iterator();
				 iterator.hasNext();)
			{
				int key = ((Integer)iterator.next()).intValue();
				PendingRequest req = (PendingRequest)this.pendingRequests.get(key);

				// Expired and already-sent entries are skipped here, but the whole map is cleared
				// afterwards, so skipped entries are dropped too.
				if (req.isExpired() || req.removeAfterSend)
					continue;

				ChannelBuffer reply = req.request.getPayload();

				if (reply != null)
					((Channel) this.channelRef.get()).write(reply, ((Channel) channelRef.get()).getRemoteAddress()).addListener(new WriteCompleteListener(this));
			}

			this.pendingRequests.clear();
		}
	}

	/**
	 * Requires both a live connection and auto-reconnect enabled; isConnected2 checks the
	 * connection alone.
	 */
	public boolean isConnected()
	{
		return this.connected.get() && this.running.get();
	}

	public void setAutoReconnect(boolean flag)
	{
		// Disabling tears everything down through connect(); enabling while disconnected wakes a
		// run() that is waiting on lock.
		if(!flag)
		{
			this.running.set(flag);
			connect();
		}
		else
			if(!isConnected2())
				synchronized (lock)
				{
					this.running.set(flag);
					lock.notifyAll();
				}
			else
				this.running.set(flag);
	}

	private boolean isConnected2()
	{
		return this.connected.get();
	}

	final HandShakeHandler.AddressListener addressListener;
	final StateListener readyListener;
	private volatile boolean stopped;
	private final HashMap pendingRequests = new HashMap();
	private final HashMap timedRequests = new HashMap();
	final static AtomicReference channelRef = new AtomicReference();
	final static AtomicBoolean connected = new AtomicBoolean(false);
	/**
	 * Clearing it pauses reconnect attempts in run() without stopping the worker.
	 */
	private final AtomicBoolean running = new AtomicBoolean(true);
	final static AtomicReference sessionRef = new AtomicReference();
	private final StateListener handshakeListener;
	private final static AtomicReference instanceRef = new AtomicReference();
}
