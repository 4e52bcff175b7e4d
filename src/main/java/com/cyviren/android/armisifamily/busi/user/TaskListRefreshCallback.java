/*
 * Replaces the activity's task rows with the list parsed from a successful response. The adapter
 * is cleared first, so a refresh does not append copies of the old rows. A null request packet
 * shows a "no more data" toast and a failed request a load-failure toast, each with duration 3
 * passed straight to ToastUtil.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.tasklist.Task;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Network callback for a refreshed task list.
 */
class TaskListRefreshCallback implements ResponseCallback {
    final MyFocusTasklistViewActivity activity;

    TaskListRefreshCallback(MyFocusTasklistViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean isSuccess, Context context,
                        Object requestPacket, float responseTime,
                        int errcode, String errMsg, int extra, Packet packet) {
        if (isSuccess) {
            if (requestPacket != null) {
                List<Task> tasks = packet.parseListFromData(Task.class);
                // The old rows are cleared even when the response parses to an empty list, which
                // leaves the list empty.
                activity.taskAdapter.clear();
                activity.taskAdapter.addAll(tasks);
                //recompute items bound, and refresh the list ui.
                activity.taskAdapter.notifyDataSetChanged();
            } else
                ToastUtil.makeText(activity, "没有更多数据了", 3).show();
        } else
            ToastUtil.makeText(activity, "加载数据失败！", 3).show();
    }
}
