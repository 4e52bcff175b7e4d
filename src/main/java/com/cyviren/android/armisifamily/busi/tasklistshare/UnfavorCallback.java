/*
 * Receives the reply to the page's unfavorItem request. It hides the loading indicator. On success
 * it marks the item as not favorited, calls updateFavoriteCount(false) and shows the unfavorited
 * icon. A long toast reports success or failure.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class UnfavorCallback implements ResponseCallback
{
	final SharedTaskListView page;
	private final ShareTaskList2 item;
	private final TextView favorView;
	
	
	UnfavorCallback(SharedTaskListView parent, ShareTaskList2 item, TextView favorView)
	{
		this.page = parent;
		this.item = item;
		this.favorView = favorView;
	}
	
	@Override
	public void process(boolean result, Context context, Object data, float totalSize,int total, String error, int doneSize,
			Packet rp) {
		this.page.host.hideLoading();
		String msg = "";
		if (result) {
			// The adapter and FavorToggleListener read a visibility of 0 as not favorited.
			this.item.setVisibility(0);
			this.item.updateFavoriteCount(false);
			this.favorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sqqd_wsc, 0, 0);
			msg = "已取消收藏";
		} else {
			msg = "取消失败";
		}
		
		Toast toast = ToastUtil.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(56, 0, 100);
		toast.show();
	}
}
