/*
 * Holds one statistics log row parsed from a JSON object whose keys run from ATLS1 to ATLS7. Those
 * keys carry a long record id, a string label and five int counts.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.Map;

import org.json.JSONObject;

public class StatisticsLogItem extends BaseAgreementObj
{
	private long recordId;

	private String label;
	
	private int count1;
	
	private int count2;
	
	private int count3;
	
	private int count4;
	
	private int count5;

	public StatisticsLogItem()
	{
	}

	public StatisticsLogItem(JSONObject jsonObj)
	{
		parseJSonObjecttoThis(jsonObj);
	}

	public String getLabel()
	{
		return label;
	}

	public int getCount1()
	{
		return count1;
	}

	public int getCount2()
	{
		return count2;
	}

	public int getCount3()
	{
		return count3;
	}

	public int getCount4()
	{
		return count4;
	}

	public int getCount5()
	{
		return count5;
	}

	/**
	 * Missing keys fall back to the opt defaults, 0 for the numbers and an empty string for the
	 * label, so a sparse object gives zero counts instead of an exception. A null jsonObj throws.
	 */
	@Override
	public void parseJSonObjecttoThis(JSONObject jsonObj) {
		
		recordId = jsonObj.optLong("ATLS1");
		label = jsonObj.optString("ATLS2");
		count1 = jsonObj.optInt("ATLS3");
		count2 = jsonObj.optInt("ATLS4");
		count3 = jsonObj.optInt("ATLS5");
		count4 = jsonObj.optInt("ATLS6");
		count5 = jsonObj.optInt("ATLS7");
	}

	/**
	 * Builds the key for field index i. For example, 4 gives ATLS4, which is the key parsed into
	 * count2.
	 */
	@Override
	public String getMappingName(int i) {
		
		return "ATLS" + i;
	}

	@Override
	public Map getMappingMap() {
		
		return null;
	}
}
