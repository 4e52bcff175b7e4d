/*
 * Opens an AdvertisementView screen for a tapped recommendation link, taking the target URL from
 * the tapped view's tag and the action id given at construction.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.systemmanager.AdvertisementView;

class CourseLinkClickListener implements View.OnClickListener {
	final TrainingCourseDetailCallback callback;
	private final long actionId;

	CourseLinkClickListener(TrainingCourseDetailCallback callback, long actionId) {
		this.callback = callback;
		this.actionId = actionId;
	}

	@Override
	public void onClick(View v) {
		
		Intent intent = new Intent(callback.activity, AdvertisementView.class);
		intent.putExtra("url", (String)v.getTag());
		intent.putExtra("activitytitle", "游戏准备");
		intent.putExtra("userActionType",1);
		// The detail callback passes the recommendation's timestamp value here.
		intent.putExtra("UserActionRelationID", this.actionId);
		intent.putExtra("needBack", true);
		callback.activity.startActivity(intent);
	}

}
