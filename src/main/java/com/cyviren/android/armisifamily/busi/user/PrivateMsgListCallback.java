/*
 * Appends a page of private messages to MyPrivateMsgActivity's adapter. The refresh flag chosen at
 * construction selects which pull indicator is reset: the header for refresh, the footer for
 * load-more. The reset happens on both success and failure. The adapter is not cleared here, so
 * each new message is added after the existing rows.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.LeaveMessage;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class PrivateMsgListCallback implements ResponseCallback {
    final MyPrivateMsgActivity activity;

    private final boolean refresh;

    PrivateMsgListCallback(MyPrivateMsgActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {
        if (succ) {
            if (refresh) {
                activity.refreshView.resetHeaderView();
            } else {
                activity.refreshView.resetFooterView();
            }

            JSONArray jsonArray = (JSONArray) data;
            // A null payload counts as zero rows, so a successful empty reply only stops the
            // indicator.
            int length = jsonArray == null ? 0 : jsonArray.length();
            LeaveMessage leaveMessage;
            if (length > 0) {
                for (int i = 0; i < length; i++) {
                    // Each element is cast to JSONObject and parsed into a fresh LeaveMessage,
                    // then added to the adapter one at a time.
                    JSONObject jsonObject = (JSONObject) jsonArray.opt(i);
                    leaveMessage = new LeaveMessage();
                    leaveMessage.parseJSonObjecttoThis(jsonObject);

                    activity.adapter.add(leaveMessage);
                }
            }
        } else {
            if (refresh) {
                activity.refreshView.resetHeaderView();
            } else {
                activity.refreshView.resetFooterView();
            }
        }
    }
}
