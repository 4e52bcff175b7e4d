/*
 * Holds one received message: a short code, a type, a progress value, the RequestData used for
 * decoding and the raw body. Parsing goes through NetConfig.codec. getJson decodes the body into a
 * JSONObject and getData wraps it in a JsonResponse. The parse methods build JsonParsable
 * instances of a given class, either from the response's data or from the body read as an array.
 */
package com.cyviren.android.armisifamily.net;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.jboss.netty.buffer.ChannelBuffer;
import org.json.JSONArray;
import org.json.JSONObject;

import com.cyviren.android.armisifamily.request.JsonParsable;
import com.cyviren.android.armisifamily.request.JsonResponse;

/**
 * 数据包结构
 * 
 */
public final class Packet {

	private final AtomicInteger code = new AtomicInteger();
	private int type;
	private float progress;
	private RequestData handler;
	private ChannelBuffer body;

	public Packet(short code, RequestData handler) {
		this.code.set(code);
		this.handler = handler;
	}

	/** 获得消息ID */
	public final short getCode() {
		return (short) code.shortValue();
	}

	public final void setCode(short code) {
		this.code.set(code);
	}

	public final RequestData getHandler() {
		return handler;
	}

	public final void setHandler(RequestData handler) {
		this.handler = handler;
	}

	public final JSONObject getJson() {
		// A body that was never set yields null.
		return body == null ? null
				: (JSONObject) NetConfig.codec.decodePacket(body, handler);
	}

	public final JsonResponse getData() {
		final JSONObject json = getJson();
		JsonResponse result = null;
		if (json != null) {
			result = new JsonResponse();
			result.parseJSonObjecttoThis(json);
		}

		return result;
	}

	/**
	 * 解析数据包返回一个POJO对象
	 * 
	 * @param clazz
	 *            目标类型
	 * @return 类型为clazz的对象实例
	 */
	public final JsonParsable parseObject(Class clazz) {

		if (clazz == null) {
			return null;
		}
		JsonParsable ret = null;
		// information, data
		final JsonResponse resp = getData();

		if (resp != null && (resp.success || resp.data != null)) {
			// JSONObject.NULL.equals is true for a JSON null and for a Java null, so both skip
			// parsing. Otherwise data must be of class JSONObject or a supertype of it, so a
			// JSONArray or a string gives null.
			if (!JSONObject.NULL.equals(resp.data)
					&& resp.data.getClass().isAssignableFrom(JSONObject.class)) {
				try {
					// The class needs an accessible no-argument constructor; any failure in
					// creating or filling the object gives null.
					ret = (JsonParsable) clazz.newInstance();
					ret.parseJSonObjecttoThis((JSONObject) resp.data);
				} catch (Exception e) {
					ret = null;
				}
			}
		}

		return ret;

	}

	/**
	 * 解析数据包返回一个POJO对象列表
	 * 
	 * @param clazz
	 *            目标类型
	 * @return 类型为clazz的对象实例列表
	 */
	public final List parseList(Class clazz) {
		if (clazz == null) {
			return null;
		}

		List ret = null;
		// Decodes the whole body as an array, bypassing the success/data envelope used by
		// parseObject.
		final JSONArray list = (JSONArray) NetConfig.codec.decodePacketAs(body,
				handler, JSONArray.class);

		if (list != null) {
			try {
				ret = new ArrayList();
				final int len = list.length();

				// All or nothing: if any element is not an object or fails to parse, null is
				// returned instead of a partial list.
				for (int i = 0; i < len; i++) {
					final JsonParsable item = (JsonParsable) clazz
							.newInstance();
					item.parseJSonObjecttoThis((JSONObject) list.getJSONObject(i));
					ret.add(item);
				}
			} catch (Exception e) {
				ret = null;
			}
		}

		return ret;

	}

	/**
	 * 解析数据包返回一个POJO对象列表
	 * 
	 * @param clazz
	 *            目标类型
	 * @return 类型为clazz的对象实例列表
	 */
	public final List parseListFromData(Class clazz) {
		List ret = null;

		if (clazz == null) {
			return null;
		}

		// information, data
		final JsonResponse resp = getData();

		// Same envelope check as parseObject, but data is taken as an array.
		if (resp != null && (resp.success || resp.data != null)) {

			final JSONArray list = (JSONArray) resp.data;

			if (list != null) {

				try {
					ret = new ArrayList();
					final int len = list.length();

					for (int i = 0; i < len; i++) {
						final JsonParsable item = (JsonParsable) clazz
								.newInstance();
						item.parseJSonObjecttoThis((JSONObject) list.getJSONObject(i));
						ret.add(item);
					}
				} catch (Exception e) {
					ret = null;
				}
			}
		}

		return ret;
	}

	public final void setBody(ChannelBuffer body) {
		this.body = body;
	}

	public final float getProgress() {
		return progress;
	}

	public final void setProgress(float progress) {
		this.progress = progress;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

}
