/*
 * Carries one test question. It is parsed from a JSONObject and written back to a map under
 * prefixed keys 1 to 10. Only the question text passes through StringUtils encode on the way out
 * and decode on the way in. The selected field is outside that mapping and holds whatever
 * setSelected stores. getPosition is the index SubjectIntroClickListener uses to look up intro
 * texts.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AppraisalSubject extends BaseAgreementObj {
    @Override
    public Map getMappingMap() {
        Map itemMap=new HashMap();

        itemMap.put(getMappingName(1), this.sequence);
        // The question is encoded here and decoded in parseJSonObjecttoThis, so the two steps must
        // change together or the text will not survive a round trip.
        itemMap.put(getMappingName(2), StringUtils.encode(this.question));
        itemMap.put(getMappingName(3), this.optionCount);
        itemMap.put(getMappingName(4), this.timeLimit);
        itemMap.put(getMappingName(5), this.weight);
        itemMap.put(getMappingName(6), this.maxScore);
        itemMap.put(getMappingName(7), this.hint);
        itemMap.put(getMappingName(8), this.difficulty);
        itemMap.put(getMappingName(9), this.order);
        itemMap.put(getMappingName(10), this.position);

        return itemMap;
    }

    @Override
    public void parseJSonObjecttoThis(JSONObject jsObj) {
        this.sequence=jsObj.optInt(getMappingName(1));
        // Key 2 carries the encoded form, so it is decoded before being kept.
        this.question=StringUtils.decode(jsObj.optString(getMappingName(2)));
        this.optionCount=jsObj.optInt(getMappingName(3));
        this.timeLimit=jsObj.optInt(getMappingName(4));
        this.weight=jsObj.optInt(getMappingName(5));
        this.maxScore=jsObj.optInt(getMappingName(6));
        this.hint=jsObj.optString(getMappingName(7));
        this.difficulty=jsObj.optInt(getMappingName(8));
        this.order=jsObj.optInt(getMappingName(9));
        this.position=jsObj.optInt(getMappingName(10));
    }

    private int sequence;
    private String question;
    private int optionCount;
    private int timeLimit;
    private int weight;
    private int maxScore;
    private String hint;
    private int difficulty;
    /**
     * Outside the mapping: it starts at 0 on every new or parsed instance, and only setSelected
     * changes it.
     */
    private int selected = 0;
    private int order;
    private int position;

    @Override
    public String getMappingName(int i) {
        // Index 10 gives "ETTQS10"; keys are told apart by their numeric suffix, which has no
        // fixed width.
        return "ETTQS" + i;
    }

    public int getSequence() {
        return sequence;
    }

    public String getQuestion() {
        return question;
    }

    public int getOptionCount() {
        return optionCount;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public String getHint() {
        return hint;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }
}
