/*
 * Holds one score summary of two longs and four ints and converts it to and from a keyed form.
 * getMappingMap boxes each field into a HashMap under getMappingName(1) to getMappingName(6), and
 * parseJSonObjecttoThis reads a JSONObject back under the same indexes. Setters let callers change
 * the timestamp and the score figures after parsing.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppraisalScoreInfo extends BaseAgreementObj {
    @Override
    public Map getMappingMap() {
        // Each put autoboxes a primitive, so the map holds Long and Integer values and never null.
        Map itemMap=new HashMap();

        itemMap.put(getMappingName(1), this.batch);
        itemMap.put(getMappingName(2), this.timestamp);
        itemMap.put(getMappingName(3), this.score);
        itemMap.put(getMappingName(4), this.rank);
        itemMap.put(getMappingName(5), this.total);
        itemMap.put(getMappingName(6), this.level);

        return itemMap;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jsObj) {
        // optLong and optInt return 0 for a missing or non-numeric key, so every field is still
        // set when the JSON lacks it.
        this.batch=jsObj.optLong(getMappingName(1));
        this.timestamp=jsObj.optLong(getMappingName(2));
        this.score=jsObj.optInt(getMappingName(3));
        this.rank=jsObj.optInt(getMappingName(4));
        this.total=jsObj.optInt(getMappingName(5));
        this.level=jsObj.optInt(getMappingName(6));
    }

    private long batch;
    private long timestamp;
    private int score;
    private int rank;
    private int total;
    private int level;

    @Override
    public String getMappingName(int i) {
        // Keys are the prefix plus the index, for example "ETTR4" for rank.
        return "ETTR" + i;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
