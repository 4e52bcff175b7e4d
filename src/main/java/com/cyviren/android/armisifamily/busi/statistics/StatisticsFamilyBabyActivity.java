/*
 * Screen of per-parent counts in four categories: health, emotion, behaviour and ability. Each
 * category has a mother slot and a father slot, each made of a layout, an avatar and a text view.
 * initLayout inflates the page, sets up the navigation bar and a month button, binds every slot
 * view and then requests census data with BabyStatisticsCallback. setViewSize and
 * setAvatarLeftMargin convert dp to pixels and need views whose parent is a RelativeLayout.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.util.ResourceUtil;

import java.util.Calendar;

public class StatisticsFamilyBabyActivity extends ModuleActivity {
	
	/**
	 * These fields have package access, so other classes in this package that are given this
	 * activity, such as its callback, can reach them.
	 */
	AmsImageView healthMotherAvatar;
	TextView healthMotherText,healthFatherText;
	AmsImageView healthFatherAvatar,abilityMotherAvatar,emotionFatherAvatar;
	AmsImageView emotionMotherAvatar,behaviorMotherAvatar,abilityFatherAvatar,behaviorFatherAvatar;
	TextView emotionMotherText,abilityFatherText,behaviorFatherText,abilityMotherText;
	TextView emotionFatherText,behaviorMotherText;

	View healthMotherLayout,healthFatherLayout;
	View emotionMotherLayout,emotionFatherLayout;
	View behaviorMotherLayout,behaviorFatherLayout;
	View abilityMotherLayout,abilityFatherLayout;
	
	@Override
	protected void initLayout(ViewGroup parent) {
		
		// Inflated with attachToRoot false and then added by hand, so the root keeps layout params
		// generated by the parent from its XML attributes.
		View v = LayoutInflater.from(this).inflate(R.layout.statistics_family_baby, parent, false);
		parent.addView(v);
		
		setBackButtonVisibility(true);
		
		// The month background drawable is looked up by name at run time. btnCustom is inherited
		// from ModuleActivity.
		int btnbgId = ResourceUtil.getResourceId(this, "drawable",
				"tj_yuefendiban");
		setNavigationTitle(getString(R.string.statistics_family_boby_nav_title));
		setSearchButtonVisibility(false);
		
		Calendar cal = Calendar.getInstance();
	    // Calendar.MONTH counts from 0, so for March 2 + 1 = 3 and the button reads 3月.
	    int month = cal.get(Calendar.MONTH) + 1;
		btnCustom.setBackgroundResource(btnbgId);
		btnCustom.setVisibility(View.VISIBLE);
		btnCustom.setText(new StringBuilder().append(month).append("月").toString());
		btnCustom.setGravity(Gravity.RIGHT);
		
		// 父母健康次数统计
		healthMotherLayout = v.findViewById(R.id.statistics_family_baby_jiankang_mother);
		healthMotherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_jiankang_mother_avator);
		healthMotherText = (TextView)v.findViewById(R.id.statistics_family_baby_jiankang_mother_textview);
		healthFatherLayout = v.findViewById(R.id.statistics_family_baby_jiankang_father);
		healthFatherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_jiankang_father_avator);
		healthFatherText = (TextView)v.findViewById(R.id.statistics_family_baby_jiankang_father_textview);
		// 父母情感次数统计
		emotionMotherLayout = v.findViewById(R.id.statistics_family_baby_qinggan_mother);
		emotionMotherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_qinggan_mother_avator);
		emotionMotherText = (TextView)v.findViewById(R.id.statistics_family_baby_qinggan_mother_textview);
		emotionFatherLayout = v.findViewById(R.id.statistics_family_baby_qinggan_father);
		emotionFatherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_qinggan_father_avator);
		emotionFatherText = (TextView)v.findViewById(R.id.statistics_family_baby_qinggan_father_textview);
		// 父母行为习惯次数统计
		behaviorMotherLayout = v.findViewById(R.id.statistics_family_baby_xingwei_mother);
		behaviorMotherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_xingwei_mother_avator);
		behaviorMotherText = (TextView)v.findViewById(R.id.statistics_family_baby_xingwei_mother_textview);
		behaviorFatherLayout = v.findViewById(R.id.statistics_family_baby_xingwei_father);
		behaviorFatherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_xingwei_father_avator);
		behaviorFatherText = (TextView)v.findViewById(R.id.statistics_family_baby_xingwei_father_textview);
		// 父母能力次数统计
		abilityMotherLayout = v.findViewById(R.id.statistics_family_baby_nengli_mother);
		abilityMotherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_nengli_mother_avator);
		abilityMotherText = (TextView)v.findViewById(R.id.statistics_family_baby_nengli_mother_textview);
		abilityFatherLayout = v.findViewById(R.id.statistics_family_baby_nengli_father);
		abilityFatherAvatar = (AmsImageView)v.findViewById(R.id.statistics_family_baby_nengli_father_avator);
		abilityFatherText = (TextView)v.findViewById(R.id.statistics_family_baby_nengli_father_textview);
		// Sent only after every slot view is bound, so every slot field is already assigned when
		// the request goes out.
		loadCensusData();
	}
	
	
	/**
	 * 加载普查数据
	 */
	private void loadCensusData(){
		
		// Only the command is set; no opr or data goes with this request.
		MessageHeader header = new MessageHeader();
		header.setCmd("GetTaskListCensusBySystemLabel");
		RequestHelper.send(this, header,
				new BabyStatisticsCallback(this));
	}
	
	
	/**
	 * 响应分辨率的DP处理
	 * @param dp
	 * @return
	 */
	private int dpToPx(float dp){
		
		// Adding 0.5 before the int cast rounds positive results. For example, at density 1.5, 10
		// dp gives 15.5, which becomes 15, and 11 dp gives 17.
		float density = getResources().getDisplayMetrics().density;
	    return (int)(dp*density + 0.5f);
	}
	
	
	final void setViewSize(View v,int h,int w){
		
		// The cast requires the view to sit in a RelativeLayout, otherwise it throws
		// ClassCastException. h comes before w, and both are in dp.
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)v.getLayoutParams();
		rlp.height = dpToPx(h);
		rlp.width = dpToPx(w);
		v.setLayoutParams(rlp);
	}
	void setAvatarLeftMargin(AmsImageView v){
		
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)v.getLayoutParams();
		// A negative left margin moves the avatar 20 dp left of its laid-out position.
		rlp.leftMargin = dpToPx(-20);
		v.setLayoutParams(rlp);
	}
	
}
