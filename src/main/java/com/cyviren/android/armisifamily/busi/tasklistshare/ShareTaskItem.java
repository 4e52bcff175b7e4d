/*
 * Parses one shared task list from a JSONObject whose keys are "TLST" plus a field number from 1
 * to 7. It decodes the title, parses the creation time, and exposes the title, description and
 * owner id. clear has an empty body.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.request.JsonParsable;

public class ShareTaskItem
    implements JsonParsable, Serializable
{

    public ShareTaskItem()
    {
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public long getOwnerId()
    {
        return ownerId;
    }

    public void parseJSonObjecttoThis(JSONObject jsonobject)
    {
        // The opt lookups return 0 or an empty string for missing keys instead of throwing, so a
        // partial object still parses.
        id = jsonobject.optLong(buildKey(1));
        ownerId = jsonobject.optLong(buildKey(2));
        String s = jsonobject.optString(buildKey(3));
        title = AbstractBean.decode(s);
        // getDateInstance uses the default locale's medium date style. A value that doesn't match
        // it, including an empty string, falls back to the current time.
        DateFormat dateformat = SimpleDateFormat.getDateInstance();
        try
        {
            createTime = dateformat.parse(jsonobject.optString(buildKey(4)));
        }
        catch(Exception exception)
        {
            createTime = new Date();
        }
        type = jsonobject.optInt(buildKey(5));
        number = jsonobject.optInt(buildKey(6));
        description = jsonobject.optString(buildKey(7));
    }

    /**
     * For example, buildKey(3) returns "TLST3", the key the title is read from.
     */
    public String buildKey(int i)
    {
        return (new StringBuilder("TLST")).append(i).toString();
    }

    public void clear()
    {
    }

    private long id;
    private long ownerId;
    private String title;
    private Date createTime;
    private int type;
    private int number;
    private String description;
}
