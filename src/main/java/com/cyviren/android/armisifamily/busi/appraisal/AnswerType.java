/*
 * Holds one record of five integer and string fields (type id, type name, question count, score
 * and full score) and converts it both ways between JSON and a key map. Both directions take their
 * keys from getMappingName, so one key table serves reading and writing.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AnswerType extends BaseAgreementObj {

	/**
	 * 题类型ID
	 */
	private int typeId;
	
	/**
	 * 题类型名称
	 */
	private String typeName;
	
	/**
	 * 题数
	 */
	private int questionCount;
	
	/**
	 * 选项得分
	 */
	private int score;
	
	/**
	 * 选项满分
	 */
	private int maxScore;
	
	@Override
	public Map getMappingMap() {
		// Both methods here give each index to the same field: 1 is typeId, 2 typeName, 3
		// questionCount, 4 score and 5 maxScore. Changing that order in only one method would swap
		// fields between what is read and what is written.
		Map m = new HashMap();
		m.put(getMappingName(1), typeId);
		m.put(getMappingName(2), typeName);
		m.put(getMappingName(3), questionCount);
		m.put(getMappingName(4), score);
		m.put(getMappingName(5), maxScore);
		return m;
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject obj) {
		// optInt and optString do not throw when a key is missing. They give 0 or an empty string,
		// so a partial JSON object still fills every field.
		typeId = obj.optInt(getMappingName(1));
		typeName = obj.optString(getMappingName(2));
		questionCount = obj.optInt(getMappingName(3));
		score = obj.optInt(getMappingName(4));
		maxScore = obj.optInt(getMappingName(5));
	}

	/**
	 * A key is the prefix followed by the decimal index, e.g. index 3 gives ETAT3. No range check
	 * is made.
	 */
	@Override
	public String getMappingName(int index) {
		return "ETAT"+index;
	}

	public String getTypeName() {
		return typeName;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public int getScore() {
		return score;
	}
}
