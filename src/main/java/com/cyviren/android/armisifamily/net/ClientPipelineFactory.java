/*
 * Supplies the client pipeline: a frame decoder using the default charset, then an upstream
 * handler wrapping a fresh ResponseHandler. The newest ResponseHandler is kept in session, so
 * init() must follow at least one getPipeline() call.
 */
package com.cyviren.android.armisifamily.net;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.Channels;

import com.cyviren.android.armisifamily.util.CharsetConfig;

/**
 * Builds the client pipeline: the frame decoder followed by the upstream handler.
 *
 * @see org.jboss.netty.channel.ChannelPipelineFactory
 */
public final class ClientPipelineFactory extends PipelineFactory
{
    public ChannelPipeline getPipeline()
    {
        ChannelPipeline results = Channels.pipeline();

        results.addLast("decoder", new MessageFrameDecoder(CharsetConfig.DEFAULT));

        // Each call replaces the earlier handler, so init() reaches only the one from the latest
        // pipeline.
        session = new ResponseHandler();
        results.addLast("uphandler", new ClientUpstreamHandler(session));

        return results;
    }

    public void init()
    {
        ((ResponseHandler)session).markPending();
    }

    private MessageHandler session;
}
