package com.cyviren.android.armisifamily.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Pattern;

/**
 * Text checks, and the escaping of free text sent inside comma-separated request data (URL
 * encoding in UTF-8, so commas in the text do not split the fields).
 */
public final class StringUtils {

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

	public static String encode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLEncoder.encode(text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	/** Text that is not validly escaped comes back as it is. */
	public static String decode(String text) {
		if (text == null) {
			return null;
		}
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}

	public static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text).matches();
	}

	public static boolean isMobile(String text) {
		return text != null && MOBILE.matcher(text).matches();
	}
}
