/*
 * Fills MyFollowOrFansActivity's list from a page of follow records, turning each array element
 * into a FollowInfo. The refresh flag, fixed at construction, decides which pull indicator is
 * reset and whether old rows are cleared first. So a refresh replaces the list, while a load-more
 * appends to it.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class FollowListCallback implements ResponseCallback {
    final MyFollowOrFansActivity activity;
    private final boolean refresh;

    FollowListCallback(MyFollowOrFansActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        // The indicator is reset before the result is checked, so it stops on failure as well as
        // on success.
        if (refresh) {
            activity.refreshView.resetHeaderView();
        } else {
            activity.refreshView.resetFooterView();
        }
        if (succ && data != null) {
            if (refresh) {
                // Rows are cleared only on refresh; with refresh false, the new rows follow the
                // existing ones.
                activity.adapter.clear();
            }

            JSONArray jsonArray = (JSONArray) data;
            int length = jsonArray.length();
            // Rows are collected first and then handed to the adapter in one addAll call.
            List<FollowInfo> list = new ArrayList<FollowInfo>(length);
            for (int i = 0; i < length; i++) {
                // optJSONObject yields null for an element that is not an object, and that null is
                // passed to the FollowInfo constructor as is.
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                FollowInfo followInfo = new FollowInfo(jsonObject);
                list.add(followInfo);
            }

            activity.adapter.addAll(list);
        } else {
            // Any failed request or null payload shows the generic load-error toast and leaves the
            // adapter unchanged.
            ToastUtil.makeText(context, R.string.common_load_data_error,
                    3).show();
        }
    }
}
