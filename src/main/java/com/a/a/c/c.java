/*
 * a(String) logs at DEBUG, b at INFO, c at WARN, and d plus both Throwable overloads at ERROR.
 * Every overload forwards the priority, throwable, message and arguments to the private a.
 */
package com.a.a.c;

import android.util.Log;

/**
 * ImageLoader抛出的所有消息Log
 *
 */
public final class c {

	public static void a(String message, Object... args) {
		a(Log.DEBUG, null, message, args);
	}

	public static void b(String message, Object... args) {
		a(Log.INFO, null, message, args);
	}

	public static void c(String message, Object... args) {
		a(Log.WARN, null, message, args);
	}

	public static void a(Throwable ex) {
		a(Log.ERROR, ex, null, new Object[0]);
	}

	public static void d(String message, Object... args) {
		a(Log.ERROR, null, message, args);
	}

	public static void a(Throwable ex,
			String message, Object... args) {
		a(Log.ERROR, ex, message, args);
	}

	private static void a(int priority, Throwable throwable,
			String message, Object... args) {
		
	}
}
