/*
 * Cuts an incoming byte stream into frames that start with a 2-byte length, and turns each frame
 * into a CommandMessage. decode and splitFrames run the same loop, one over Netty buffers and one
 * over a ByteBuffer. Both share one FrameState, which carries a partial frame from one call into
 * the next. hasFullFrame decides whether a frame is complete and, when it is not, moves the
 * leftover bytes into that state. readMessage then splits a complete frame into header lines and
 * body, using the CRLF delimiter and NetConfig.codec.
 */
package com.cyviren.android.armisifamily.net;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.handler.codec.frame.CorruptedFrameException;
import org.jboss.netty.handler.codec.frame.FrameDecoder;

import com.cyviren.android.armisifamily.util.CharsetConfig;
import com.cyviren.android.armisifamily.util.LengthEncoder;

/**
* Splits the stream into frames prefixed with a 2 byte length.<p>
* A frame holds header lines separated by CRLF, an empty line and the body.<p>
*/
public final class MessageFrameDecoder extends FrameDecoder
{
	/**
	 * Creates new instance of message frame decoder
	 * with the default charset
	 */
	public MessageFrameDecoder()
	{
		super();

		// With maxLength at Integer.MAX_VALUE, the limit in readMessage only rejects a negative
		// delimiter index.
		this.maxLength = Integer.MAX_VALUE;
		this.delimiterBytes = Delimiters.getDelimiter();
		this.delimiterLength = (byte)this.delimiterBytes.length;
		this.charset = CharsetConfig.DEFAULT;
		// Holds the delimiter bytes that readMessage matches header lines against.
		this.buffer = ChannelBuffers.wrappedBuffer(Delimiters.getDelimiter());
		this.state = new FrameState();
	}

	/**
	 * Creates new instance of message frame decoder.
	 * @param charset character encoding that is used to encode an interior content.
	 */
	public MessageFrameDecoder(Charset charset)
	{
		super();

		this.maxLength = Integer.MAX_VALUE;
		this.delimiterBytes = Delimiters.getDelimiter();
		this.delimiterLength = (byte)this.delimiterBytes.length;
		this.charset = charset;
		this.buffer = ChannelBuffers.wrappedBuffer(Delimiters.getDelimiter());
		this.state = new FrameState();
	}

	public MessageFrameDecoder(Codec codec)
	{
		this();

		// The first codec installed wins; a later one is ignored once NetConfig.codec is set.
		if (NetConfig.codec == null)
			NetConfig.codec = codec;
	}

	/**
	 * State of a partial frame between calls. frameLength -1 means the length header is not read
	 * yet. pendingBytes counts the stashed bytes, header included, and -1 or 0 means nothing is
	 * pending.
	 */
	protected final class FrameState
	{
		public FrameState()
		{
			this.frameLength = -1;
			this.pendingBytes = -1;
		}

		public int getFrameLength()
		{
			return this.frameLength;
		}

		public void setFrameLength(int value)
		{
			this.frameLength = value;
		}

		public ChannelBuffer getBuffer()
		{
			return this.buffer;
		}

		public void setBuffer(ChannelBuffer buffer)
		{
			this.buffer = buffer;
		}

		public int getPendingBytes()
		{
			return this.pendingBytes;
		}

		public void setPendingBytes(int value)
		{
			this.pendingBytes = value;
		}

		/**
		 * Clears the stash so the next call starts at a frame boundary.
		 */
		public void reset()
		{
			this.frameLength = -1;
			this.pendingBytes = -1;

			if (this.buffer != null)
				this.buffer.clear();
			this.buffer = null;
		}

        private int frameLength;
	    private ChannelBuffer buffer;
	    private int pendingBytes;
	}

	/**
	 * Returns null if any exception occurs, which drops the frames already decoded in this call.
	 */
	public ArrayList splitFrames(ByteBuffer byteBuffer)
	{
		ChannelBuffer buffer = ChannelBuffers.wrappedBuffer(byteBuffer);

		try
		{
			ArrayList messages = new ArrayList();
			byte[] header = new byte[2];

			while (true)
			{
				int bytesLength = this.state.getPendingBytes();

				if (bytesLength > 0)
				{
					int bytesMoveToWrittenPart;

					if (this.state.getFrameLength() == -1)
					{
						// Only one header byte was stashed, so one more is taken to read the
						// 2-byte length.
						if (bytesLength == 1)
						{
							this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(1)));
							this.state.getBuffer().getBytes(0, header);
							this.state.setFrameLength(LengthEncoder.readShort(header, 0, 2));
							bytesLength = 2;
							this.state.setPendingBytes(2);
						}
						else
							this.state.setFrameLength(LengthEncoder.readShort(this.state.getBuffer().array(), 0, 2));
					}

					// Bytes still missing for this frame: frameLength 100 with 30 bytes stashed (2
					// header plus 28 body) needs 100 + 2 - 30 = 72 more.
					bytesMoveToWrittenPart = (this.state.getFrameLength() + 2 - bytesLength);

					// Not enough yet, so everything is stashed and the rest waits for the next
					// call.
					if (bytesMoveToWrittenPart > buffer.readableBytes())
					{
						this.state.setPendingBytes(this.state.getPendingBytes() + buffer.readableBytes());
						this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(buffer.readableBytes())));

						break;
					}
					else
					{
						// Takes exactly the missing bytes, so any following frame stays in buffer.
						this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(bytesMoveToWrittenPart)));

						if (hasFullFrame(this.state.getBuffer(), this.state.getFrameLength()))
						{
							ChannelBuffer frame = this.state.getBuffer();
							frame.skipBytes(2);
							messages.add(readMessage(frame.readBytes(this.state.getFrameLength())));

							this.state.reset();
						}

						if (!buffer.readable())
							break;
					}
				}
				else
				{
					this.state.reset();

					// Fewer than 2 bytes cannot hold a length; hasFullFrame with length 0 stashes
					// a lone byte and sets pendingBytes to 1.
					if (buffer.readableBytes() < 2)
					{
						if (bytesLength < 0)
							bytesLength = 0;

						hasFullFrame(buffer, bytesLength);
					}
					else
					{
						// Reads the length from the backing array without consuming it, so buffer
						// must be array-backed; the header stays in place for hasFullFrame's
						// check.
						header[0] = buffer.array()[buffer.readerIndex()];
						header[1] = buffer.array()[buffer.readerIndex() + 1];
						int messageLength = LengthEncoder.readShort(header, 0, 2);

						// If the frame is incomplete, hasFullFrame has already moved the rest of
						// buffer into the stash, so buffer becomes unreadable and the loop ends.
						if (hasFullFrame(buffer, messageLength))
						{
							buffer.skipBytes(2);
							messages.add(readMessage(buffer.readBytes(messageLength)));
						}
					}

					if (!buffer.readable())
						break;
				}
			}

			return messages;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Invoked when a message object (e.g: {@link org.jboss.netty.buffer.ChannelBuffer}) was received
	 * from a remote peer.
	 */
	protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer)
	{
		// Same loop as splitFrames. The list holds one entry per complete frame and may be empty
		// when only a partial frame arrived; null is returned only for a null buffer.
		if (buffer != null)
		{
			ArrayList messages = new ArrayList();
			byte[] header = new byte[2];

			while (true)
			{
				int bytesLength = this.state.getPendingBytes();

				if (bytesLength > 0)
				{
					int bytesMoveToWrittenPart;

					if (this.state.getFrameLength() == -1)
					{
						if (bytesLength == 1)
						{
							this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(1)));
							this.state.getBuffer().getBytes(0, header);
							this.state.setFrameLength(LengthEncoder.readShort(header, 0, 2));
							bytesLength = 2;
							this.state.setPendingBytes(2);
						}
						else
							this.state.setFrameLength(LengthEncoder.readShort(this.state.getBuffer().array(), 0, 2));
					}

					bytesMoveToWrittenPart = (this.state.getFrameLength() + 2 - bytesLength);

					if (bytesMoveToWrittenPart > buffer.readableBytes())
					{
						this.state.setPendingBytes(this.state.getPendingBytes() + buffer.readableBytes());
						this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(buffer.readableBytes())));

						break;
					}
					else
					{
						this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(bytesMoveToWrittenPart)));

						if (hasFullFrame(this.state.getBuffer(), this.state.getFrameLength()))
						{
							ChannelBuffer frame = this.state.getBuffer();
							frame.skipBytes(2);
							messages.add(readMessage(frame.readBytes(this.state.getFrameLength())));

							this.state.reset();
						}

						if (!buffer.readable())
							break;
					}
				}
				else
				{
					this.state.reset();

					if (buffer.readableBytes() < 2)
					{
						if (bytesLength < 0)
							bytesLength = 0;

						hasFullFrame(buffer, bytesLength);
					}
					else
					{
						header[0] = buffer.array()[buffer.readerIndex()];
						header[1] = buffer.array()[buffer.readerIndex() + 1];
						int messageLength = LengthEncoder.readShort(header, 0, 2);

						if (hasFullFrame(buffer, messageLength))
						{
							buffer.skipBytes(2);
							messages.add(readMessage(buffer.readBytes(messageLength)));
						}
					}

					if (!buffer.readable())
						break;
				}
			}

			return messages;
		}

		return null;
	}

	/**
	 * Checks whether the 2 header bytes plus messageLength fit between readerIndex and
	 * writerIndex. If they do not, it consumes all readable bytes into the stash, makes the whole
	 * stash readable and records its size in pendingBytes. For example, length 100 with 50
	 * readable bytes stashes 50 and returns false.
	 */
	private boolean hasFullFrame(ChannelBuffer buffer, int messageLength)
	{
		boolean hasFullFrame = true;

		if ((messageLength + 2 + buffer.readerIndex()) > buffer.writerIndex())
		{
			if (this.state.getBuffer() == null)
				this.state.setBuffer(ChannelBuffers.wrappedBuffer(buffer.readBytes(buffer.readableBytes())));
			else
				this.state.setBuffer(ChannelBuffers.wrappedBuffer(this.state.getBuffer(), buffer.readBytes(buffer.readableBytes())));

			this.state.getBuffer().setIndex(0, this.state.getBuffer().writerIndex());
			this.state.setPendingBytes(this.state.getBuffer().writerIndex());

			hasFullFrame = false;
		}

		return hasFullFrame;
	}

	private CommandMessage readMessage(ChannelBuffer buffer)
	{
		CommandMessage message = null;
		ChannelBuffer frame = null;
		ChannelBuffer delims = ChannelBuffers.wrappedBuffer(this.buffer);

		int delimiterIndex = NetConfig.codec.findDelimiter(buffer, delims);

		// Find the first delimiter.
		if ((delimiterIndex >= 0) && (delimiterIndex < maxLength))
		{
			// The bytes before the found index form the header block. Two delimiter lengths after
			// it (four bytes for CRLF) are skipped, and whatever follows is the body.
			frame = buffer.readBytes(delimiterIndex);
			buffer.skipBytes(delimiterLength * 2);
		}

		if (frame != null)
		{
			message = new CommandMessage();
			int prevIndex = 0;

			if (buffer.readable())
				message.setBody(buffer.readBytes(buffer.readableBytes()));

			// Splits the header block on CRLF: "A:1\r\nB:2" parses "A:1" at i = 3, sets prevIndex
			// to 5, and leaves "B:2" for the call after the loop.
			for (int i = frame.readerIndex(); i < frame.writerIndex(); i++)
				if (NetConfig.codec.bytesEqual(frame.getByte(i), this.buffer.getByte(0)) && NetConfig.codec.bytesEqual(frame.getByte(i + 1), this.buffer.getByte(1)))
				{
					message.parseLine(frame.readBytes(i - prevIndex).toString(charset));
					frame.skipBytes(delimiterLength); //skip the delimiter
					prevIndex = i + delimiterLength;
				}

			if (frame.readable())
				message.parseLine(frame.readBytes(frame.readableBytes()).toString(charset));
		}

		// Null when no delimiter was found; callers add that null to their list as it is.
		return frame != null ? message : null;
	}

	@Override
	public void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent e) throws Exception
	{
		super.channelClosed(ctx, e);

		// Drops the charset, delimiter buffer and partial-frame state once the channel closes.
		this.charset = null;
		this.buffer = null;
		this.delimiterBytes = null;
		this.state.reset();
		this.state = null;
	}

	private final int maxLength;
	private Charset charset;
	private ChannelBuffer buffer;
	private byte[] delimiterBytes;
	private final byte delimiterLength;
	private FrameState state;
}
