/*
 * Loads a page of shared task lists for MyShareOrFavouriteActivity, collecting the parsed rows and
 * adding them in one addAll call. The refresh flag set at construction picks which indicator of
 * the shared list is reset. It also decides whether the adapter is cleared first, so a refresh
 * replaces rows and a load-more appends them.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ShareListCallback implements ResponseCallback {
    final MyShareOrFavouriteActivity activity;
    private final boolean refresh;

    ShareListCallback(MyShareOrFavouriteActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        // The indicator is reset before the result is checked, so it stops on failure as well.
        if (refresh) {
            activity.sharedRefreshView.resetHeaderView();
        } else {
            activity.sharedRefreshView.resetFooterView();
        }

        if (succ) {
            if (data != null) {
                if (refresh) {
                    activity.adapter.clear();
                }

                JSONArray jsonArray = (JSONArray) data;
                int length = jsonArray.length();
                List<ShareTaskList2> list = new ArrayList<ShareTaskList2>(length);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    ShareTaskList2 list2;
                    list2 = new ShareTaskList2(jsonObject);
                    list.add(list2);
                }

                activity.adapter.addAll(list);
            } else {
                // A successful reply with null data is taken as the end of the list and reported
                // with a toast; the existing rows stay.
                ToastUtil.makeText(context, "没有数据了", 3).show();
            }
        } else {
            // A failed request shows a try-again-later toast and leaves the adapter untouched.
            ToastUtil.makeText(context, "加载失败，请稍后再试", 3).show();
        }
    }
}
