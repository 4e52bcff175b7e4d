/*
 * Opens ImageDetailsActivity for a tapped course image, passing the String the detail callback
 * stored as that image view's tag as the "path" extra and starting it from the view's own context.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.ImageDetailsActivity;

class ImageClickListener implements View.OnClickListener {
	final TrainingCourseDetailCallback callback;

	ImageClickListener(TrainingCourseDetailCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		String imageUri = (String)v.getTag();
		Intent imgIntent = new Intent(v.getContext(), ImageDetailsActivity.class);
		imgIntent.putExtra("path", imageUri);
		v.getContext().startActivity(imgIntent);
	}

}
