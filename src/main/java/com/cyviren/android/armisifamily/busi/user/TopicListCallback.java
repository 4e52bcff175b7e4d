/*
 * Response handler for a page of topics in MyShareOrFavouriteActivity's topic tab. It stops the
 * tab's refresh animation before anything else, then either fills the adapter or toasts why it
 * could not.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.topic.Topic;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

/**
 * Loads topics into MyShareOrFavouriteActivity's topic tab, as ShareListCallback does the shared
 * lists: refresh replaces the rows, otherwise the page is appended.
 */
class TopicListCallback implements ResponseCallback {
    final MyShareOrFavouriteActivity activity;
    private final boolean refresh;

    TopicListCallback(MyShareOrFavouriteActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        // The header or footer is reset before success is checked, so the spinner stops on every
        // outcome.
        if (refresh) {
            activity.topicRefreshView.resetHeaderView();
        } else {
            activity.topicRefreshView.resetFooterView();
        }

        if (succ) {
            if (data != null) {
                // Rows are cleared only after a successful response with data, so a failed or
                // empty refresh keeps the old rows on screen.
                if (refresh) {
                    activity.topicAdapter.clear();
                }
                List<Topic> topics = dataPacket.parseListFromData(Topic.class);
                activity.topicAdapter.addAll(topics);
            } else {
                // Null data on success is reported as no more data, even on a refresh.
                ToastUtil.makeText(context, "没有数据了", 3).show();
            }
        } else {
            ToastUtil.makeText(context, "加载失败，请稍后再试", 3).show();
        }
    }
}
