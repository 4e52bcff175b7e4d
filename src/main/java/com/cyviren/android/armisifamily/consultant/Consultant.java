/*
 * Holds one consultant entry, filled from a JSON object through the JsonParsable contract. clear
 * releases the string fields.
 */
package com.cyviren.android.armisifamily.consultant;

import com.cyviren.android.armisifamily.request.JsonParsable;
import com.cyviren.android.armisifamily.util.StringUtils;

import org.json.JSONObject;

/**
 * 顾问<br/>
 * 展示本地或者远程的顾问的信息
 */
public class Consultant implements JsonParsable {

    private long consultantId;

    // 顾问的名字
    private String name;

    // 顾问的头像
    private String imageUrl;

    // 介绍的描述
    private String description;

    // 展示的顺序
    private int rank;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject json) {
        // A null object leaves every field unchanged.
        if (json != null) {
            // 顾问头像
            imageUrl = json.optString("CSTC4");
            // org.json opt getters return an empty string or zero for missing keys instead of
            // throwing.
            rank = json.optInt("CSTC6");
            consultantId = json.optLong("CSTC1");
            name = json.optString("CSTC2");
            description = json.optString("CSTC3");
            // 对描述文本进行转换
            description = StringUtils.decode(description);
        }
    }

    @Override
    public void clear() {
        // rank and consultantId are left as they were.
        imageUrl = null;
        description = null;
        name = null;
    }

}
