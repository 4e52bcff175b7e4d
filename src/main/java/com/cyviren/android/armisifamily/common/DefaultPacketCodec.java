/*
 * Implements the net Codec for framing and payload conversion. It finds a repeated two-byte
 * delimiter in inbound buffers, turns charset-decoded text into JSON objects or arrays, and builds
 * outbound buffers as plain text or gzip. Command message bodies flagged with user name "1" are
 * gunzipped up to a size limit carried in the version field. It also turns sorted integer sets
 * into compact range strings such as "1-3,5-5", with "sof" for an empty set, and back. It also
 * does ceiling division and length-prefixes concatenated buffers. The class has no fields, so no
 * call depends on an earlier one.
 */
package com.cyviren.android.armisifamily.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import com.cyviren.android.armisifamily.net.Codec;
import com.cyviren.android.armisifamily.net.CommandMessage;
import com.cyviren.android.armisifamily.net.Request;
import com.cyviren.android.armisifamily.util.CharsetConfig;
import com.cyviren.android.armisifamily.util.JsonHelper;
import com.cyviren.android.armisifamily.util.LengthEncoder;

public final class DefaultPacketCodec implements Codec {

	/**
	 * Plain byte equality; findDelimiter routes every byte comparison through this method.
	 */
	@Override
	public boolean bytesEqual(byte b1, byte b2) {
		return b1 == b2;
	}

	/**
	 * Scans from readerIndex toward writerIndex for the four-byte run d0 d1 d0 d1, built from the
	 * delimiter's first two bytes, and returns the absolute index of its first byte, or -1; e.g.
	 * readerIndex 0 over x x d0 d1 d0 d1 gives 2.
	 */
	@Override
	public int findDelimiter(ChannelBuffer buffer, ChannelBuffer delimiter) {
		int found = -1;
		int lastReadIndex = buffer.writerIndex();
		for (int i = buffer.readerIndex(); i < lastReadIndex; i++) {
			// Stops once fewer than four bytes remain from i, so the reads below never go past
			// writerIndex.
			if (i + 3 >= lastReadIndex) {
				break;
			}
			if (bytesEqual(buffer.getByte(i), delimiter.getByte(0))
					&& bytesEqual(buffer.getByte(i + 1), delimiter.getByte(1))
					&& bytesEqual(buffer.getByte(i + 2), delimiter.getByte(0))
					&& bytesEqual(buffer.getByte(i + 3), delimiter.getByte(1))) {

				found = i;
				break;
			}
		}
		return found;
	}

	/**
	 * A null request yields null; otherwise the request's type and charset drive decodeJsonObject.
	 */
	@Override
	public Object decodePacket(ChannelBuffer buffer, Request fromRequest) {
		if (fromRequest == null) {
			return null;
		}
		Object json = decodeJsonObject(buffer, fromRequest.getType(), fromRequest.getCharset());
		return json;
	}

	@Override
	public Object decodePacketAs(ChannelBuffer buffer, Request fromRequest, Class expectedType) {

		Object result = null;
		// Taken when expectedType is JSONArray or any supertype of it, Object included, because
		// the check asks whether a JSONArray could be assigned to it.
		if (expectedType.isAssignableFrom(JSONArray.class)) {
			if (buffer != null) {
				String rawData = buffer.toString(fromRequest.getCharset() == null ? CharsetConfig.DEFAULT_CHARSET : fromRequest.getCharset());
				// A negative request type leaves result null, as decodeJsonObject does.
				if (fromRequest.getType() >= 0) {
					try {
						result = new JSONArray(rawData);
					} catch (Exception ex) {
						// not an array: wrap the single object into one
						JSONArray jsonArray = new JSONArray();
						JSONObject jsonObject;
						JSONTokener jsonParser = new JSONTokener(rawData);
						try {
							// The fallback reads a single value; a JSONException here makes the
							// whole call return null.
							jsonObject = (JSONObject) jsonParser.nextValue();
							jsonArray.put(jsonObject);
						} catch (JSONException e) {
							e.printStackTrace();
							return null;
						}
						result = jsonArray;
					}

				}
			}

		} else {
			result = this.decodePacket(buffer, fromRequest);
		}

		return result;
	}

	/**
	 * Returns null for a null buffer, for a negative type, or for text JsonHelper cannot parse,
	 * whose exception is dropped; a null charset falls back to CharsetConfig.DEFAULT_CHARSET.
	 */
	public Object decodeJsonObject(ChannelBuffer buffer, int type, Charset charset) {
		Object result = null;
		if (buffer != null) {

			charset = (charset == null) ? CharsetConfig.DEFAULT_CHARSET : charset;
			String rawData = buffer.toString(charset);
			if (type >= 0) {
				try {
					result = JsonHelper.parseObject(rawData);
				} catch (Exception ex) {
				}
			} else {
				result = null;
			}

		}
		return result;
	}

	@Override
	public ChannelBuffer encodePacket(int type, Object data, Charset charset) {
		if (data == null) {
			return null;
		}
		// Copies the data's toString into a new buffer in the given charset.
		return ChannelBuffers.copiedBuffer(data.toString(), charset);
	}

	@Override
	public ChannelBuffer encodeMessage(CommandMessage message) {
		ChannelBuffer body = message.getBody();

		// "1" marks a gzip-compressed body
		String v = message.getUserName();
		boolean a = (v == null ? false : v.equals("1"));
		if (a) {
			try {
				byte[] cmpBytes = body.array();
				ByteArrayInputStream br = new ByteArrayInputStream(cmpBytes);
				GZIPInputStream gzipInput = new GZIPInputStream(br);

				// The version field carries the expected decompressed length; null or empty means
				// read to the end of the gzip stream.
				String buflen = message.getVersion();
				int decSize;
				if (buflen == null || buflen.isEmpty()) {
					decSize = Integer.MAX_VALUE;
				} else {
					decSize = Integer.parseInt(buflen);
				}

				// A negative size, like a non-numeric one, throws into the catch below, so the
				// compressed body is returned as it came.
				if (decSize < 0) {
					throw new IllegalArgumentException("Invalid decompressed size: " + decSize);
				}

				ByteArrayOutputStream output = new ByteArrayOutputStream();
				byte[] chunk = new byte[4096];
				int i = 0, n = 0;
				// Each read asks for at most 4096 bytes and never past decSize; e.g. decSize 5000
				// allows 4096, then at most 904, so the output never exceeds decSize.
				while (i < decSize && (n = gzipInput.read(chunk, 0, Math.min(chunk.length, decSize - i))) > -1) {
					output.write(chunk, 0, n);
					i += n;
				}

				br.close();
				gzipInput.close();
				return ChannelBuffers.copiedBuffer(output.toByteArray());
			} catch (Exception exp) {

			}

		}

		// Reached for unflagged messages and after any decompression failure.
		return body;
	}

	@Override
	public ChannelBuffer encodeRaw(int type, Object data, Charset charset) {
		if (data == null)
			return null;
		byte[] buffer = null;
		ChannelBuffer dataBytes = null;
		if (data instanceof ChannelBuffer) {
			dataBytes = (ChannelBuffer) data;
			buffer = dataBytes.array();
		} else {
			buffer = data.toString().getBytes(charset);
		}
		if (buffer != null) {
			try {
				ByteArrayOutputStream bs = new ByteArrayOutputStream();
				GZIPOutputStream gzipOut = new GZIPOutputStream(bs);
				gzipOut.write(buffer);
				gzipOut.finish();
				gzipOut.close();
				byte[] bcmp = bs.toByteArray();
				bs.close();
				return ChannelBuffers.copiedBuffer(bcmp);
			} catch (Exception exp) {
				return ChannelBuffers.copiedBuffer(buffer);
			}
		}
		return null;
	}

	@Override
	public String joinKeys(TreeSet set) {
		if (set == null || set.isEmpty()) {
			return "sof";
		}
		// Elements must be Integer, or the casts throw ClassCastException.
		int firstKey = (Integer) set.first();
		int lastKey = firstKey;
		int tempKey = firstKey;

		StringBuffer result = new StringBuffer();
		Iterator it = set.iterator();
		while (it.hasNext()) {
			Object current = it.next();
			int currentInt = (Integer) current;
			if (tempKey == currentInt) {
				++tempKey;
				lastKey = currentInt;
			} else {
				// A gap closes the current run and starts a new one at currentInt.
				result.append(firstKey).append("-").append(lastKey).append(',');
				firstKey = currentInt;
				tempKey = currentInt + 1;
				lastKey = currentInt;
			}

		}

		result.append(firstKey).append("-").append(lastKey);
		return result.toString();
	}

	@Override
	public int encodeLong(long v, int module) {
		long mod = v % module;
		int value = (int) (v / module);
		return (mod > 0) ? (value + 1) : value;
	}

	@Override
	public int stringToId(String s) {
		int valueId = 0;
		// "-1--1" needs its own test because its first '-' is at index 0.
		if (s.contains("sof") || s.equals("-1--1")) {
			valueId = -1;
		} else {
			int indexKey = s.indexOf(',');
			int startKey = s.indexOf('-');
			if (indexKey < 0) {
				valueId = Integer.parseInt(s.substring(startKey + 1));
			} else {
				valueId = Integer.parseInt(s.substring(startKey + 1, indexKey));
			}
		}

		return valueId;
	}

	@Override
	public void storeSet(String value, TreeSet set) {
		int indexKey = value.indexOf(',');
		int startKey = value.indexOf('-');
		int firstInt = 0, lastInt = 0;

		if (indexKey < 0) {
			firstInt = Integer.parseInt(value.substring(0, startKey));
			lastInt = Integer.parseInt(value.substring(startKey + 1));
			for (int i = firstInt; i <= lastInt; i++) {
				set.add(i);
			}
		} else {
			while (true) {
				firstInt = Integer.parseInt(value.substring(0, startKey));
				lastInt = Integer.parseInt(value.substring(startKey + 1, indexKey));

				for (int i = firstInt; i <= lastInt; i++) {
					set.add(i);
				}

				// A trailing comma ends the loop without reading another range.
				if ((indexKey + 1) < value.length()) {
					value = value.substring(indexKey + 1);
					indexKey = value.indexOf(',');
					startKey = value.indexOf('-');

					if (indexKey < 0) {
						firstInt = Integer.parseInt(value.substring(0, startKey));
						lastInt = Integer.parseInt(value.substring(startKey + 1));
						for (int i = firstInt; i <= lastInt; i++) {
							set.add(i);
						}
						break;
					}
				} else {

					break;
				}
			}
		}
	}

	@Override
	public ChannelBuffer concatBuffers(ChannelBuffer... buffers) {
		ChannelBuffer[] allBuffers = new ChannelBuffer[buffers.length + 1];
		int bodyLen = 0;
		for (int i = 0; i < buffers.length; i++) {
			ChannelBuffer cb = buffers[i];
			int len = cb.writerIndex();
			bodyLen += len;
			allBuffers[i + 1] = cb;
		}
		// The length is the sum of each buffer's writerIndex, cast to short, so totals above 32767
		// wrap, e.g. 40000 becomes -25536.
		byte[] header = LengthEncoder.shortToBytes((short) bodyLen);
		ChannelBuffer hb = ChannelBuffers.wrappedBuffer(header);
		allBuffers[0] = hb;
		ChannelBuffer returnBuffer = ChannelBuffers.wrappedBuffer(allBuffers);
		return returnBuffer;

	}

}
