package com.cyviren.android.armisifamily.net;

import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;

/**
 * Base pipeline factory; subclasses build the actual pipeline.
 *
 * @see org.jboss.netty.channel.ChannelPipelineFactory
 */
public abstract class PipelineFactory implements ChannelPipelineFactory
{
	/**
	 * Returns no pipeline.
	 */
	public ChannelPipeline getPipeline()
	{
		return null;
	}
}
