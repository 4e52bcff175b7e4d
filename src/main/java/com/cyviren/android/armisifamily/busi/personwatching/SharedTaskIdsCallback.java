/*
 * Second step of loading a page of shared lists. It receives the tasks for the page's list ids and
 * files them in the shared SharedTaskSource. It then appends the page's lists, which
 * SharedTaskListCallback fetched and passed in as taskListPoints. The loading and clearBefore
 * flags come from that first request, so this callback closes the dialog and resets the header
 * after a refresh, or the footer after a further page.
 */
package com.cyviren.android.armisifamily.busi.personwatching;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskItem;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Files the tasks of GetSharedTasksBySharedTaskListIds under their shared list (TLST2) and shows
 * the page of lists that asked for them. Without tasks the lists still show.
 */
class SharedTaskIdsCallback implements ResponseCallback {
	final MyFocusActivity activity;
	private final boolean loading;
	private final boolean clearBefore;
	private final List taskListPoints;

	SharedTaskIdsCallback(MyFocusActivity activity, boolean loading, boolean clearBefore, List taskListPoints) {
		this.activity = activity;
		this.loading = loading;
		this.clearBefore = clearBefore;
		this.taskListPoints = taskListPoints;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		SharedTaskSource source = activity.sharedTaskSource;
		// On a refresh, both the rows and the task map are emptied before anything is added, so no
		// tasks remain for lists that are no longer shown.
		if (clearBefore) {
			source.lists.clear();
			source.tasks.clear();
		}
		// A failed or empty task answer gives null here. The lists below are still added, just
		// without tasks.
		List<ShareTaskItem> items = success && data != null ? packet.parseListFromData(ShareTaskItem.class) : null;
		if (items != null) {
			for (ShareTaskItem item : items) {
				// Grouped by getOwnerId, which is the key SharedTaskSource looks up with each
				// list's getTaskListId.
				List<ShareTaskItem> own = source.tasks.get(item.getOwnerId());
				if (own == null) {
					own = new ArrayList<ShareTaskItem>();
					source.tasks.put(item.getOwnerId(), own);
				}
				own.add(item);
			}
		}
		source.lists.addAll(taskListPoints);
		// Advances by the number of lists, not tasks: an offset of 20 plus a page of 10 lists
		// gives 30.
		activity.sharedTaskOffset += taskListPoints.size();
		activity.sharedTaskAdapter.notifyDataSetChanged();
		if (loading && activity.loadingDialog != null) {
			activity.loadingDialog.cancel();
		}
		if (clearBefore) {
			activity.sharedTaskRefresher.resetHeaderView();
		} else {
			activity.sharedTaskRefresher.resetFooterView();
		}
	}
}
