/*
 * Holds four values (timestamp, level, title, summary) read from a JSONObject whose keys are the
 * alias ETTCE followed by a field index from 1 to 4.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import java.util.List;

import org.json.JSONObject;

import com.cyviren.android.armisifamily.common.AbstractBean;

public class TrainingCourseInfo extends AbstractBean {


    private long timestamp;
    private int level;
    private String title;
    private String summary;

    public long getTimestamp() {
        return timestamp;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    @Override
    public String getMAlias() {
        return "ETTCE";
    }

    @Override
    public String getMappingName(int i) {
        // Keys are the alias plus the index, so getMappingName(3) gives "ETTCE3", the key read
        // into title.
        return getMAlias() + i;
    }


    @Override
    public List getProtoBeanDef() {
        return null;
    }


    @Override
    public void setValuesWithMV(BeanMap beanMap, boolean isInit) {

    }

    @Override
    public void parseJSonObjecttoThis(JSONObject json) {
        // The opt getters never throw on an absent key: the numbers fall back to 0 and the strings
        // to an empty string.
        timestamp = json.optLong(getMappingName(1));
        level = json.optInt(getMappingName(2));
        title = json.optString(getMappingName(3));
        summary = json.optString(getMappingName(4));
    }

}
