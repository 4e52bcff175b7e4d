/*
 * Click handler bound to one option row: it keeps that row's position from construction and passes
 * it to the screen's showBabyViews on each click.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

/**
 * 选项点击监听
 */
class ImproveItemClickListener implements View.OnClickListener{
	
	final UserRegisterImproveActivity activity;
	
	private final int position;
	
	ImproveItemClickListener(UserRegisterImproveActivity activity, int position){
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.showBabyViews(position);
	}

}
