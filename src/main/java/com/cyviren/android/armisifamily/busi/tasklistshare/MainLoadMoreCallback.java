/*
 * Handles the reply to a main-list page request for the current tab. It hides loading, then resets
 * the header on refresh or the footer on load-more. On success it clears the adapter when
 * refreshing and appends the parsed items. Each tab keeps its own offset, advanced by one page
 * size per non-empty page. Failure, null data and an empty page each end with a toast.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * load more tasklists response callback
 */
class MainLoadMoreCallback implements ResponseCallback {
    private final boolean refresh;
    final CommunityListMainActivity activity;

    MainLoadMoreCallback(CommunityListMainActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void process(boolean sucess, Context context, Object resultdata,
                        float progress, int errorCode, String summary, int seq, Packet packet) {
        activity.hideLoading();
        if (refresh) {
            activity.refreshView.resetHeaderView();
        } else {
            activity.refreshView.resetFooterView();
        }
        if (sucess) {
            // Clearing happens before the data checks, so a refresh whose reply has no data or no
            // items leaves the list empty.
            if (refresh) {
                activity.adapter.clear();
            }

            if (resultdata != null) {

                List<ShareTaskList2> list = packet
                        .parseListFromData(ShareTaskList2.class);

                if (list == null || list.size() <= 0) {
                    ToastUtil.makeText(context,
                            "\u6ca1\u6709\u66f4\u591a\u6570\u636e\u4e86\uff01",
                            3).show();
                    return;
                }
                if (activity.currentTab == activity.TAB_ESSENCE) {
                    // Only the first item of a tab's first page, at offset zero, gets rank 10. For
                    // example, with a page size of 20, offsets run 0, 20, 40, so only the first
                    // page marks an item.
                    if (activity.essenceOffset == 0) {
                        list.get(0).setRank(10);
                    }
                    activity.essenceOffset += activity.pageSize;
                } else {
                    if (activity.sharedOffset == 0) {
                        list.get(0).setRank(10);
                    }
                    activity.sharedOffset += activity.pageSize;
                }
                activity.adapter.addAll(list);
                activity.adapter.notifyDataSetChanged();
                activity.refreshView.setVisibility(View.VISIBLE);
            } else {
                ToastUtil.makeText(context,
                        "\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff01",
                        3).show();
            }
        } else {
            ToastUtil.makeText(context,
                    "\u52a0\u8f7d\u6570\u636e\u5931\u8d25\uff01",
                    3).show();
        }
    }
}
