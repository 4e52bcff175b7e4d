package com.cyviren.android.armisifamily.util;

import java.nio.charset.Charset;

/**
 * Charsets used to encode and decode frames; the client speaks UTF-8.
 */
public final class CharsetConfig {

	public static final Charset DEFAULT = Charset.forName("UTF-8");

	public static final Charset DEFAULT_CHARSET = DEFAULT;

	public static final Charset charset = DEFAULT;

	public static Charset forName(String name) {
		return Charset.forName(name);
	}

	public static Charset charsetOf(String name) {
		return forName(name);
	}
}
