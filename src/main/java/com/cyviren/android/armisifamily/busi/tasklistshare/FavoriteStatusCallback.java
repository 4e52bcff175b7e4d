/*
 * Applies the server's favorite status for the shown list. On success, status 1 selects the
 * favorite button and any other value clears it, and the label shows the model's favorite count
 * compacted to thousands. A failure only shows a network-error toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class FavoriteStatusCallback implements ResponseCallback {

	final CommunityListEdit owner;

	FavoriteStatusCallback(CommunityListEdit owner) {
		this.owner = owner;
	}

	@Override
	public void process(boolean success, Context context, Object data,
			float percent, int totalLength, String message, int code,
			Packet packet) {
		if (success) {
			// data must be an Integer here; the comparison unboxes it.
			Integer status = (Integer) data;
			if (status == 1) {// 收藏
				owner.headerHolder.collectButton.setSelected(true);
			} else {
				owner.headerHolder.collectButton.setSelected(false);
			}

			String display = String
					.valueOf(owner.sharedTaskList.getFavoriteCount());
			// Integer division gives whole thousands: 1500 gives div 1 and "1k+", while 999 stays
			// "999".
			int div = owner.sharedTaskList.getFavoriteCount() / 1000;
			if((div == 0) && (owner.sharedTaskList.getFavoriteCount() == 1000)){
				display = "1k+";
			}else if (div > 0) {
				display = div + "k+";
			}

			owner.headerHolder.collectNumText.setText(display);
		} else {
			ToastUtil.makeText(owner, "网络异常，请稍后收藏",
					5).show();
		}

	}

}
