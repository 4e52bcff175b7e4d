package com.cyviren.android.armisifamily.request;

import com.cyviren.android.armisifamily.common.Clearable;

import org.json.JSONObject;

/**
 * <p>
 * ClassName: com.cyviren.android.armisifamily.request.JsonParsable
 * </p>
 * <p>
 * Description: JSON化对象接口
 * </p>
 * 
 */
public interface JsonParsable extends Clearable{
    /**
     * 将JSON转化为对象的值
     * @param jo JSON对象
     */
    void parseJSonObjecttoThis(JSONObject jo);
}
