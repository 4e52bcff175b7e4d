/*
 * Maps one result entry, two ints and two strings, between its fields and keys from
 * getMappingName. getMappingMap writes the fields out, and parseJSonObjecttoThis reads them back
 * under the same indexes 1 to 4.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppraisalResultItem extends BaseAgreementObj {
    @Override
    public Map getMappingMap() {
        Map itemMap=new HashMap();

        itemMap.put(getMappingName(1), code);
        itemMap.put(getMappingName(2), score);
        itemMap.put(getMappingName(3), label);
        itemMap.put(getMappingName(4), detail);

        return itemMap;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jsObj) {
        // optInt gives 0 and optString gives an empty string for an absent key, so a partial
        // object still parses without throwing.
        this.code=jsObj.optInt(getMappingName(1));
        this.score=jsObj.optInt(getMappingName(2));
        this.label=jsObj.optString(getMappingName(3));
        this.detail=jsObj.optString(getMappingName(4));
    }

    private int code;
    private int score;
    private String label;
    private String detail;

    @Override
    public String getMappingName(int i) {
        // The index is appended to a fixed prefix, so getMappingName(3) yields "ETQT3", the label
        // key in both directions.
        return "ETQT" + i;
    }

    public String getLabel() {
        return label;
    }

    public String getDetail() {
        return detail;
    }
}
