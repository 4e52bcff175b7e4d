/*
 * First step of loading a page of shared lists. On a non-empty page it joins the lists' ids and
 * calls loadSharedTasksByIds with the same flags and the lists. Closing the dialog and resetting
 * the refresher are then left to the callback of that second request. Any other outcome ends the
 * load here.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Takes a page of followed shared lists (GetPagedMyFocusSharedTaskListsV1) and asks for their tasks
 * by the lists' ids, joined with commas; SharedTaskIdsCallback then shows the page.
 */
class SharedTaskListCallback implements ResponseCallback {
	final MyFocusActivity activity;
	private final boolean loading;
	private final boolean clearBefore;

	SharedTaskListCallback(MyFocusActivity activity, boolean loading, boolean clearBefore) {
		this.activity = activity;
		this.loading = loading;
		this.clearBefore = clearBefore;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		List<ShareTaskList2> lists = success && data != null ? packet.parseListFromData(ShareTaskList2.class) : null;
		// A failed request and an empty page both close the dialog and reset the header on a
		// refresh, or the footer on a further page. After that, a failure shows an error and an
		// empty refresh empties the rows but leaves the task map. An empty further page says there
		// is no more.
		if (lists == null || lists.isEmpty()) {
			if (loading && activity.loadingDialog != null) {
				activity.loadingDialog.cancel();
			}
			if (clearBefore) {
				activity.sharedTaskRefresher.resetHeaderView();
			} else {
				activity.sharedTaskRefresher.resetFooterView();
			}
			if (lists == null) {
				ToastUtil.makeText(activity, "加载数据失败！", 3).show();
			} else if (clearBefore) {
				activity.sharedTaskSource.lists.clear();
				activity.sharedTaskAdapter.notifyDataSetChanged();
			} else {
				ToastUtil.makeText(activity, "没有更多数据了", 3).show();
			}
			return;
		}
		// Ids are joined in page order, so lists 5, 9 and 12 give "5,9,12".
		StringBuilder ids = new StringBuilder();
		for (ShareTaskList2 list : lists) {
			if (ids.length() > 0) {
				ids.append(",");
			}
			ids.append(list.getTaskListId());
		}
		activity.loadSharedTasksByIds(loading, clearBefore, ids.toString(), lists);
	}
}
