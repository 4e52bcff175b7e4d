/*
 * Handles one page of comments for the shared list screen. For non-refresh loads it resets the
 * pull-to-refresh header or footer. It then parses the packet into TaskListComment items, appends
 * them to the owner's adapter and raises owner.maxFloor from the first item's floor. An empty page
 * shows a no-more-comments toast only when it is not the first page, and a missing payload shows a
 * load-failure toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.View;

import java.util.List;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class LoadCommentsCallback implements ResponseCallback {

	final CommunityListEdit owner;
	
	private final boolean isRefresh;
	private final boolean isFirstPage;

	LoadCommentsCallback(CommunityListEdit owner, boolean isRefresh, boolean isFirstPage) {
		this.owner = owner;
		this.isRefresh = isRefresh;
		this.isFirstPage = isFirstPage;
	}

	@Override
	public void process(boolean success, Context context, Object data,
			float percent, int totalLength, String message, int code,
			Packet packet) {
		// Loading is hidden on every outcome. A failed request also stops the indicator and says so.
		owner.hideLoading();
		// For non-refresh loads, isFirstPage picks which end of the pull view is reset: the header
		// for the first page, the footer for a later one.
		if (!isRefresh) {
			if (isFirstPage) {
				owner.pullToRefreshView.resetHeaderView();
			} else {
				owner.pullToRefreshView.resetFooterView();
			}
		}
		
		if (success) {
			if (data != null) {
				List<TaskListComment> comments = packet.parseListFromData(TaskListComment.class);
				if(comments != null && comments.size() > 0) {
					// Only the first comment is compared, so maxFloor depends on the page listing
					// its highest floor first; floors 42, 41, 40 would raise maxFloor to 42.
					TaskListComment comment =  comments.get(0);
					if (comment.getFloor() > owner.maxFloor){
						owner.maxFloor = comment.getFloor();
					}
					// Items are appended, not replaced, so successive pages accumulate in the
					// adapter.
					owner.commentAdapter.addAll(comments);
					owner.commentAdapter.notifyDataSetChanged();
										
					owner.pullToRefreshView.setVisibility(View.VISIBLE);
				} else {
					// An empty first page stays silent; only paging past the end tells the user
					// there is nothing more.
					if (!isFirstPage) {
						ToastUtil.makeText(owner, "没有更多评论了", 3).show();
					}
				}
			} else {
				ToastUtil.makeText(owner,
						"加载评论数据失败！",
						5).show();

			}
		} else {
			ToastUtil.makeText(owner, "加载评论数据失败！", 5).show();
		}
	}

}
