/*
 * Screen describing a course from intent extras: a two-part intro text, a TrainingCourseListHolder
 * of TrainingCourseItem rows, a testType and an optional TaskList. testType picks which
 * AppraisalLabels dictionary turns each item's label index into text. Items of kind 1 are listed
 * in the right column and kinds 3 and 4 in the left, and all listed items then fill a
 * TrainingCourseTableViewE1st table. Labels are reloaded on restart, but the views already built
 * keep their earlier text.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalLabels;
import com.cyviren.android.armisifamily.busi.tasklist.TaskList;
import com.cyviren.android.armisifamily.common.ModuleActivity;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseIntroActivity extends ModuleActivity {
	/**
	 *  最后一行的文字
	 */
	private TextView leftText;
	private TextView rightText;
	private LinearLayout leftContainer;
	private LinearLayout rightContainer;
	private RelativeLayout tableLayout;
	private Button viewCourseButton;
	/**
	 * Maps label index to label text; it stays null while testType is neither 2 nor 3.
	 */
	private SparseArray labelMap = null;	
	/**
	 * Handles taps on the view-course button.
	 */
	private View.OnClickListener buttonClickListener = new IntroItemClickListener(this);//点击事件
	private int testType;
	/**
	 * The TaskList passed as "clickItem", or null when the intent has none.
	 */
	TaskList clickedItem;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		setNavigationTitle("亲子游戏说明");
		setBackButtonVisibility(true);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only the label dictionary is reloaded here; the columns and table built earlier are not
		// rebuilt.
		refreshLabels();
	}

	public void refreshLabels() {
		// testType 3 selects getEqLabels and 2 selects getMultIntelligenceLabels; any other value
		// leaves labelMap unchanged.
		if (testType == 3){
			labelMap = AppraisalLabels.getInstance().getEqLabels();
		}
		else if (testType == 2){
			labelMap = AppraisalLabels.getInstance().getMultIntelligenceLabels();
		}
	}

	@Override
	protected void initLayout(ViewGroup v) {
		View mainview = LayoutInflater.from(this).inflate(R.layout.train_course_intro, v,false);
		v.addView(mainview);
		clickedItem=null;
		Intent	intent = getIntent();
		if (intent.getExtras()!=null&&intent.getExtras().containsKey("clickItem")){
			clickedItem= (TaskList)intent.getExtras().getSerializable("clickItem");
		}
	
		leftContainer = (LinearLayout)mainview.findViewById(R.id.train_course_into_1st);
		rightContainer = (LinearLayout)mainview.findViewById(R.id.train_course_into_2nd);
		tableLayout = (RelativeLayout)mainview.findViewById(R.id.train_intro_table);
		// Looked up on the activity rather than mainview, which works because mainview was added
		// to the view tree above.
		viewCourseButton = (Button)findViewById(R.id.train_course_intro_viewCourse_btn);
		viewCourseButton.setOnClickListener(buttonClickListener);	
		// Item rows come from the serialized holder passed under this key.
		TrainingCourseListHolder holder = (TrainingCourseListHolder)getIntent().getExtras().getSerializable("ETTestResultClassificationListObj");
		leftText = (TextView)mainview.findViewById(R.id.train_course_intro_left_text);
		rightText = (TextView) mainview.findViewById(R.id.train_course_intro_right_text);
		// testType has to be read before refreshLabels below, which depends on it.
		testType = getIntent().getIntExtra("testType",0);
		
		String intro = getIntent().getStringExtra("courseIntro");
		// The intro text is split on commas; part 0 goes to the left text and part 1 to the right,
		// e.g. "a,b" shows a and b, and any parts after the second are not shown.
		String[] descripArr = intro.split(",");
		leftText.setText(descripArr[0]);
		rightText.setText(descripArr[1]);
		// Labels have to be loaded before showCourseItems looks them up.
		refreshLabels();	
		showCourseItems(holder.getItems());
	}

	/**
	 * Adds one text line per matching item to the left or right column, collects those items in
	 * order and hands them to the table; items of any other kind appear in neither the columns nor
	 * the table.
	 */
	public void showCourseItems(List items) {
		List list = new ArrayList();
		for(int index = 0; index < items.size(); index++){
			TrainingCourseItem item = (TrainingCourseItem)items.get(index);
			if (item.getKind() == 1){	

				TextView textView = new TextView(this);
				textView.setTextSize(18);
				textView.setTextColor(getResources().getColor(R.color.traincourse_color4));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 10, 0, 0);
				textView.setLayoutParams(layoutParams);
				String labelStr =  (String)labelMap.get(item.getLabelIndex());
				// Each line is the grade letter, a space and the label text, e.g. gradeLevel 4
				// with label text X gives "B X".
				textView.setText(item.getGradeLetter() + " " + labelStr);
				rightContainer.addView(textView);				
				list.add(item);				
			}else if (item.getKind() == 3 || item.getKind() == 4){
				TextView textView = new TextView(this);
				textView.setTextSize(18);
				textView.setTextColor(getResources().getColor(R.color.traincourse_color4));
				RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
				layoutParams.setMargins(0, 10, 0, 0);
				textView.setLayoutParams(layoutParams);
				String labelStr = (String)labelMap.get(item.getLabelIndex());
				textView.setText(item.getGradeLetter() + " " + labelStr);
				leftContainer.addView(textView);
				list.add(item);	
			}
		}
		// A column with no matching items gets a placeholder message instead of staying empty.
		if (leftContainer.getChildCount() == 0){
			TextView textView = new TextView(this);
			textView.setTextSize(18);
			textView.setTextColor(getResources().getColor(R.color.traincourse_color4));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 10, 0, 0);
			textView.setLayoutParams(layoutParams);
			textView.setSingleLine(false);
			textView.setText("宝宝暂时还没\n有明显智能哦");
			leftContainer.addView(textView);
		}				
		if (rightContainer.getChildCount() == 0){
			TextView textView = new TextView(this);
			textView.setTextSize(18);
			textView.setTextColor(getResources().getColor(R.color.traincourse_color4));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.setMargins(0, 10, 0, 0);
			textView.setLayoutParams(layoutParams);
			textView.setSingleLine(false);
			textView.setText("宝宝暂时还没\n有明显智能哦");
			rightContainer.addView(textView);
		}		
		
		// With fewer than eight rows the table height becomes 80 pixels per row plus 1, e.g. 3
		// rows give 241; at eight or more the layout's own height is kept.
		if (list.size() < 8) {
			ViewGroup.LayoutParams tLayoutParams = tableLayout.getLayoutParams();
			tLayoutParams.height = list.size() * 80 + 1;
			tableLayout.setLayoutParams(tLayoutParams);
		}
		// One table row per listed item with three columns; an empty list still yields a table
		// with just the header row.
		TrainingCourseTableViewE1st child = new TrainingCourseTableViewE1st(this,list.size() , 3,list,labelMap);
		tableLayout.addView(child);
	}
}
