/*
 * Builds the first handshake request from the device fields in NetConfig.protocol. The request
 * text is encoded in the default charset and passed through the codec's concatBuffers. On a reply,
 * the body is restored byte by byte into the server address string, which is handed to the
 * AddressListener.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.MessageEvent;

import com.cyviren.android.armisifamily.util.CharsetConfig;

/**
 * Sends the handshake request and passes the server address
 * from the reply to the listener.
 * <p/>
 * The reply body is shifted by the password length and is restored here.
 *
 * @see com.cyviren.android.armisifamily.net.MessageHandler
 */
public final class HandShakeHandler extends BaseNetHandler
{
    public HandShakeHandler(AddressListener listener)
    {
        super();

        this.sessionId = SequenceIds.reportId();
        this.callback = listener;
    }

    static public interface AddressListener
    {
        void onAddress(String info);
    }

    /**
     * The request is built only from NetConfig.protocol; the argument has no effect, and each call
     * rebuilds outBuffer.
     */
    public void setRequest(Packet2 req)
    {
        CommandMessage m = new CommandMessage();
        m.setType(MessageType.HandShakeOneRequest);
        m.setCount(sessionId);
        m.setPassword(NetConfig.protocol.getCarrier());
        m.setUserName(NetConfig.protocol.getProvince());
        m.setServerAddress(NetConfig.protocol.getCity());
        this.outBuffer = ChannelBuffers.copiedBuffer(m.toString(), CharsetConfig.DEFAULT);

        this.outBuffer = NetConfig.codec.concatBuffers(this.outBuffer);
    }

    public void onMessage(CommandMessage msg, MessageEvent e)
    {
        if (msg == null || msg.getBody() == null)
            return;

        ChannelBuffer buff = msg.getBody();
        // Each byte is lowered by the reply's password length: with a 3-character password, byte
        // 0x34 becomes 0x31. The subtraction wraps within a byte.
        int len = buff.readableBytes();
        int keyLen = (int) msg.getPassword().length();
        byte[] dst = new byte[len];

        for (int i = 0; i < len; i++)
            dst[i] = (byte) (buff.getByte(i) - keyLen);

        String serv = ChannelBuffers.copiedBuffer(dst).toString(CharsetConfig.DEFAULT);

        // With no listener, the decoded address is discarded.
        if (this.callback != null)
            this.callback.onAddress(serv);
    }

    private final AddressListener callback;
}
