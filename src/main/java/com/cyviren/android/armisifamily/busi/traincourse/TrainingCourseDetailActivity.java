/*
 * Screen showing one training course: it takes the course id from the launching intent or saved
 * state, inflates the detail layout and sends a getTrainingCourseById request whose
 * TrainingCourseDetailCallback fills the views. The callback writes to the package-private view
 * fields directly, so they must be assigned before a response arrives. A global layout listener on
 * the image row calls adjustImageHeight on each layout pass until the first image has a usable
 * width, after which all five images get that width as their height.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;

public class TrainingCourseDetailActivity extends ModuleActivity {

	/**
	 * Zero means no id was found; it is then sent as the request data "0".
	 */
	private long courseId;//训练游戏ID
	
	TextView firstLineText;//第一行
	TextView secondLineText;//第二行
	TextView thirdLineText;//第三行
	TextView fourthLineText;//第四行
	TextView fifthLineText;//第五行
	TextView sixthLineText;//第六行
	View imagesView;
	/**
	 * Set once the image heights are fixed, so later layout passes change nothing.
	 */
	private boolean imagesSized;
	AmsImageView[] imageViews;
	LinearLayout preparationContainer;//课程准备
	LinearLayout recommendContainer;//游戏推荐
	/**
	 * Text size applied to the recommendation links the callback creates.
	 */
	int textSize = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setNavigationTitle("训练游戏");
		setBackButtonVisibility(true);
	}

	@Override
	protected void saveActivityData(Bundle outState) {
		// Saved so a recreated activity whose intent lacks a usable id can still reuse it.
		outState.putLong("courseId", courseId);
		super.saveActivityData(outState);
	}

	@Override
	protected void loadActivityData(Bundle savedInstanceState) {
		// A non-zero intent id wins; otherwise the saved id is used, falling back to 0, e.g.
		// intent id 0 with saved id 42 gives 42.
		boolean needLoadData = true;
		Intent intent = getIntent();
		if(intent != null){
			courseId = intent.getLongExtra("courseId", 0);
			if(courseId != 0)
				needLoadData = false;
		}
		if(needLoadData){
			if(savedInstanceState != null){
				courseId = savedInstanceState.getLong("courseId", 0);
			}else{
				courseId = 0l;
			}
		}
	}


	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void initLayout(ViewGroup v) {
		View view = LayoutInflater.from(this).inflate(R.layout.train_course_detail, null, false);
		v.addView(view);
		firstLineText = (TextView)view.findViewById(R.id.train_course_detail_line_right_1st);
		secondLineText = (TextView)view.findViewById(R.id.train_course_detail_line_right_2nd);
		thirdLineText = (TextView)view.findViewById(R.id.train_course_detail_line_right_3rd);
		imagesView = view.findViewById(R.id.train_course_detail_images);
		// The listener acts only once imageViews is filled and the first image is wider than 10
		// pixels, so registering it before the lookups below is harmless.
		imagesView.getViewTreeObserver().addOnGlobalLayoutListener(new TrainingCourseDetailLayoutListener(this));
		imagesSized = false;
		imageViews = new AmsImageView[5];
		imageViews[0] = (AmsImageView)view.findViewById(R.id.train_course_detail_image_1st);
		imageViews[1] = (AmsImageView)view.findViewById(R.id.train_course_detail_image_2nd);
		imageViews[2] = (AmsImageView)view.findViewById(R.id.train_course_detail_image_3rd);
		imageViews[3] = (AmsImageView)view.findViewById(R.id.train_course_detail_image_4th);
		imageViews[4] = (AmsImageView)view.findViewById(R.id.train_course_detail_image_5th);
		fourthLineText = (TextView)view.findViewById(R.id.train_course_detail_line_right_4th);
		fifthLineText = (TextView)view.findViewById(R.id.train_course_detail_line_right_5th);
		sixthLineText = (TextView)view.findViewById(R.id.train_course_detail_line_right_6ex);
		preparationContainer = (LinearLayout)view.findViewById(R.id.train_course_detail_preparation_contain);
		recommendContainer = (LinearLayout)view.findViewById(R.id.train_course_detail_recommend_contain);
		// The request goes out only after every view field is assigned, since the callback writes
		// to them.
		loadCourse(courseId);
	}
	
	public void loadCourse(long courseId){
		MessageHeader header = new MessageHeader();
		header.setCmd("getTrainingCourseById");
		header.setData(String.valueOf(courseId));
		// The response is handled in TrainingCourseDetailCallback.process.
		RequestHelper.send(this, header, new TrainingCourseDetailCallback(this));
	}
	
	// Makes the images square once their width is known
	final void adjustImageHeight(){
		if(!imagesSized){
			int h = imageViews[0].getWidth();
			// A width of 10 or less counts as not yet measured, so the check repeats on the next
			// layout pass; e.g. width 240 sets all five heights to 240.
			if(h > 10){
				imagesSized = true;
				imageViews[0].getLayoutParams().height = h;
				imageViews[1].getLayoutParams().height = h;
				imageViews[2].getLayoutParams().height = h;
				imageViews[3].getLayoutParams().height = h;
				imageViews[4].getLayoutParams().height = h;
			}
		}
	}

}
