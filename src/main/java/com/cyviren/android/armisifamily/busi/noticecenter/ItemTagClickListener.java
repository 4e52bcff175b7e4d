/*
 * Reads the NoticeItem stored as the clicked view's tag and passes it and its status to
 * NoticeCenterActivity.handleItemClick.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity.NoticeListAdapter.NoticeItem;

/**
 * 每一个item的监听功能键
 * 
 */
class ItemTagClickListener implements OnClickListener {
	
	final NoticeItem item;
	
	ItemTagClickListener(NoticeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		NoticeItem tag = (NoticeItem)v.getTag();
		// An untagged view is ignored; the stored item only supplies the activity.
		if (tag != null) {
			
			NoticeCenterActivity.handleItemClick(item.adapter.activity, tag
					.getStatus(), tag);
		}
	}
	
}
