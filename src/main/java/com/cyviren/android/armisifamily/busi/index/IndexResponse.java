/*
 * Parses the index response JSON, keyed AHPRR plus a position number, into six parts: a title, two
 * optional IndexEntry objects, a list of ShareTaskList2, a count and a list of TaskListLabel.
 * Missing keys leave the object and list fields null and the count at 0, so callers must
 * null-check getFirst, getSecond, getSharedTasks and getLabels.
 */
package com.cyviren.android.armisifamily.busi.index;

import com.cyviren.android.armisifamily.busi.tasklist.BaseAgreementObj;
import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IndexResponse extends BaseAgreementObj {
  private String title;	
  private IndexEntry first;
  private IndexEntry second;
  private List sharedTasks;
  private int count;
  private List labels;
 
  public List getLabels() {
	return labels;
 }

public String getTitle() {
	return title;
}

public IndexEntry getFirst() {
	return first;
}

public IndexEntry getSecond() {
	return second;
}

public List getSharedTasks() {
	return sharedTasks;
}

public int getCount() {
	return count;
}

@Override
public void parseJSonObjecttoThis(JSONObject jsonObject) {
	// optString returns an empty string, not null, when the key is absent.
	title = jsonObject.optString(getMappingName(1));
	JSONObject f = jsonObject.optJSONObject(getMappingName(2));
	if(f != null) {
		first = new IndexEntry();
		first.parseJSonObjecttoThis(f);
	}
	f = jsonObject.optJSONObject(getMappingName(3));
	if(f != null) {
		second = new IndexEntry();
		second.parseJSonObjecttoThis(f);
	}
	
	// If an element is not an object, the JSONException ends this loop but keeps the tasks already
	// added, and parsing goes on to the count.
	try {
		JSONArray t = jsonObject.optJSONArray(getMappingName(4));
		if(t != null) {
			sharedTasks = new ArrayList(t.length());
			for(int i=0;i<t.length();i++) {
				JSONObject json = t.getJSONObject(i);
				ShareTaskList2 tm = new ShareTaskList2();
				tm.parseJSonObjecttoThis(json);
				sharedTasks.add(tm);
			}
		}
	   } catch (JSONException e) {
			e.printStackTrace();
	   }
	count = jsonObject.optInt(getMappingName(5));

	// This block catches any Exception, so an error inside TaskListLabel parsing also leaves a
	// partly filled label list instead of aborting.
	try {
		JSONArray label = jsonObject.optJSONArray(getMappingName(6));
		if(label != null) {
			labels = new ArrayList(label.length());
			for(int i=0;i<label.length();i++) {
				JSONObject json = label.getJSONObject(i);
				TaskListLabel tm = new TaskListLabel();
				tm.parseJSonObjecttoThis(json);
				labels.add(tm);
			}
		}
	   } catch (Exception e) {
			e.printStackTrace();
	   }
}

	@Override
	public Map getMappingMap() {
		return null;
	}

	@Override
	public String getMappingName(int index) {
		// For example, index 4 gives AHPRR4, the key of the shared task array.
		return "AHPRR"+index;
	}

}
