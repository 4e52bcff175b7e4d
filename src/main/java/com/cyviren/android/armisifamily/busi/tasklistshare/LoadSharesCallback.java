/*
 * Receives a list of shared items for a given container view and passes the parsed ShareTaskItem
 * list to owner.renderSharedTasks together with that container. A null payload shows a
 * no-more-data toast, and a failed request shows a load-failure toast. No path touches the loading
 * indicator.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.List;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class LoadSharesCallback implements ResponseCallback {

	final CommunityListEdit owner;
	private final LinearLayout container;

	LoadSharesCallback(CommunityListEdit owner, LinearLayout container) {
		this.owner = owner;
		this.container = container;
	}

	@Override
	public void process(boolean success, Context context, Object data,
			float percent, int totalLength, String message, int code,
			Packet packet) {
		if (success) {
			if (data != null) {
				List<ShareTaskItem> shareTaskItems = packet
						.parseListFromData(ShareTaskItem.class);
				// The parsed list is passed as returned, so renderSharedTasks receives whatever
				// parseListFromData produced.
				owner.renderSharedTasks(container, shareTaskItems);
			} else {
				ToastUtil.makeText(owner, "没有更多数据了", 3).show();
			}
		} else {
			ToastUtil.makeText(
					owner,
					"加载分享清单失败！",
					3).show();
		}

	}

}
