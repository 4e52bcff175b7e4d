/*
 * Handles one page of user search results for the search screen, and the refresh flag chooses
 * between a reload and a load-more. It first resets the matching header or footer. On a non-empty
 * list it then replaces the shared results (refresh) or appends to them, shows the list, and
 * advances pageOffset.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * 搜索家庭用户结果回调
 */
class SearchResultCallback implements ResponseCallback {
	
	final AddFamilySearchUser user;
	
	private final boolean refresh;

	SearchResultCallback(AddFamilySearchUser user, boolean refresh){
		this.user = user;
		this.refresh = refresh;
	}

	@Override
	public void process(boolean result, Context context, Object data, float progress, int netType, String tip, int action,
			Packet originObject) {
		// Loading and the pull indicator are reset before checking the result, so they stop even
		// when the search fails.
		user.hideLoading();
		if (refresh) {
			user.refreshContainer.resetHeaderView();
		} else {
			user.refreshContainer.resetFooterView();
		}
		if (result) {
			List<UserInfo> list = originObject.parseListFromData(UserInfo.class);
			if (list != null && list.size() > 0) {
				if (refresh) {
					user.results.clear();
				}
				user.results.addAll(list);
				user.resultAdapter.notifyDataSetChanged();
				user.resultList.setVisibility(View.VISIBLE);
				user.refreshContainer.setVisibility(View.VISIBLE);
				// The offset moves by 12 per non-empty page, for example 12 becomes 24, while
				// empty pages leave it unchanged.
				user.pageOffset += 12;
				list.clear();
			} else {
				ToastUtil.showToast(context, "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86", 3);
			}
		} else {
			ToastUtil.showToast(context, "\u6ca1\u6709\u627e\u5230\u8be5\u7528\u6237", 3);
		}
	}

}
