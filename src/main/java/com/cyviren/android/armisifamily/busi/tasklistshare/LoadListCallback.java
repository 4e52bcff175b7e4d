/*
 * Handles the reply to loading a shared task list's items. On success with data it replaces the
 * screen's items and adapter rows; otherwise it shows a toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

// 加载分享清单回调
class LoadListCallback implements ResponseCallback {
	final CommunityListEditNew	listEdit;
	
	LoadListCallback(CommunityListEditNew listEdit) 
	{
		this.listEdit = listEdit;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void process(boolean result, Context context, Object data, float progress,
			int totalSize, String totalSizeInfo, int phase, Packet packet) {
		if (result) {
			if (data != null) {
				// The items are parsed from the packet, not from data; data only has to be
				// non-null. Clear followed by addAll replaces all rows instead of appending to
				// them.
				listEdit.items = packet
						.parseListFromData(ShareTaskItem.class);
				listEdit.adapter.clear();
				listEdit.adapter.addAll(listEdit.items);
				listEdit.adapter.notifyDataSetChanged();
			} else {
				// 没有更多数据
				ToastUtil.makeText(listEdit,
						("没有更多数据了"), 3)
						.show();
			}
		} else {
			// 加载分享清单失败！
			ToastUtil.makeText(listEdit,
					("加载分享清单失败！"), 3).show();
		}
	}
}
