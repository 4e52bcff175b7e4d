/*
 * Click listener that opens ShareTaskDetailActivity for a shared task. The clicked view's tag must
 * hold the task as a HashMap, which is passed on as the "shareTask" extra.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

class ShareTaskClickListener implements View.OnClickListener {
	final CommunityListEdit owner;

	ShareTaskClickListener(CommunityListEdit owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		@SuppressWarnings("unchecked")
		HashMap<String, Object> shareTask = (HashMap<String, Object>) v
				.getTag();
		Intent i = new Intent(this.owner, ShareTaskDetailActivity.class);
		i.putExtra("shareTask", shareTask);
		this.owner.startActivity(i);
	}

}
