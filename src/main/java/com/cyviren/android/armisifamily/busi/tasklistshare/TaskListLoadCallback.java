/*
 * Applies a page of shared task lists to SharedTaskListView after a request. It hides the loading
 * dialog and resets the refresh header for a reset request or the footer for a next-page request.
 * On success it clears the adapter if the request was a reset, then appends the parsed items; a
 * failed or empty-data reply shows a load-failure toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

class TaskListLoadCallback implements ResponseCallback
{
	final SharedTaskListView page;
	
	TaskListLoadCallback(SharedTaskListView parent, boolean reloadFirst)
	{
		this.page = parent;
		this.reloadFirst = reloadFirst;
	}
	
	private final boolean reloadFirst;
	
	@Override
	public void process(boolean result, Context context, Object data,
			float totalSize, int total, String error, int doneSize,
			Packet rp) {
		this.page.host.hideLoading();
		if(this.reloadFirst) {
			this.page.refreshView.resetHeaderView();
		} else {
			this.page.refreshView.resetFooterView();
		}
		if (result) {
			if(this.reloadFirst)
				this.page.adapter.clear();//先清空
			
			if (data != null) {
				List<ShareTaskList2> tempList = rp
						.parseListFromData(ShareTaskList2.class);
				if (tempList != null && tempList.size() > 0) {
					// The first item of a mode's first page gets rank 10, then the offset advances
					// by pageSize, for example from 0 to 8 to 16.
					if(this.page.listMode == this.page.modeNew) {
						if(this.page.newPageOffset == 0) {
							tempList.get(0).setRank(10);
						}
						this.page.newPageOffset += this.page.pageSize;
					} else {
						if(this.page.hotPageOffset == 0) {
							tempList.get(0).setRank(10);
						}
						this.page.hotPageOffset += this.page.pageSize;
					}
					this.page.adapter.addAll(tempList);
					this.page.adapter.notifyDataSetChanged();
					this.page.refreshView.setVisibility(View.VISIBLE);
				} else {
					// An empty page shows the no-more-data toast, except for the first empty reply
					// after loadData, which only flips reloadFlag back to false.
					if (!page.reloadFlag) {
						ToastUtil.makeText(context, "没有更多数据了！", 3).show();
					} else {
						page.reloadFlag = !page.reloadFlag;
					}
				}
			} else {
				ToastUtil.makeText(context, "加载数据失败！",3).show();
			}
		} else {
			ToastUtil.makeText(context, "加载数据失败！",3).show();
		}
	}
}
