/*
 * Click listener that forwards the clicked view to DeleteImageActivity.onBackButtonClicked.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final DeleteImageActivity activity;
	BackClickListener(DeleteImageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {
		this.activity.onBackButtonClicked(view);
	}
}
