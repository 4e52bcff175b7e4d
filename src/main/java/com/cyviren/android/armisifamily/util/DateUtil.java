package com.cyviren.android.armisifamily.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Dates as the app writes them in requests, caches and beans: "yyyy-MM-dd HH:mm:ss" (the
 * "1900-01-01 00:00:00" placeholder has that form). Text that does not parse gives null.
 */
public final class DateUtil {

	public static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	public static Date parse(String text) {
		return parseDate(text, PATTERN);
	}

	public static Date parseDate(String text) {
		return parseDate(text, PATTERN);
	}

	public static Date parseDate(String text, String pattern) {
		if (text == null || text.length() == 0) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	/** A null date gives null. */
	public static String format(Date date) {
		return format(date, PATTERN);
	}

	public static String format(Date date, String pattern) {
		return date == null ? null : new SimpleDateFormat(pattern).format(date);
	}

	/** A null date stands for now. */
	public static String formatDate(Date date) {
		return formatDate(date, PATTERN);
	}

	public static String formatDate(Date date, String pattern) {
		return format(date == null ? new Date() : date, pattern);
	}

	/** The current time as text. */
	public static String now() {
		return format(new Date());
	}

	public static Date currentTime() {
		return new Date();
	}
}
