/*
 * Applies the server's reply to a remove or like request by storing the returned visibility on the
 * shared task list; a failed request changes nothing.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

// 显示"删除/喜欢"回调
class RemoveItemCallback implements ResponseCallback {
	final CommunityListEditNew	listEdit;
	
	RemoveItemCallback(CommunityListEditNew listEdit) 
	{
		this.listEdit = listEdit;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void process(boolean result, Context context, Object data, float progress,
			int totalSize, String totalSizeInfo, int phase, Packet packet) {
		if (result) {
			// On success, data must be a non-null Integer; unboxing null would throw.
			int visibility = (Integer)data;
			listEdit.sharedTaskList.setVisibility(visibility);
		}
	}
}
