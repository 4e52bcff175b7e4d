package com.cyviren.android.armisifamily.net;

import java.nio.charset.Charset;
import java.util.TreeSet;

import org.jboss.netty.buffer.ChannelBuffer;

public interface Codec
{
	ChannelBuffer encodeRaw(int messageType, Object payload, Charset charset);

	int encodeLong(long value, int typeMetric);

	/**
	 * Unites one or more ChannelBuffer instances.
	 */
	ChannelBuffer concatBuffers(ChannelBuffer... elements);

	void storeSet(String params, TreeSet components);

	int stringToId(String params);

	/**
	 * Compares two byte values.
	 */
	boolean bytesEqual(byte value1, byte value2);

	/**
	 * Makes search of frame delimiter.
	 */
	int findDelimiter(ChannelBuffer array, ChannelBuffer delimiter);

	Object decodePacket(ChannelBuffer buffer, Request packet);

	Object decodePacketAs(ChannelBuffer buffer, Request packet, Class targetType);

	String joinKeys(TreeSet elements);

	/**
	 * Encodes a packet of the given type and body.
	 */
	ChannelBuffer encodePacket(int messageType, Object payload, Charset charset);

	/**
	 * Makes message to bytes.
	 */
	ChannelBuffer encodeMessage(CommandMessage msg);
}
