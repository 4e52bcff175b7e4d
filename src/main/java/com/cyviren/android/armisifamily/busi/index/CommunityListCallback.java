/*
 * Response callback for a shared task list request. It always hides the loading indicator; on
 * success with a non-null result, it parses the packet into a ShareTaskList2 and opens
 * CommunityListEdit, passing the list as "clicklist" and "appIndex" as the back path.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

class CommunityListCallback implements ResponseCallback {
	final AppIndexActivity.SharedTaskClickListener parent;
	private final View view;

	CommunityListCallback(
			AppIndexActivity.SharedTaskClickListener sharedTaskClickListener, View view) {
		this.parent = sharedTaskClickListener;
		this.view = view;
	}

	@Override
	public void process(boolean f, Context context, Object obj, float flag,
			int i, String s, int j, Packet packet) {
		parent.activity.hideLoading();
		if (f && obj != null) {
			ShareTaskList2 entity = (ShareTaskList2) packet
					.parseObject(ShareTaskList2.class);
			// The intent is built from the clicked view's context but started through the parent's
			// activity.
			Intent intent = new Intent(view.getContext(),
					CommunityListEdit.class);
			intent.putExtra("clicklist", entity);
			intent.putExtra("BACK_PATH", "appIndex");
			parent.activity.startActivity(intent);
		}
	}
}
