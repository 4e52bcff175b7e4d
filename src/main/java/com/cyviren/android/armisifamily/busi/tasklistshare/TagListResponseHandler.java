/*
 * Handles the tag list reply for the picker activity. Only a packet with code 3004, a non-null
 * JSON body and a successful data flag is parsed into TaskListLabel objects and passed to
 * renderLabels. Any other message is dropped with no feedback.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.os.Message;

import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

class TagListResponseHandler extends ContextHandler
{
	final CommunityListTagActivity activity;
	
	TagListResponseHandler(CommunityListTagActivity parent, Context context)
	{
		super(context);
		this.activity = parent;
	}
	
	/* (non-Javadoc)
	 * @see com.cyviren.android.armisifamily.net.ContextHandler#handleResult(android.os.Message)
	 */
	@Override
	public void handleResult(Message msg) {
		Packet rp = (Packet) msg.obj;
		if (rp != null && rp.getCode() == 3004) {
			if (rp.getJson() != null && rp.getData().success) {
				List<TaskListLabel> list = rp.parseListFromData(TaskListLabel.class);
				this.activity.renderLabels(list);
			}
		}
		
	}
}
