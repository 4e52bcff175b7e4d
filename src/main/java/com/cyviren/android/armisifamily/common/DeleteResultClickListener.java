/*
 * Ends DeleteImageActivity with RESULT_OK and two extras: deleteImageIndex, set to the current
 * page index, and deleteImageResult, set to true. PagerChangeListener keeps currentIndex on the
 * selected page.
 */
package com.cyviren.android.armisifamily.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

//返回删除标记
class DeleteResultClickListener implements View.OnClickListener {
	final DeleteImageActivity activity;
	DeleteResultClickListener(DeleteImageActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent data = new Intent();  
		data.putExtra("deleteImageIndex", this.activity.currentIndex);  
		data.putExtra("deleteImageResult", true);
		this.activity.setResult(Activity.RESULT_OK, data);
		this.activity.finish();     
	}
}
