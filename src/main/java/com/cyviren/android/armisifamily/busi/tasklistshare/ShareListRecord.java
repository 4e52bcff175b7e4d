/*
 * Serializable record filled from JSON whose keys are TLSLF followed by a field number from 1 to
 * 4, for example "TLSLF2" for the user id.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.request.JsonParsable;

public class ShareListRecord implements JsonParsable, Serializable {

    private long taskId;
    private long userId;
    private Date createTime;
    private String remark;

    @Override
    public void parseJSonObjecttoThis(JSONObject paramJSON) {
        taskId = paramJSON.optLong(getFieldKey(1));
        userId = paramJSON.optLong(getFieldKey(2));
        // getDateInstance uses the default locale's date-only format, and parse reads a leading
        // date, so a trailing time part is ignored; anything unparseable falls back to the current
        // time.
        DateFormat df = SimpleDateFormat.getDateInstance();
        try {
            createTime = df.parse(paramJSON.optString(getFieldKey(3)));
        } catch (Exception e) {
            createTime = new Date();
        }
        remark = paramJSON.optString(getFieldKey(4));
    }

    public String getFieldKey(int i) {
        return "TLSLF" + i;
    }

    @Override
    public void clear() {
        createTime = null;
        remark = null;
    }
}
