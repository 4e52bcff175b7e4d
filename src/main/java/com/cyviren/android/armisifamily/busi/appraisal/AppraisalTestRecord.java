/*
 * Models one test attempt with fourteen mapped values, from start and end times to a report link
 * and counts. getMappingMap and parseJSonObjecttoThis pair each field with getMappingName(1) to
 * getMappingName(14). Only the test date is converted: DateUtil formats it to text on the way out
 * and parses it back on the way in. In this package the record travels with a report: its name
 * becomes the analysis remark, and its progress is sent as the test type when course content is
 * opened.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppraisalTestRecord extends BaseAgreementObj {
    @Override
    public Map getMappingMap() {
        Map itemMap=new HashMap();

        itemMap.put(getMappingName(1), startTime);
        itemMap.put(getMappingName(2), status);
        itemMap.put(getMappingName(3), progress);
        itemMap.put(getMappingName(4), endTime);
        // testDate is a Date, but the mapped value is the text DateUtil.format produces, so
        // consumers of this map see a string under key 5.
        itemMap.put(getMappingName(5), DateUtil.format(testDate));
        itemMap.put(getMappingName(6), score);
        itemMap.put(getMappingName(7), unused);
        itemMap.put(getMappingName(8), passLevel);
        itemMap.put(getMappingName(9), name);
        itemMap.put(getMappingName(10), mode);
        itemMap.put(getMappingName(11), comment);
        itemMap.put(getMappingName(12), maxCount);
        itemMap.put(getMappingName(13), reportUrl);
        itemMap.put(getMappingName(14), count);

        return itemMap;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jsObj) {
        this.startTime=jsObj.optLong(getMappingName(1));
        this.status=jsObj.optInt(getMappingName(2));
        this.progress=jsObj.optInt(getMappingName(3));
        this.endTime=jsObj.optLong(getMappingName(4));
        // Key 5 is stored as text, so it is converted back through DateUtil.parse before being
        // kept as a Date.
        this.testDate=DateUtil.parse(jsObj.optString(getMappingName(5)));
        this.score=jsObj.optInt(getMappingName(6));
        this.unused=jsObj.optInt(getMappingName(7));
        this.passLevel=jsObj.optInt(getMappingName(8));
        this.name=jsObj.optString(getMappingName(9));
        this.mode=jsObj.optInt(getMappingName(10));
        this.comment=jsObj.optString(getMappingName(11));
        this.maxCount=jsObj.optInt(getMappingName(12));
        this.reportUrl=jsObj.optString(getMappingName(13));
        // Keys are read in index order 1 to 14, mirroring getMappingMap; a field added to one
        // method needs the same index in the other.
        this.count=jsObj.optInt(getMappingName(14));

    }

    private long startTime;

    private int status;

    private int progress;

    private long endTime;

    private Date testDate;

    private int score;

    /**
     * Mapped under index 7 in both directions but exposed through no accessor here.
     */
    private int unused;

    private int passLevel;

    private String name;

    private int mode;

    private String comment;

    private int maxCount;

    private int count;

    private String reportUrl;

    @Override
    public String getMappingName(int i) {
        // Prefix plus index, for example "ETTRR14" for count.
        return "ETTRR" + i;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    /**
     * TaskListResponseListener passes this value on as the "testType" extra.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public Date getTestDate() {
        return testDate;
    }

    public void setTestDate(Date testDate) {
        this.testDate = testDate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPassLevel() {
        return passLevel;
    }

    /**
     * Returns the name read from key 9; EqReportResponseListener copies it into the analysis
     * remark.
     */
    public String getName2() {
        return name;
    }

    public int getCount() {
        return count;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public String getComment() {
        return comment;
    }
}
