/*
 * Parses a JSON array of child records from a successful response into the cached current user's
 * bound-account list. It reuses that list in place when one exists. The first record also supplies
 * the birthday for the activity's parent-status text when the user is in the born stage.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.net.Packet;

class ChildListParseCallback implements ResponseCallback {
	final UserInfoActivity activity;
	ChildListParseCallback(UserInfoActivity a){
		activity=a;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void process(boolean succeed, Context context, Object data,
			float per, int transtype, String errinfo,
			int statistic_point_identifier, Packet p) {
		if(succeed){
			if(data!=null){
				try {
					List<ChildInfo> chilInfoList=CacheHelper.getCurrentUser(activity).getBoundAccounts();
					if(chilInfoList==null){
						chilInfoList=new ArrayList<ChildInfo>();
					}else{
						chilInfoList.clear();
					}
					JSONArray jsonarray =new JSONArray (data.toString());
					ChildInfo firstInfo=new ChildInfo();
					// An empty array makes get(0) throw JSONException. The catch below only logs
					// it, so the list is not stored back.
					firstInfo.parseJSonObjecttoThis((JSONObject)jsonarray.get(0));
			    	// The stage is kept in the age field. The text is rebuilt from the first
			    	// child's birthday only for the born stage.
			    	if(CacheHelper.getCurrentUser(activity).getAge()==UserInfo.PregnancyStatus.BORNED.getValue()){
			    		activity.parentStateText.setText(UserInfo.PregnancyStatus.describeStatus(UserInfo.PregnancyStatus.BORNED.getValue(), firstInfo.getBirthday()));
			    	}
			    	int count=jsonarray.length();
			    	chilInfoList.add(firstInfo);
			    	for(int i=1;i<count;i++){
			    		ChildInfo info=new ChildInfo();
			    		info.parseJSonObjecttoThis((JSONObject)jsonarray.get(i));
			    		chilInfoList.add(info);
			    	}
			    	CacheHelper.getCurrentUser(activity).setBoundAccounts(chilInfoList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
