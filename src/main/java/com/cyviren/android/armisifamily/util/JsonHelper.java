/*
 * Parses JSON text into an org.json object; malformed text throws JSONException.
 */
package com.cyviren.android.armisifamily.util;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonHelper {

	public static JSONObject parseObject(String text) throws JSONException {
		return new JSONObject(text);
	}
}
