/*
 * Opens the task detail for the item's taskId through NoticeHelper.showTaskDetail, with the
 * adapter's activity as context.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity.NoticeListAdapter.NoticeItem;
import com.cyviren.android.armisifamily.common.NoticeHelper;

/**
 * 显示任务详情
 */
class ShowDetailClickListener implements OnClickListener {

	final NoticeItem item;

	ShowDetailClickListener(NoticeItem item) {
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		
		// taskId is read at click time, so it reflects the message as it is when clicked.
		NoticeHelper.showTaskDetail(item.adapter.activity, item.message.getTaskId());
	}
	
}
