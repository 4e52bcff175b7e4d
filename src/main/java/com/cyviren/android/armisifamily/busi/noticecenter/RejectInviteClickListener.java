/*
 * Rejects an invitation locally without sending any request. The message's state becomes -1, the
 * message is written to MessageCache under its unique key, and the item shows its discarded look
 * with false.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity.NoticeListAdapter.NoticeItem;
import com.cyviren.android.armisifamily.cache.MessageCache;

/**
 * 拒绝邀请
 * 
 */
class RejectInviteClickListener implements OnClickListener {
	
	final NoticeItem item;
	
	RejectInviteClickListener(NoticeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		if (item.message.isRead()) {
			
			item.message.setRead(false);
			item.adapter.activity.updateReadState(item.message);
		}
		
		//覆盖本地数据
		item.message.setState(-1);
		MessageCache.getInstance().put(item.message.getUniqueKey(), item.message);
		
		//显示丢弃状态
		item.showDiscardStatus(false);
	}
}
