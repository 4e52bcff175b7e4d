/*
 * Holds seven integer statistics read from one JSON object. The constructor hands the object to
 * parseJSonObjecttoThis, which reads each field under the key that getMappingName builds from the
 * field's index.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;

import java.util.Map;

import org.json.JSONObject;

/**
 * The user's task statistics (GetAppCensusByUserId), read from JSON keys ACS1 to ACS7.
 */
public class StatisticsSummary extends BaseAgreementObj
{
	private int executedTaskMonth;

	private int executedTaskTotal;

	private int activatedTasklistMonth;

	private int activatedTasklistTotal;

	private int executivePowerValue;

	private int executivePowerTotal;

	private int percentValue;

	public StatisticsSummary(JSONObject jsonObj)
	{
		parseJSonObjecttoThis(jsonObj);
	}

	public int getExecutedTaskMonth()
	{
		return executedTaskMonth;
	}

	public int getExecutedTaskTotal()
	{
		return executedTaskTotal;
	}

	public int getActivatedTasklistMonth()
	{
		return activatedTasklistMonth;
	}

	public int getActivatedTasklistTotal()
	{
		return activatedTasklistTotal;
	}

	public int getExecutivePowerValue()
	{
		return executivePowerValue;
	}

	public int getExecutivePowerTotal()
	{
		return executivePowerTotal;
	}

	public int getPercentValue()
	{
		return percentValue;
	}

	@Override
	public void parseJSonObjecttoThis(JSONObject jsonObj) {
		// optInt gives 0 for a missing key or a value that is not a number, so an incomplete
		// object yields zeros rather than an error.
		executedTaskMonth = jsonObj.optInt(getMappingName(1));
		executedTaskTotal = jsonObj.optInt(getMappingName(2));
		activatedTasklistMonth = jsonObj.optInt(getMappingName(3));
		activatedTasklistTotal = jsonObj.optInt(getMappingName(4));
		executivePowerValue = jsonObj.optInt(getMappingName(5));
		executivePowerTotal = jsonObj.optInt(getMappingName(6));
		percentValue = jsonObj.optInt(getMappingName(7));
	}

	@Override
	public String getMappingName(int i) {
		// For example, index 3 gives "ACS3", the key of activatedTasklistMonth.
		return "ACS" + i;
	}

	@Override
	public Map getMappingMap() {
		// No keyed map is given for writing these values.
		return null;
	}
}
