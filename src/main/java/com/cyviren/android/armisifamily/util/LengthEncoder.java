/*
 * Writes and reads frame length prefixes as big-endian bytes.
 */
package com.cyviren.android.armisifamily.util;

/**
 * The 2-byte length prefix of a frame, big-endian.
 */
public final class LengthEncoder {

	public static byte[] shortToBytes(short value) {
		return new byte[] { (byte) (value >> 8), (byte) value };
	}

	public static short readShort(byte[] bytes, int offset, int length) {
		int value = 0;
		for (int i = offset; i < offset + length; i++) {
			// Masking with 0xff stops sign extension: bytes 0x01, 0xFF give 511, not -1.
			value = (value << 8) | (bytes[i] & 0xff);
		}
		return (short) value;
	}
}
