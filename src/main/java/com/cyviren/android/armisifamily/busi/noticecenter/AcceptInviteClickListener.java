/*
 * Sends the AcceptInvitation request for one notice item and hands the reply to
 * AcceptInviteCallback, which reaches the item again through this listener's item field.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity.NoticeListAdapter.NoticeItem;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

/**
 * 接受邀请
 */
class AcceptInviteClickListener implements OnClickListener {
	
	final NoticeItem item;
	
	AcceptInviteClickListener(NoticeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		// A message flagged read has the flag cleared and the change passed to the activity before
		// the request goes out.
		if (item.message.isRead()) {
			
			item.message.setRead(false);
			item.adapter.activity.updateReadState(item.message);
		}
		
		MessageHeader header = new MessageHeader();
		header.setCmd("AcceptInvitation");
		// pc lists the keys SMSG6,SMSG7,SMSG9, and data lists count, receiverId and taskId in the
		// same order; for example, 18, 1001 and 55 give "18,1001,55".
		header.setPc(new StringBuilder().append(item.message.getMappingName(6))
				.append(",").append(item.message.getMappingName(7))
				.append(",").append(item.message.getMappingName(9)).toString());
		
		header.setData(new StringBuilder().append(item.message.getCount())
				.append(",").append(item.message.getReceiverId())
				.append(",").append(item.message.getTaskId()).toString());
		
		header.setOpr(0);
		RequestHelper.send(item.adapter.activity, header, new AcceptInviteCallback(this));
	}
	
}
