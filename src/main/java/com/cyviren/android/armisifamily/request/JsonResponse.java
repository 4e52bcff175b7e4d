/*
 * Reads a server reply object into public fields: the success flag under "r", "msg", the numeric
 * "msgCode", the payload "d" and "dataType". Absent or JSON-null keys give false, null or 0.
 */
package com.cyviren.android.armisifamily.request;

import org.json.JSONObject;

/**
 * 
 * <p>
 * ClassName: com.cyviren.android.armisifamily.request.JsonResponse
 * </p>
 * <p>
 * Description: JSON响应数据读取类
 * </p>
 * 
 */
public class JsonResponse implements JsonParsable {
    private static final String R = "r";

    private static final String M = "msg";

    private static final String MC = "msgCode";

    private static final String D = "d";

    private static final String TP = "dataType";
    /**
     * 客户端请求是否成功 true:成功 false:失败
     */
    public boolean success;

    /**
     * 客户端响应数据
     */
    public Object data;

    /**
     * 客户端响应信息
     */
    public String msg;

    /**
     * 消息码
     */
    public int msgCode;

    /**
     * 客户端返回数据类型
     */
    public int dataType;

    @Override
    public void clear() {
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jo) {
        // A null argument or the JSONObject.NULL sentinel leaves every field as it was, and
        // clear() resets nothing, so a reused instance keeps its previous values.
        if (jo == null || JSONObject.NULL.equals(jo))
            return;
        this.success = jo.isNull(R) ? false : jo.optBoolean(R);
        this.msg = jo.isNull(M) ? null : jo.optString(M);
        this.msgCode = jo.isNull(MC) ? 0 : jo.optInt(MC);
        // data holds whatever opt returns, such as a JSONObject, JSONArray, string, number or
        // boolean, so callers must check its type.
        this.data = jo.isNull(D) ? null : jo.opt(D);
        this.dataType = jo.isNull(TP) ? 0 : jo.optInt(TP);
    }
}
