/*
 * Holds one training course's detail as read from a JSON response whose keys are the alias "ETTC"
 * followed by a field number from 1 to 13. parseJSonObjecttoThis fills the fields, running the
 * five text lines through AbstractBean.decode, and turns key 13, a JSON array held as a string,
 * into TrainingCourseInfo recommendations. getMappingMap maps numbered keys 1 to 12 back to the
 * same fields. The detail callback creates one bean per response, parses it, then reads it only
 * through the getters.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;
import com.cyviren.android.armisifamily.common.AbstractBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrainingCourseDetail extends BaseAgreementObj {

	private long id;//训练游戏ID
	private String firstLine;//第一行
	private String secondLine;//第二行
	private String thirdLine;//第三行
	private int count;//第六行的游戏数量
	private String fourthLine;//第四行
	private String fifthLine;//第五行
	/**
	 * A comma-separated list of image URLs; the callback splits it on commas and shows at most
	 * five.
	 */
	private String imageUrls;//图片路径
	private int codeA;
	private int codeB;
	private int codeC;
	private int codeD;
	/**
	 * Stays null unless key 13 holds a non-empty string that parses as a JSON array; the callback
	 * checks for null before use.
	 */
	private List recommendations;
	
	public String getFirstLine() {
		return firstLine;
	}

	public String getSecondLine() {
		return secondLine;
	}

	public String getThirdLine() {
		return thirdLine;
	}

	public int getCount() {
		return count;
	}

	public String getFourthLine() {
		return fourthLine;
	}

	public String getFifthLine() {
		return fifthLine;
	}

	public String getImageUrls() {
		return imageUrls;
	}

	public List getRecommendations() {
		return recommendations;
	}

	@Override
	public String getMAlias() {
		return "ETTC";
	}

	@Override
	public String getMappingName(int fkId) {
		// Builds the JSON key for a field number, e.g. fkId 5 gives "ETTC5".
		StringBuilder sb = new StringBuilder();
		sb.append(getMAlias()).append(fkId);
		return sb.toString();
	}

	@Override
	public Map getMappingMap() {
		Map map = new HashMap();
		map.put(getMappingName(1), id);
		map.put(getMappingName(2), firstLine);
		map.put(getMappingName(3), secondLine);
		map.put(getMappingName(4), thirdLine);
		map.put(getMappingName(5), count);
		map.put(getMappingName(6), fourthLine);
		map.put(getMappingName(7), fifthLine);
		map.put(getMappingName(8), imageUrls);
		map.put(getMappingName(9), codeA);
		map.put(getMappingName(10), codeB);
		map.put(getMappingName(11), codeC);
		map.put(getMappingName(12), codeD);
		return map;
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject json) {
		// The opt getters return 0 or an empty string for a missing key instead of throwing, so
		// absent fields keep zero or empty values.
		id = json.optLong(getMappingName(1));
		firstLine = AbstractBean.decode(json.optString(getMappingName(2)));
		secondLine = AbstractBean.decode(json.optString(getMappingName(3)));
		thirdLine = AbstractBean.decode(json.optString(getMappingName(4)));
		count = json.optInt(getMappingName(5));
		fourthLine = AbstractBean.decode(json.optString(getMappingName(6)));
		fifthLine = AbstractBean.decode(json.optString(getMappingName(7)));
		// Unlike the text lines, the image URL list is stored without decoding.
		imageUrls = json.optString(getMappingName(8));
		codeA = json.optInt(getMappingName(9));
		codeB = json.optInt(getMappingName(10));
		codeC = json.optInt(getMappingName(11));
		codeD = json.optInt(getMappingName(12));

		// When key 13 is absent, optString returns an empty string, so the length check skips
		// parsing and recommendations stays null.
		String substring = json.optString(getMappingName(13));
		if (substring != null && substring.length() > 0) {
			JSONArray jsSubItems;
			try {
				jsSubItems = new JSONArray(substring);
				// If the string fails to parse as an array, the exception is printed and
				// recommendations keeps its previous value, null for a new bean.
				recommendations = new ArrayList(jsSubItems.length());
				for (int index = 0; index < jsSubItems.length(); index++) {
					TrainingCourseInfo item = new TrainingCourseInfo();
					// Each array element becomes its own TrainingCourseInfo, kept in array order.
					item.parseJSonObjecttoThis(jsSubItems.optJSONObject(index));
					recommendations.add(item);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
