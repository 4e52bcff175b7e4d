/*
 * Shows the appraisal home page. Three sections are inflated, and the top, middle and bottom
 * images are sized to the measured heights of the middle and bottom sections. Each image then
 * opens its own appraisal through a listener given this activity.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;

/**
 * 测评首页面
 * 
 */
public class AppraisalIndexActivity extends ModuleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setNavigationTitle(this.getString(R.string.appraisal_index_nav_title));
		setMenuButtonVisibility(true);
		setDoBackFinished(true);
	}

	@Override
	protected void initLayout(ViewGroup lyContent) {

		View post_fragment = LayoutInflater.from(this).inflate(R.layout.appraisal_index_layout, lyContent, false);
		lyContent.addView(post_fragment);

		// 绑定基础资源
		View topImage = post_fragment.findViewById(R.id.appraisal_index_top_image);
		View midView = post_fragment.findViewById(R.id.appraisal_index_mid);
		View midImage = post_fragment.findViewById(R.id.appraisal_index_mid_image);
		View endView = post_fragment.findViewById(R.id.appraisal_index_bottom);
		View endimage = post_fragment.findViewById(R.id.appraisal_index_bottom_image);

		// An UNSPECIFIED spec with size 0 lets each section measure its natural height with no
		// parent limit. This works before any layout pass, so getMeasuredHeight already returns a
		// value here.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		midView.measure(w, h);
		int midHeight = midView.getMeasuredHeight();
		ViewGroup.LayoutParams midHeightLayoutParams = midImage.getLayoutParams();
		midHeightLayoutParams.height = midHeight;
		midImage.setLayoutParams(midHeightLayoutParams);
		ViewGroup.LayoutParams height_params = topImage.getLayoutParams();
		// The top image takes the middle section's height rather than its own, so the top and
		// middle images are always the same height.
		height_params.height = midHeight;
		topImage.setLayoutParams(height_params);

		endView.measure(w, h);
		int endHeight = endView.getMeasuredHeight();
		ViewGroup.LayoutParams endHeightLayoutParams = endimage.getLayoutParams();
		endHeightLayoutParams.height = endHeight;
		endimage.setLayoutParams(endHeightLayoutParams);

		topImage.setOnClickListener(new AppraisalIndexMultiIntelligenceListener(this));
		midImage.setOnClickListener(new AppraisalIndexEqListener(this));
		endimage.setOnClickListener(new AppraisalIndexParentListener(this));
	}
}
