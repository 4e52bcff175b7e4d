/*
 * Writes app log lines to Android's log under one shared tag.
 */
package com.cyviren.android.armisifamily.util;

import android.util.Log;

public final class Logger {

	private static final String TAG = "ams";

	public static void log(String message) {
		log(message, false);
	}

	public static void log(String message, boolean error) {
		if (error) {
			Log.e(TAG, message);
		} else {
			Log.i(TAG, message);
		}
	}

	public static void log(Throwable t, boolean error) {
		// Logs only the throwable's toString, without its stack trace.
		log(String.valueOf(t), error);
	}
}
