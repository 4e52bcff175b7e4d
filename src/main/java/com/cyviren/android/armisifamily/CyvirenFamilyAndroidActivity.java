/*
 * Launch screen with two paths, chosen by whether a first-start access record exists. On first
 * start it shows a four-page guide whose swipe, tap and scroll listeners all drive showPage and
 * resetPageNumbers. Later starts show a splash image, fetch an advertisement and arm a 15 s
 * fallback. The hasNetIn flag is shared with the timeout tasks and ad listeners so that only the
 * first to fire navigates, and isFirstStart blocks navigation while the guide is up until one of
 * its exit buttons clears it.
 */
package com.cyviren.android.armisifamily;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.busi.systemmanager.AppCoverHelper;
import com.cyviren.android.armisifamily.common.AmsHorizontalScrollPageView;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.BaseViewActivity;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

/** Home */
public class CyvirenFamilyAndroidActivity extends BaseViewActivity {
	/** 启动默认图片或广告 */
	private ImageButton startButton;
	/**
	 * Shows the splash or ad image; on first start its tag carries the current guide page number.
	 */
	private AmsImageView splashImageView;
	/**
	 * Package-visible so the ad callback can show it and attach the skip listener.
	 */
	TextView skipTextView;

	/** 是否第一次启动*/
	boolean isFirstStart = false;
	
	/**
	 * Page indicators for guide pages 0 to 3: the highlighted one shows firststart_pre and the
	 * rest show firststart_normal.
	 */
	ImageView firstStartNum1;
	ImageView firstStartNum2;
	ImageView firstStartNum3;
	ImageView firstStartNum4;
	/**
	 * Made visible only on the last guide page, index 3.
	 */
	ImageView evaluationButton;
	ImageView viewAppButton;
	
	/**
	 * Touch-down point stored by FirstStartTouchListener and compared on release to detect a
	 * swipe.
	 */
	float touchDownX;
	float touchDownY;
	
	private AmsHorizontalScrollPageView pageScrollView;
	/**
	 * Holds the guide pages in page order, so each child's index equals its page number.
	 */
	LinearLayout pageContainer;
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		MenuManager.resetInstance((Context) this);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		/** 设置启动默认图片或广告 */
		splashImageView = (AmsImageView) this.findViewById(R.id.mainTxtView);
		skipTextView = (TextView) this.findViewById(R.id.mainTxtSkip);
		startButton = (ImageButton) this.findViewById(R.id.mainStartGo);
		
		// Stays true until an App_First_Start record exists; the guide's start, evaluation and
		// view-app listeners add that record.
		isFirstStart = CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.App_First_Start, this);
		//开始运行服务
		Intent intentService = new Intent(CyvirenFamilyAndroidActivity.this, CyvirenMessageTestService.class);
		intentService.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.startService(intentService);
		
		if (isFirstStart){
			showFirstStartPages();
			
		}else{
			// Cleared so that the ad callback, ad timeout and splash timeout can each still
			// navigate; whichever sets it first wins.
			hasNetIn = false;
			splashImageView.setVisibility(View.VISIBLE);
			splashImageView.setOnClickListener(null);
			/** 加载启动图片 */
			splashImageView.setImageResource(R.drawable.start);
	
			/** 加载并显示广告 */
			loadAdvertisement(splashImageView);
	        startButton.setVisibility(View.GONE);
	
			
			
			// Fallback that moves on if no ad timeout, skip or ad click has done so within 15000
			// ms.
			new Handler().postDelayed(new SplashTimeoutTask(this), 15000);
		}

		ShareSDK.initSDK(this);
		
		showShortcutDialog();
	}
	
	private void showFirstStartPages(){
		// Set so that no navigation guarded by hasNetIn runs while the guide is shown.
		hasNetIn = true;
		isFirstStart = true;
		findViewById(R.id.main_firstStart_num_Layout).setVisibility(View.VISIBLE);
		
		firstStartNum1 = (ImageView) this.findViewById(R.id.main_firstStart_num_1);
		firstStartNum2 = (ImageView) this.findViewById(R.id.main_firstStart_num_2);
		firstStartNum3 = (ImageView) this.findViewById(R.id.main_firstStart_num_3);
		firstStartNum4 = (ImageView) this.findViewById(R.id.main_firstStart_num_4);
		evaluationButton = (ImageView) this.findViewById(R.id.main_firstStart_EvalutionButton);
		viewAppButton = (ImageView) this.findViewById(R.id.main_firstStart_ViewApp);
		
		firstStartNum1.setImageResource(R.drawable.firststart_pre);
		
		splashImageView.setVisibility(View.GONE);
		splashImageView.setImageResource(R.drawable.firststart1);
		// Page index 0, which the touch and click listeners read and advance.
		splashImageView.setTag(0);
		splashImageView.setOnTouchListener(new FirstStartTouchListener(this));
		splashImageView.setOnClickListener(new NextPageClickListener(this));
		
		startButton.setVisibility(View.GONE);
		startButton.setOnClickListener(new StartButtonClickListener(this));
		
		viewAppButton.setVisibility(View.GONE);
		viewAppButton.setOnClickListener(new ViewAppClickListener(this));
		
		evaluationButton.setVisibility(View.GONE);
		evaluationButton.setOnClickListener(new EvaluationClickListener(this));
		
		pageScrollView = (AmsHorizontalScrollPageView)findViewById(R.id.main_view_H_ScrollView);
		pageScrollView.setVisibility(View.VISIBLE);
		pageContainer = (LinearLayout)findViewById(R.id.main_view_H_ScrollView_Layout);
		
		// The page count of 4 must match the four pages added below.
		pageScrollView.initPages(4,new PageChangeListener(this));
		
		this.addFirstStartPage(0);
		this.addFirstStartPage(1);
		this.addFirstStartPage(2);
		this.addFirstStartPage(3);
		
	}
	
	private void addFirstStartPage(int pageNumber){
		ImageView imageView = new ImageView(this);
		imageView.setContentDescription(null);
		imageView.setBackgroundDrawable(null);
		switch(pageNumber){
			case 0:
				imageView.setImageResource(R.drawable.firststart1);
				break;
			case 1:
				imageView.setImageResource(R.drawable.firststart2);
				break;
			case 2:
				imageView.setImageResource(R.drawable.firststart3);
				break;
			case 3:
				imageView.setImageResource(R.drawable.firststart4);
				break;
			// Out-of-range page numbers fall back to the first image.
			default:
				imageView.setImageResource(R.drawable.firststart1);
				break;
		}
		imageView.setTag(pageNumber);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		// Each page is sized by the width and height fields and tagged with its page number.
		pageContainer.addView(imageView,new LinearLayout.LayoutParams(width,height));
	}
	
	/** 重置页面显示 */
	final void resetPageNumbers(int current){
		// Resets the indicator of the page being left: values 1 to 3 map to indicators 2 to 4, and
		// any other value maps to indicator 1.
		evaluationButton.setVisibility(View.GONE);
		viewAppButton.setVisibility(View.GONE);
		/** 将当前页码图标恢复为普通状态 */
		for(int i = 0;i<=3;i++){
			if (current == 1){
				firstStartNum2.setImageResource(R.drawable.firststart_normal);
			}else if (current == 2){
				firstStartNum3.setImageResource(R.drawable.firststart_normal);
			}else if (current == 3){
				firstStartNum4.setImageResource(R.drawable.firststart_normal);
			}else{
				firstStartNum1.setImageResource(R.drawable.firststart_normal);
			}
		}
	}
	
	/** 显示页面 */
	final void showPage(View view,int current){
		// Values above 3 are ignored, so advancing past the last page does nothing.
		if (current <=3){
			// The tag is updated so the next touch or tap continues from this page.
			view.setTag(current);
			// Only the new page's indicator is highlighted here; the others are left unchanged.
			switch(current){
				case 1:
					splashImageView.setImageResource(R.drawable.firststart2);
					firstStartNum2.setImageResource(R.drawable.firststart_pre);
					break;
				case 2:
					splashImageView.setImageResource(R.drawable.firststart3);
					firstStartNum3.setImageResource(R.drawable.firststart_pre);
					break;
				case 3:
					splashImageView.setImageResource(R.drawable.firststart4);
					firstStartNum4.setImageResource(R.drawable.firststart_pre);
					break;
				case 4:
					splashImageView.setImageResource(R.drawable.firststart4);
					firstStartNum4.setImageResource(R.drawable.firststart_pre);
					break;
				default:
					splashImageView.setImageResource(R.drawable.firststart1);
					firstStartNum1.setImageResource(R.drawable.firststart_pre);
					break;
			}
			// The last page reveals the evaluation and view-app buttons, which leave the guide.
			if (current == 3){
				evaluationButton.setVisibility(View.VISIBLE);
				viewAppButton.setVisibility(View.VISIBLE);
			}
			else if (current == 4){
				startButton.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/** 询问是否创建快捷方式 */
	private void showShortcutDialog(){
		// Asked only while no shortcut-screen access record exists; either dialog button adds one.
		if (CacheHelper.hasNoAccessRecord(MenuManager.TrackingEvent.App_Create_ShortCut_Screen, this)){
			com.cyviren.android.armisifamily.util.DialogHelper.createDialog(
					this, "提示", "是否创建快捷方式", 
					"确定", "取消", 
					new CreateShortcutConfirmListener(this), new CreateShortcutCancelListener(this), 0).show();
		}
	}
	
	/** 创建快捷方式 */
	final void createShortcut(){
		// Recorded first so the dialog is not offered again.
		CacheHelper.incrementAccessCount(MenuManager.TrackingEvent.App_Create_ShortCut_Screen, this);
		// Legacy launcher broadcast: duplicate set to false asks the launcher not to add a second
		// copy, and the embedded VIEW intent reopens this activity class.
		Intent shortCutIntent=new Intent("com.android.launcher.action.INSTALL_SHORTCUT"); 
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name)); 
		shortCutIntent.putExtra("duplicate", false); 
		Intent shortCutLunchIntent=new Intent("android.intent.action.VIEW");
		shortCutLunchIntent.setClassName(this, this.getClass().getName()); 
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortCutLunchIntent);
		shortCutIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(this, R.drawable.icon)); 
		this.sendBroadcast(shortCutIntent);
	}

	/**
	 * 加载广告
	 * 
	 * @param imageView
	 */
	
	private void loadAdvertisement(AmsImageView imageView) {
		try{
				AppCoverHelper.fetchAppCover(this,new AdvertisementLoadCallback(this,imageView));
		} catch (Exception ex) {
			// A failure thrown while starting the fetch goes straight to the business screen.
			turnToBusiActivity();
		}
	}

	

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void notfiyNetConnect(Message msg) {
		super.notfiyNetConnect(msg);
	}

	@Override
	protected void turnToBusiActivity() {
		// Suppressed during the guide so that timers and ad callbacks cannot leave it.
		if (!isFirstStart)
			super.turnToBusiActivity();
	}

	@Override
	protected void turnToBusiActivity(MenuManager.MenuModule module) {
		if (!isFirstStart)
			super.turnToBusiActivity(module);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
        // Pairs with initSDK in onCreate.
        ShareSDK.stopSDK(this);
		super.onDestroy();
	}
}
