/*
 * Opens NoticeCenterActivity from the owning settings page and clears that page's unread-notice
 * tip.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.busi.noticecenter.NoticeCenterActivity;

/**
 * 通知中心单击后响应
 */
class NoticeClickListener implements OnClickListener {

	final PersonSettingView owner;
	
	NoticeClickListener(PersonSettingView owner) {
		this.owner = owner;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context, NoticeCenterActivity.class);
		owner.context.startActivity(intent);
		// This empties the tip that loadData(true) or the unread count filled. It stays empty
		// until one of them sets it again.
		owner.msgNoticeTipView.setText("");
	}
}
