/*
 * Data object for one index entry, parsed from JSON whose keys are HTAR followed by a position
 * number. Position 1 is the type id, 2 is the count, 3 is a nested shared task and 5 is a nested
 * test record.
 */
package com.cyviren.android.armisifamily.busi.index;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalTestRecord;
import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;

import java.util.Map;

import org.json.JSONObject;

public class IndexEntry extends BaseAgreementObj {
   private int typeId;
   private int count;
   private ShareTaskList2 sharedTask;
   private AppraisalTestRecord result; 
	public int getTypeId() {
	return typeId;
   }

   public int getCount() {
	return count;
   }

   public ShareTaskList2 getSharedTask() {
	return sharedTask;
   }

   public AppraisalTestRecord getResult() {
	return result;
   }
	
	@Override
	public Map getMappingMap() {
		return null;
	}

	@Override
	public String getMappingName(int index) {
		// For example, index 3 yields the key HTAR3, which holds the nested shared task object.
		return "HTAR"+index;
	}
	
	@Override
	public void parseJSonObjecttoThis(JSONObject jsonObject) {
		// optInt gives 0 when a key is absent or not numeric. The nested objects below stay null
		// when their keys are missing or are not objects.
		typeId = jsonObject.optInt(getMappingName(1));
		count = jsonObject.optInt(getMappingName(2));
		JSONObject task = jsonObject.optJSONObject(getMappingName(3));
		if(task != null) {
			sharedTask = new ShareTaskList2();
			sharedTask.parseJSonObjecttoThis(task);
		}
		task = jsonObject.optJSONObject(getMappingName(4));
		task = jsonObject.optJSONObject(getMappingName(5));
		if(task != null) {
			// RecommendCallback skips entries whose result stays null, so this record decides
			// whether an entry is used there.
			result = new AppraisalTestRecord();
			result.parseJSonObjecttoThis(task);
		}
	}
}
