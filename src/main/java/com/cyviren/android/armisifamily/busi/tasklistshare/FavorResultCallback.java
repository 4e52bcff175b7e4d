/*
 * Receives the server reply to a request sent by the page's favorItem. It hides the loading
 * indicator. On success it marks the item as favorited, calls updateFavoriteCount(true) and shows
 * the favorited icon on the row's view. In either case a long toast reports the outcome.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class FavorResultCallback implements ResponseCallback {
	
	final SharedTaskListView page;
	private final ShareTaskList2 item;
	private final TextView favorView;
	
	FavorResultCallback(SharedTaskListView parent, ShareTaskList2 item, TextView favorView)
	{
		this.page = parent;
		this.item = item;
		this.favorView = favorView;
	}
	
	@Override
	public void process(boolean result, Context context, Object data,
			float totalSize, int total, String error, int doneSize,
			Packet rp) {
		this.page.host.hideLoading();
		String msg = "";
		if (result) {
			// A visibility of 1 counts as favorited, because the adapter and FavorToggleListener
			// treat any value above 0 that way.
			this.item.setVisibility(1);
			this.item.updateFavoriteCount(true);
			this.favorView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.sqqd_ysc, 0, 0);
			msg = "收藏成功";
		} else {
			msg = "收藏失败";
		}
		
		Toast toast = ToastUtil.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(56, 0, 100);
		toast.show();
	}
}
