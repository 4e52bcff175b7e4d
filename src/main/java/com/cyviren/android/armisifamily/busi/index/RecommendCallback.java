/*
 * Handles a recommendation response whose body is a JSON array of IndexEntry objects. The type
 * given at construction selects the target: 2 for the multi panel and 3 for the EQ panel. On
 * success it caches the array text and rebuilds the matching activity map, keyed by each record's
 * count as a string. It then sets a report click listener on the container child whose tag equals
 * that count, and finally calls refreshSelection.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalTestRecord;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

class RecommendCallback implements ResponseCallback {

	final AppIndexActivity activity;
	private final int type;
    RecommendCallback(AppIndexActivity a,int t){
    	activity=a;
    	type=t;
    }
	    	
	    @Override
	    public void process(boolean success, Context context,
				Object responseData, float totalRecv, int totalSize,
				String values, int msgId, Packet requestPacket) {

		  	try {
				if (success && responseData != null) {
					// The JSONArray constructor throws JSONException when the text is not an
					// array; the catch then skips everything that follows, including
					// refreshSelection.
					JSONArray s = new JSONArray(responseData.toString());
					if (s != null) {
						// A type other than 2 or 3 caches nothing and fills no map, but the loop
						// still parses each entry and refreshSelection still runs.
						if(type == 2) {
						 IndexPrefs.saveMultiData(activity,s.toString());
						}else if(type == 3) {
						 IndexPrefs.saveEqData(activity,s.toString());
						}
						
						if(type == 2) {
						  // A fresh map replaces the previous one, so entries from an earlier
						  // response are dropped before the new ones are added.
						  activity.paramMap = new HashMap<String, IndexEntry>();
						}else if(type == 3) {
						  activity.extraMap = new HashMap<String, IndexEntry>();
						}
						
						for(int i=0;i<s.length();i++) {
							IndexEntry o = new IndexEntry();
							o.parseJSonObjecttoThis(s.getJSONObject(i));
							AppraisalTestRecord record = o.getResult();
							// Entries without a test record get no map key and no listener.
							if(record != null) {
								if(type == 2) {
								   // For example, a record with count 4 is stored under key "4"
								   // and is wired to the multContainer child tagged 4.
								   activity.paramMap.put(record.getCount()+"", o);
								    
								   final int count = activity.multContainer.getChildCount();
									for(int index=0; index < count; index++) {
										View v = activity.multContainer.getChildAt(index);
										// Every child's tag must be non-null and parse as an
										// integer. Otherwise NullPointerException or
										// NumberFormatException is thrown, and the JSONException
										// catch does not handle either.
										int id = Integer.parseInt(v.getTag().toString());
										if(id == record.getCount()) {
											v.setOnClickListener(activity.new MultReportClickListener(record, id,AppraisalRouter.RouteKey.MULTINTELLIGENCE_REPORTER_TO_DETAIL));
										}
									}
								}else if(type == 3) {
									activity.extraMap.put(record.getCount()+"", o);
									
									 final int count = activity.eqContainer.getChildCount();
										for(int index=0; index < count; index++) {
											View v = activity.eqContainer.getChildAt(index);
											int id = Integer.parseInt(v.getTag().toString());
											if(id == record.getCount()) {
												// EQ children get the same listener class, routed to
												// EQ_REPORTER_TO_DETAIL instead of the multi detail
												// route.
												v.setOnClickListener(activity.new MultReportClickListener(record, id,AppraisalRouter.RouteKey.EQ_REPORTER_TO_DETAIL));
											}
										}
								}
						}
					}
				}
				// Runs after the maps and listeners are updated, so the activity's selection sees
				// the new data.
				activity.refreshSelection();
				}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
	   }
    
   }
