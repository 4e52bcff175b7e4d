package com.cyviren.android.armisifamily.util;

/**
 * Turns a key from AppSessionHolder into the id of a new record.
 */
public final class IdGenerator {

	public static long generateId(String key) {
		return Long.parseLong(key);
	}
}
