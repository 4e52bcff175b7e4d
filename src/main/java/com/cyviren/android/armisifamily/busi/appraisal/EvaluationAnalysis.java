/*
 * Holds the analysis behind a test report: twenty mapped values of ints, longs and text, converted
 * to and from prefixed keys. Parsing runs most text fields through AbstractBean.decode and keeps
 * code, analysis and remark as received. getMappingMap writes the stored values back and passes
 * only code through StringUtils.encode. The object is sent as an intent extra to the report
 * screen, and its getDuration value becomes the data of the task list request.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EvaluationAnalysis extends BaseAgreementObj {
    @Override
    public Map getMappingMap() {
        Map itemMap=new HashMap();

        // Indexes here must match those in parseJSonObjecttoThis; key 1 holds the int duration and
        // key 20 holds the long duration2.
        itemMap.put(getMappingName(1), duration);
        itemMap.put(getMappingName(2), level);
        // Only code is encoded on the way out; the other text fields go back exactly as stored.
        itemMap.put(getMappingName(3), StringUtils.encode(code));
        itemMap.put(getMappingName(4), grade);
        itemMap.put(getMappingName(5), title);
        itemMap.put(getMappingName(6), summary);
        itemMap.put(getMappingName(7), suggestion);
        itemMap.put(getMappingName(8), advice);
        itemMap.put(getMappingName(9), evaluation);
        itemMap.put(getMappingName(10), description);
        itemMap.put(getMappingName(11), subject);
        itemMap.put(getMappingName(12), category);
        itemMap.put(getMappingName(13), note);
        itemMap.put(getMappingName(14), analysis);
        itemMap.put(getMappingName(15), remark);
        itemMap.put(getMappingName(16), conclusion);
        itemMap.put(getMappingName(17), this.reference);
        itemMap.put(getMappingName(18), rank);
        itemMap.put(getMappingName(19), this.createTime);
        itemMap.put(getMappingName(20), this.duration2);

        return itemMap;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jsObj) {
        this.duration=jsObj.optInt(getMappingName(1));
        this.level=jsObj.optInt(getMappingName(2));
        // code is kept as received, with no decode step.
        this.code=jsObj.optString(getMappingName(3));
        this.grade=jsObj.optInt(getMappingName(4));
        // Keys 5 to 13, 16 and 17 are decoded here, so their getters return decoded text.
        this.title=AbstractBean.decode(jsObj.optString(getMappingName(5)));
        this.summary=AbstractBean.decode(jsObj.optString(getMappingName(6)));
        this.suggestion=AbstractBean.decode(jsObj.optString(getMappingName(7)));
        this.advice=AbstractBean.decode(jsObj.optString(getMappingName(8)));
        this.evaluation=AbstractBean.decode(jsObj.optString(getMappingName(9)));
        this.description=AbstractBean.decode(jsObj.optString(getMappingName(10)));
        this.subject=AbstractBean.decode(jsObj.optString(getMappingName(11)));
        this.category=AbstractBean.decode(jsObj.optString(getMappingName(12)));
        this.note=AbstractBean.decode(jsObj.optString(getMappingName(13)));
        // analysis and remark skip decoding; remark may later be replaced through setRemark.
        this.analysis=jsObj.optString(getMappingName(14));
        this.remark=jsObj.optString(getMappingName(15));
        this.conclusion=AbstractBean.decode(jsObj.optString(getMappingName(16)));
        this.reference=AbstractBean.decode(jsObj.optString(getMappingName(17)));
        this.rank=jsObj.optInt(getMappingName(18));
        // optLong gives 0 for a missing key, so createTime and duration2 are 0 when absent.
        this.createTime=jsObj.optLong(getMappingName(19));
        this.duration2=jsObj.optLong(getMappingName(20));

    }

    private int duration;
    private int level;
    private String code;
    private int grade;
    private String title;
    private String summary;
    private String conclusion;
    private String suggestion;
    private String advice;
    private String evaluation;
    private String description;
    private String subject;
    private String category;
    private String note;
    private String analysis;
    private String reference;
    private String remark;
    private int rank;
    private long createTime;
    private long duration2;

    /**
     * Returns the long duration2 read from key 20, not the int read from key 1;
     * TaskListClickListener sends this value as request data.
     */
    public long getDuration() {
        return duration2;
    }

    @Override
    public String getMappingName(int i) {
        // Prefix plus index, for example "ETEA20".
        return "ETEA" + i;
    }

    public String getCode() {
        return code;
    }

    public int getGrade() {
        return grade;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public String getAdvice() {
        return advice;
    }

    public String getEvaluation() {
        return evaluation;
    }

    public String getDescription() {
        return description;
    }

    public String getSubject() {
        return subject;
    }

    public String getCategory() {
        return category;
    }

    public String getAnalysis() {
        return analysis;
    }


    public String getRemark() {
        return remark;
    }

    /**
     * EqReportResponseListener sets this to the test record's name after parsing, replacing the
     * parsed value.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getConclusion() {
        return conclusion;
    }

    public String getReference() {
        return reference;
    }

    public int getRank() {
        return rank;
    }

    public long getCreateTime() {
        return createTime;
    }
}
