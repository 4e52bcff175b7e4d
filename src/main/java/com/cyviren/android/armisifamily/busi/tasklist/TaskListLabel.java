package com.cyviren.android.armisifamily.busi.tasklist;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One task-list label. Keys are "TLLB" plus the field's number: 1 name, 2 description (the group
 * the label is shown under), 6 id. Names and descriptions stay encoded as they come; callers decode
 * them for display.
 */
public class TaskListLabel extends BaseAgreementObj {

    private static final long serialVersionUID = 0;

    private long labelId;
    private String labelName;
    private String description;

    public long getLabelId() {
        return labelId;
    }

    public void setLabelId(long labelId) {
        this.labelId = labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject j) {
        this.labelName = j.optString(getMappingName(1));
        this.description = j.optString(getMappingName(2));
        this.labelId = j.optLong(getMappingName(6));
    }

    @Override
    public String getMappingName(int i) {
        return "TLLB" + i;
    }

    @Override
    public Map getMappingMap() {
        Map map = new HashMap();
        map.put(getMappingName(1), labelName);
        map.put(getMappingName(2), description);
        map.put(getMappingName(6), labelId);
        return map;
    }
}
