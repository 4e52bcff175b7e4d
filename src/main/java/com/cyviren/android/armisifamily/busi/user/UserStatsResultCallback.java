/*
 * Hides loading, then fills four counters in the user info view from a comma-separated reply.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class UserStatsResultCallback implements ResponseCallback {
	final UserInfoActivity activity;
	UserStatsResultCallback(UserInfoActivity a,final View view){
		activity=a;
		rootView=view;
	}

	/**
	 * The view searched for the counter text views, kept from construction.
	 */
	private final View rootView;
	@Override
	public void process(boolean succeed, Context context, Object data,
			float per, int transtype, String errinfo,
			int statistic_point_identifier, Packet p) {
		activity.hideLoading();
		if(data!=null){
			// The reply is read as shares, favourites, follows, fans; for example 12,3,40,7 shows
			// 12 shares and 7 fans. Fewer than four parts makes the index lookups throw
			// ArrayIndexOutOfBoundsException.
			String datas[]=data.toString().split(",");
			((TextView)rootView.findViewById(R.id.user_info_my_shares_value)).setText(datas[0]+" ");
			((TextView)rootView.findViewById(R.id.user_info_my_favourite_value)).setText(datas[1]+" ");
			((TextView)rootView.findViewById(R.id.user_info_my_follow_value)).setText(datas[2]+" ");
			((TextView)rootView.findViewById(R.id.user_info_my_fans_value)).setText(datas[3]+" ");
		}
	}
}
