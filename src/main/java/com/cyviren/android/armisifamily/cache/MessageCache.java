package com.cyviren.android.armisifamily.cache;

import java.io.Serializable;

/**
 * Writes a changed notice back over its stored copy, so the notice list built again from the cache
 * shows the change.
 */
public class MessageCache {

	private static final MessageCache instance = new MessageCache();

	private MessageCache() {
	}

	public static final MessageCache getInstance() {
		return instance;
	}

	/**
	 * @param key
	 *            the notice's unique key, the key it is stored under
	 * @param message
	 *            the changed notice
	 */
	public void put(String key, Serializable message) {
		CacheDao.getInstance().updateValue(key, message);
	}
}
