/*
 * Adds or removes a favorite when a row's favorite icon is clicked, reading the item that the
 * adapter stored as the view's tag.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;
import android.widget.TextView;

class FavorToggleListener implements View.OnClickListener
{
	final SharedTaskListView page;
	
	FavorToggleListener(SharedTaskListView parent) {
		this.page = parent;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if (v.getTag() != null) {
			TextView txtView = (TextView) v;
			ShareTaskList2 item = (ShareTaskList2)v.getTag();
			// A visibility above 0 means the item is already favorited, so the click removes it; 0
			// or less adds it.
			if (item.getVisibility() > 0) {
				this.page.unfavorItem(item, txtView);// 取消收藏
			} else {
				this.page.favorItem(item, txtView);// 收藏
			}
		}
	}
}
