/*
 * Handles a child-info reply for OtherInfoActivity. It parses the payload as a JSON array and
 * reads only the first element into a ChildInfo. That birthday, with the BORNED status value, is
 * turned into a status description, which is written to the activity's parent-state label.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BirthDateCallback implements ResponseCallback {
    final OtherInfoActivity activity;

    BirthDateCallback(OtherInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void process(boolean succ, Context context, Object data,
                        float processPercent, int dataType, String message, int status,
                        Packet dataPacket) {

        if (succ) {
            if (data != null) {
                try {
                    // The payload is re-parsed from its string form, so a JSONArray and its text
                    // both work; a parse failure lands in the catch and leaves the label
                    // unchanged.
                    JSONArray jsonArray = new JSONArray(data.toString());
                    ChildInfo childInfo = new ChildInfo();

                    // An empty array makes get(0) throw JSONException, which the catch below
                    // handles, so no text is set.
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(0);
                    childInfo.parseJSonObjecttoThis(jsonObject1);
                    String babyState =
                            UserInfo.PregnancyStatus.describeStatus(UserInfo.PregnancyStatus.BORNED.getValue(), childInfo.getBirthday());
                    activity.parentStateText.setText(babyState);
                    childInfo.clear();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
