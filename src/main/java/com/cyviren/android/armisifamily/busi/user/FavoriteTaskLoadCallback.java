/*
 * Handles one page of task lists for MyFavoriteCollections. It hides the loading dialog and resets
 * the header or footer indicator of courseRefreshView, depending on which gesture sent the
 * request. A non-empty page is appended to courseAdapter, the view is shown, and favorOffset
 * advances by pageSize. A null or empty list shows a long "no more data" toast, and a failed
 * request shows a failure toast, both on the owner activity.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Network callback for loading a page of task lists.
 */
class FavoriteTaskLoadCallback implements ResponseCallback {
    final MyFavoriteCollections owner;
    /**
     * True for a header pull; it only decides which indicator is reset.
     */
    private final boolean isHeaderRefresh;

    FavoriteTaskLoadCallback(MyFavoriteCollections owner, boolean isHeaderRefresh) {
        this.owner = owner;
        this.isHeaderRefresh = isHeaderRefresh;
    }

    @Override
    public void process(boolean isSucc, Context context,
                        Object requestPacket, float responseTime,
                        int errcode, String errMsg, int extra, Packet packet) {
        owner.hideLoading();
        if (isHeaderRefresh)
            owner.courseRefreshView.resetHeaderView();
        else
            owner.courseRefreshView.resetFooterView();

        if (isSucc) {
            List<TaskList> tasks = packet.parseListFromData(TaskList.class);
            if (tasks != null && tasks.size() > 0) {
                owner.favorOffset = owner.favorOffset + owner.pageSize;
                owner.courseAdapter.addAll(tasks);
                owner.courseAdapter.notifyDataSetChanged();
                owner.courseRefreshView.setVisibility(View.VISIBLE);
            } else
                ToastUtil.makeText(owner, "没有更多数据", Toast.LENGTH_LONG).show();
        } else
            ToastUtil.makeText(owner, "获取数据失败！", Toast.LENGTH_LONG).show();

    }
}
