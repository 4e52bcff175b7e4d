/*
 * Toggles the like state of the shared task list stored in the clicked view's tag: a positive
 * visibility calls unfavorite, and zero or negative calls favorite.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.view.View;

// 喜欢/取消喜欢事件监听器
class ToggleClickListener implements View.OnClickListener {
	final CommunityListEditNew listEdit;
	
	ToggleClickListener(CommunityListEditNew listEdit)
	{
		this.listEdit = listEdit;
	}

	@Override
	public void onClick(View view) {
		// A view without a tag does nothing.
		if (view.getTag() != null)
		{
			ShareTaskList2 list = (ShareTaskList2)view.getTag();
			if (list.getVisibility() > 0)
			{
				// 未设置为隐藏状态
				listEdit.unfavorite();
			} else
			{
				listEdit.favorite();
			}	
		}
	}
}
