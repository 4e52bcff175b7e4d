/*
 * Handles the reply to an unfavorite request the way FavoriteCallback handles a favorite. It hides
 * loading and re-enables the favorite control on both outcomes. On success it flips the button's
 * selected state and shows the model count minus one, compacted to thousands. Either outcome ends
 * with a toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.Toast;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class UnfavoriteCallback implements ResponseCallback {

	final CommunityListEdit owner;

	UnfavoriteCallback(CommunityListEdit owner) {
		this.owner = owner;
	}
	@Override
	public void process(boolean success, Context context, Object data,
			float percent, int totalLength, String message, int code,
			Packet packet) {
		owner.hideLoading();
		owner.headerHolder.collectContainer.setClickable(true);
		Toast toast = null;
		if (success) {
			owner.headerHolder.collectButton
					.setSelected(owner.headerHolder.collectButton
							.isSelected() ? false : true);

			// The model count itself is not changed here; 1001 gives 1000, div 1 and "1k+", while
			// 1000 gives 999 and "999".
			String display = String
					.valueOf(owner.sharedTaskList.getFavoriteCount() - 1);
			int div = (owner.sharedTaskList.getFavoriteCount() - 1) / 1000;
			if ((div == 0)
					&& ((owner.sharedTaskList.getFavoriteCount() - 1) == 1000)) {
				display = "1k+";
			} else if (div > 0) {
				display = div + "k+";
			}

			owner.headerHolder.collectNumText.setText(display);
			toast = ToastUtil.makeText(context, "取消成功", 3);
		} else {
			toast = ToastUtil.makeText(context, "取消失败", 3);
		}
		// Both toasts get the same gravity and vertical offset of 100, set before showing.
		toast.setGravity(56, 0, 100);
		toast.show();
	}

}
