/*
 * Process-wide map from command id to MessageHandler. It is created lazily under the class lock,
 * and the map is guarded by its own monitor. Logout, heartbeat and handshake ids always take the
 * newest handler. Any other id keeps the first one registered until it is unregistered.
 */
package com.cyviren.android.armisifamily.net;

import android.util.SparseArray;

public final class HandlerRegistry {
	private static HandlerRegistry instance;
	private final SparseArray handlers = new SparseArray();

	private HandlerRegistry() {
	}

	public static synchronized HandlerRegistry getInstance() {
		if (instance == null) {
			instance = new HandlerRegistry();
		}
		return instance;
	}

	public void register(MessageHandler handler) {
		if (handler == null) {
			return;
		}
		int cmd = handler.getCommand();
		if (cmd == 0) {
			// Id 0 is never stored.
			return;
		}
		synchronized (handlers) {
			if (cmd == SequenceIds.logoutId() || cmd == SequenceIds.heartbeatId()) {
				handlers.put(cmd, handler);
			} else if (cmd == SequenceIds.handshakeId()) {
				handlers.put(cmd, handler);
			} else if (handlers.get(cmd, null) == null) {
				handlers.put(cmd, handler);
			}
		}
	}

	public MessageHandler get(int cmd) {
		MessageHandler handler = null;
		synchronized (handlers) {
			if (handlers.get(cmd, null) != null) {
				handler = (MessageHandler) handlers.get(cmd);
			}
		}
		return handler;
	}

	public void unregister(int cmd) {
		synchronized (handlers) {
			if (handlers.get(cmd, null) != null) {
				handlers.remove(cmd);
			}
		}
	}

	public void clearExceptSystem() {
		synchronized (handlers) {
			// Walks backwards so that removals do not shift entries not yet visited.
			for (int i = handlers.size() - 1; i >= 0; i--) {
				int cmd = handlers.keyAt(i);
				if (cmd != SequenceIds.logoutId() && cmd != SequenceIds.heartbeatId()) {
					handlers.remove(cmd);
				}
			}
		}
	}
}
