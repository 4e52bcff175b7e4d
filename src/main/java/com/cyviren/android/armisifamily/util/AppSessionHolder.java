package com.cyviren.android.armisifamily.util;

import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Source of the keys the client makes for new records and files: each call gives a new decimal
 * number, the current time in milliseconds times 1000 plus a random part, and always above the
 * previous key of this process.
 */
public final class AppSessionHolder {

	private static final AtomicLong last = new AtomicLong();
	private static final Random random = new Random();

	public static String getSession() {
		long candidate = System.currentTimeMillis() * 1000 + random.nextInt(1000);
		long previous;
		long key;
		do {
			previous = last.get();
			key = Math.max(candidate, previous + 1);
		} while (!last.compareAndSet(previous, key));
		return String.valueOf(key);
	}
}
