/*
 * One row of a course's results, parsed from JSON keys "ETTRC1" to "ETTRC7". The intro screen uses
 * kind to choose a column, labelIndex to find label text, the grade letter for the column lines,
 * and count and score for the table's second and third columns.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TrainingCourseItem extends BaseAgreementObj {

	private long id;
	private long parentId;
	/**
	 * 智能标签数据字典编号
	 */
	private int labelIndex;
	/**
	 * 智能等级
	 */
	private int gradeLevel;
	/**
	 * Kind 1 places the item in the intro screen's right column and 3 or 4 in the left; other
	 * values are left out.
	 */
	private int kind;
	/**
	 * 个数
	 */
	private int count;
	private int score;
	
	@Override
	public String getMAlias() {
		return "ETTRC";
	}

	@Override
	public String getMappingName(int fkId) {
		StringBuilder sb = new StringBuilder();
		sb.append(getMAlias()).append(fkId);
		return sb.toString();
	}

	@Override
	public Map getMappingMap() {
		Map map = new HashMap();
		map.put(getMappingName(1), id);
		map.put(getMappingName(2), parentId);
		map.put(getMappingName(3), labelIndex);
		map.put(getMappingName(4), gradeLevel);
		map.put(getMappingName(5), kind);
		map.put(getMappingName(6), count);
		map.put(getMappingName(7), score);
		return map;
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject json) {
		// Missing keys leave 0 through the opt getters.
		id = json.optLong(getMappingName(1));
		parentId = json.optLong(getMappingName(2));
		labelIndex = json.optInt(getMappingName(3));
		gradeLevel = json.optInt(getMappingName(4));
		kind = json.optInt(getMappingName(5));
		count = json.optInt(getMappingName(6));
		score = json.optInt(getMappingName(7));
	}

	
	public int getLabelIndex() {
		return labelIndex;
	}

	
	public int getKind() {
		return kind;
	}

	
	public int getCount() {
		return count;
	}

	
	public int getScore() {
		return score;
	}

	/**
	 * Maps gradeLevel 1 to 5 onto E, D, C, B, A; any other value, including 0 from a missing key,
	 * gives C.
	 */
	public String getGradeLetter(){
		String strGrade = "C";
		
		switch (gradeLevel) {
		case 1:
			strGrade = "E";
			break;
		case 2:
			strGrade = "D";
			break;
		case 3:
			strGrade = "C";
			break;
		case 4:
			strGrade = "B";
			break;
		case 5:
			strGrade = "A";
		default:

			break;
		}
		return strGrade;
	}
}
