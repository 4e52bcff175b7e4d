/*
 * Describes one outgoing packet: type, payload and charset are fixed at construction, while status
 * and file location can change. toBuffer hands encoding to NetConfig.codec, which must be set
 * before it is called.
 */
package com.cyviren.android.armisifamily.net;

import java.io.File;
import java.nio.charset.Charset;

import org.jboss.netty.buffer.ChannelBuffer;

import com.cyviren.android.armisifamily.util.CharsetConfig;

public class Request
{
	public Request(int type, Object payload, Charset charset)
	{
		this.type = type;
		this.payload = payload;
		this.charset = charset;
	}

	/**
	 * Defaults to type 1 with the default charset.
	 */
	public Request(Object payload)
	{
		this(1, payload);
	}

	public Request(int type, Object payload)
	{
		this(type, payload, CharsetConfig.DEFAULT);
	}

	public int getType()
	{
		return this.type;
	}

	public int getStatus()
	{
		return this.status;
	}

	public void setStatus(int value)
	{
		this.status = value;
	}

	public String getFileName()
	{
		return this.fileName;
	}

	public void setFileName(String value)
	{
		this.fileName = value;
	}

	public String getDirectory()
	{
		return this.directory;
	}

	public void setDirectory(String value)
	{
		this.directory = value;
	}

	/**
	 * Joins directory and file name with the platform separator: "/data" and "a.txt" give
	 * "/data/a.txt" on Unix. A part that was never set appears as "null".
	 */
	public String getFullPath()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(this.directory);
		sb.append(File.separator);
		sb.append(this.fileName);
		return sb.toString();
	}

	public Charset getCharset()
	{
		return this.charset;
	}

	public ChannelBuffer toBuffer()
	{
		return NetConfig.codec.encodePacket(this.type, this.payload, this.charset);
	}

	private int type;
	private Object payload;
	private Charset charset;
	private int status;

	private String fileName;
	private String directory;
}
