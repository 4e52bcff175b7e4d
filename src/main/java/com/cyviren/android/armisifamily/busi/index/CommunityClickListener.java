/*
 * Opens the community list screen on click and sets the BACK_PATH extra to appIndex on the intent
 * as a return marker.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListMainActivity;

class CommunityClickListener implements View.OnClickListener {

    final AppIndexActivity activity;
	CommunityClickListener(AppIndexActivity a){
		activity=a;
	}

	@Override
	public void onClick(View view) {
		Intent myIntent = new Intent(view.getContext(),CommunityListMainActivity.class);
		myIntent.putExtra("BACK_PATH","appIndex");
		activity.startActivity(myIntent);
	}

}
