/*
 * Drives a home screen with two appraisal test blocks, one for the MULTINTELLIGENCE test and one
 * for the EQ test, plus a grid of up to six shared task lists. initLayout inflates and wires the
 * views, then calls loadHomePage. loadHomePage renders same-day cached JSON through parseHomeData
 * at once and sends a request through requestHomePage. parseHomeData fills the grid, switches each
 * block between its none and done view, binds done views through bindEqView/bindEqDone and
 * bindMultView/bindMultDone, and asks for recommendations with requestDimenData. The sparse code
 * maps built by initTitleMaps and fillDrawableIds are shared by those binders and by
 * refreshSelection, which on restart moves each carousel to the dimension codes saved in
 * IndexPrefs.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter;
import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalTestRecord;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.AbstractBean;
import com.cyviren.android.armisifamily.common.AmsAutoHorizontalScrollView;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.CircleProgressBarLevel;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppIndexActivity extends ModuleActivity{
	boolean busy;
	private TextView pageTitle;
	/**
	 *  初始化界面的多元智能视图
	 */
	private View multNoneView;//未测试的视图
	private View multDoneView;//测试完成的视图
	private TextView multDoneTitle;
	private TextView multDoneMinTitle;
	private TextView multTasklistTitle;
	private TextView multTasklistContent;
	private TextView multTasklistNoneTip;
	private View multIntroLogo;
	private AmsImageView multTasklistImage;
	
	/**
	 *  初始化界面的情商天赋视图
	 */
	private View eqNoneView;//未测试的视图
	private View eqDoneView;//测试完成的视图
	private TextView eqDoneTitle;
	private TextView eqDoneMinTitle;
	private TextView eqTasklistTitle;
	private TextView eqTasklistContent;
	private TextView eqTasklistNoneTip;
	private View eqIntroLogo;
	private AmsImageView eqTasklistImage;
	/**
	 * Null until bindMultView runs, so refreshSelection checks it before use; eqScrollView below
	 * is assigned only by bindEqView in the same way.
	 */
	AmsAutoHorizontalScrollView multScrollView;
	AmsAutoHorizontalScrollView eqScrollView;
	LinearLayout multContainer;
	LinearLayout eqContainer;
	CircleProgressBarLevel multCircle;
	CircleProgressBarLevel eqCircle;
	/**
	 * Six grid cells filled by initLayout from three rows, left then right, so row i gives slots
	 * 2*i and 2*i+1; parseHomeData writes shared task i into slot i.
	 */
	private RelativeLayout[] itemViews = null;
	/**
	 * Dimension codes mapped to carousel drawables; the whole map is replaced by fillDrawableIds,
	 * so indexes taken from it depend on the last count passed there.
	 */
	SparseIntArray drawableIds = null;
	/**
	 * Codes 301 to 308 mapped to labels; the eq side of the screen (bindEqView, bindEqDone,
	 * refreshSelection's eq branch) reads its indexes and titles from this map.
	 */
	SparseArray multTitles = null;
	/**
	 * Codes 201 to 209 mapped to labels; bindMultDone reads its done title from this map.
	 */
	private SparseArray eqTitles = null;
	Map<String, IndexEntry> paramMap =  null;
	Map<String, IndexEntry> extraMap =  null;
	boolean pending;
	private boolean dataReady = false;
	/**
	 * Decides which branch initTitleMaps takes when it first fills drawableIds; fillDrawableIds
	 * and bindEqView overwrite it.
	 */
	private int itemCount = 8;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The maps are filled before super.onCreate runs, so they are in place for any layout or
		// data code that the base class call reaches.
		initTitleMaps();
		super.onCreate(savedInstanceState);
		setNavigationTitle(getString(R.string.app_index_title));
		setMenuButtonVisibility(true);
		setDoBackFinished(true);
		dataReady = true;
	}
	
	private void initTitleMaps(){
		// Each map is rebuilt only when it is null or empty, so the calls from onRestart keep
		// existing entries and any drawableIds map already replaced by fillDrawableIds.
		if(multTitles==null || multTitles.size()<1){
		multTitles = new SparseArray(8);
		 //第一题得请领“自信心”，第二题得请领“独立性”，第三题得请领“责任感” ，第四题得请领“问题解决”，第五题得请领“情绪管理”， 
		//第六题得请领“同理心”，第七题得请领“人际技巧”，第八题得请领“礼仪规范”。
		multTitles.put(301, "自信心");
		 multTitles.put(302, "独立性");
		multTitles.put(303, "责任感");
		multTitles.put(304, "问题解决");
		multTitles.put(305, "情绪管理");
		multTitles.put(306, "同理心");
		multTitles.put(307, "人际技巧");
		multTitles.put(308, "礼仪规范");
		 }
		if(eqTitles==null || eqTitles.size()<1){
			eqTitles = new SparseArray(9);
			//第一题得请领“言语语言”，第二题得请领“认知理解”，第三题得请领“自我内省”，4：人际交往 5：身体运动 6：节奏音乐 7：数理逻辑8：自然观察 9：视觉空间
			eqTitles.put(201, "言语语言");
			eqTitles.put(202, "认知理解");
			eqTitles.put(203, "自我内省");
			eqTitles.put(204, "人际交往");
			eqTitles.put(205, "身体运动");
			eqTitles.put(206, "节奏音乐");
			eqTitles.put(207, "数理逻辑");
			eqTitles.put(208, "自然观察");
			eqTitles.put(209, "视觉空间");
		}
		// With the default itemCount of 8 this takes the eight-entry branch of fillDrawableIds.
		if(drawableIds == null || drawableIds.size() < 1){
			fillDrawableIds(itemCount);
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		initTitleMaps();
		// Maps are checked again first because refreshSelection indexes into multTitles and
		// drawableIds.
		refreshSelection();
	}
	public void refreshSelection(){
		// SparseArray keys are kept sorted, so indexOfKey gives a position in ascending code
		// order: eqCode 305 in multTitles (301 to 308) gives 4.
		int eqCode = IndexPrefs.loadEqDimension(this);
		int multiCode = IndexPrefs.loadMultiDimension(this);
		if (eqCode != 0 && eqScrollView != null) {
			// A missing eq view skips only the eq selection, so the multi selection still runs.
			// indexOfKey returns a negative value when the code is not a key, and that value is
			// passed to setStartIndex as is.
			int eqIndex = multTitles.indexOfKey(eqCode);
			eqScrollView.setStartIndex(eqIndex);
			eqScrollView.observePreDraw();
		}
		if (multiCode != 0) {
			// With the eight-entry drawableIds (201, 203 to 209) code 205 gives 3, while the
			// six-entry map (201 to 206) gives 4 for the same code.
			int multIndex = drawableIds.indexOfKey(multiCode);
			// Returning here also skips setting dataReady below.
			if (multScrollView == null)
				return;
			multScrollView.setStartIndex(multIndex);
			multScrollView.observePreDraw();
		}
		dataReady = true;
	}

	@Override
	protected void initLayout(ViewGroup parent) {
		
		LayoutInflater inflater = LayoutInflater.from(this);
		// Inflated with attachToRoot false and added explicitly, so the view is in the hierarchy
		// before any lookups.
		View layout = inflater.inflate(R.layout.app_index_layout, parent, false);
		parent.addView(layout);
		Display display = getWindowManager().getDefaultDisplay();
		display.getWidth();
		
		// 初始化控件界面
		this.pageTitle = (TextView)layout.findViewById(R.id.app_index_page_title);
		View topImage = layout.findViewById(R.id.app_index_top_image);
		View unloginView = layout.findViewById(R.id.app_index_unlogin);
		ImageView loginBtn = (ImageView)layout.findViewById(R.id.app_index_login_btn);
		loginBtn.setOnClickListener(new LoginClickListener(this));
		View allTasklist = layout.findViewById(R.id.app_index_all_tasklist);
		allTasklist.setOnClickListener(new CommunityClickListener(this));
		
		this.multNoneView = layout.findViewById(R.id.app_index_mult_none);//未测试的视图
		View multEnterBtnLay = this.multNoneView.findViewById(R.id.app_index_mult_enter_btn_lay);
		View multEnterTip = this.multNoneView.findViewById(R.id.app_index_mult_enter_tip);
		// When logged out the enter button is made INVISIBLE, not GONE, so it keeps its space and
		// gets no listener; the tip below is wired in both states.
		if(!CacheHelper.isLoggedIn()){
			multEnterBtnLay.setVisibility(View.INVISIBLE);
		}else{
			multEnterBtnLay.setVisibility(View.VISIBLE);
			multEnterBtnLay.setOnClickListener(new CenterRetryClickListener(this));
		}
		multEnterTip.setOnClickListener(new ExtraClickListener(this));
		
		this.multDoneView = layout.findViewById(R.id.app_index_mult_done);//测试完成的视图
		ImageView multTitleBtn = (ImageView)multDoneView.findViewById(R.id.appIndex_mult_title_btn);
		multTitleBtn.setOnClickListener(new RetryClickListener(this));
		multDoneView.findViewById(R.id.app_index_tasklist_block);
		this.multDoneTitle = (TextView) multDoneView.findViewById(R.id.app_index_done_title);
		this.multDoneMinTitle = (TextView) multDoneView.findViewById(R.id.app_index_done_min_title);
		this.multTasklistTitle = (TextView) multDoneView.findViewById(R.id.app_index_tasklist_title);
		this.multTasklistContent = (TextView) multDoneView.findViewById(R.id.app_index_tasklist_cont);
		this.multTasklistNoneTip = (TextView) multDoneView.findViewById(R.id.app_index_tasklist_none_tip);
		this.multIntroLogo = multDoneView.findViewById(R.id.app_index_intro_logo);
		this.multTasklistImage = (AmsImageView) multDoneView.findViewById(R.id.app_index_tasklist_image);
		
		
		this.eqNoneView = layout.findViewById(R.id.app_index_eq_none);//未测试的视图
		View eqEnterBtnLay = this.eqNoneView.findViewById(R.id.app_index_eq_enter_btn_lay);
		View eqEnterTip = this.eqNoneView.findViewById(R.id.app_index_eq_enter_tip);
		if(!CacheHelper.isLoggedIn()){
			eqEnterBtnLay.setVisibility(View.INVISIBLE);
		}else{
			eqEnterBtnLay.setVisibility(View.VISIBLE);
			eqEnterBtnLay.setOnClickListener(new IndexFirstClickListener(this));
		}
		
		eqEnterTip.setOnClickListener(new IndexSecondClickListener(this));
		
		
		this.eqDoneView = layout.findViewById(R.id.app_index_eq_done);//测试完成的视图
		ImageView eqTitleBtn = (ImageView)eqDoneView.findViewById(R.id.appIndex_eq_title_btn);
		eqTitleBtn.setOnClickListener(new IndexThirdClickListener(this));
		eqDoneView.findViewById(R.id.app_index_tasklist_block);
		this.eqDoneTitle = (TextView) eqDoneView.findViewById(R.id.app_index_done_title);
		this.eqDoneMinTitle = (TextView) eqDoneView.findViewById(R.id.app_index_done_min_title);
		this.eqTasklistTitle = (TextView) eqDoneView.findViewById(R.id.app_index_tasklist_title);
		this.eqTasklistContent = (TextView) eqDoneView.findViewById(R.id.app_index_tasklist_cont);
		this.eqTasklistNoneTip = (TextView) eqDoneView.findViewById(R.id.app_index_tasklist_none_tip);
		this.eqIntroLogo = eqDoneView.findViewById(R.id.app_index_intro_logo);
		this.eqTasklistImage = (AmsImageView) eqDoneView.findViewById(R.id.app_index_tasklist_image);
		

		LinearLayout tasklist = (LinearLayout)layout.findViewById(R.id.app_index_tasklist);
		this.itemViews = new RelativeLayout[6];
		// Expects the tasklist layout to have at least three row children, each holding a left and
		// a right RelativeLayout.
		for(int i = 0; i < 3; i ++){
			View rowView = tasklist.getChildAt(i);
			View leftView = rowView.findViewById(R.id.app_index_tasklist_item_left);
			View rightView = rowView.findViewById(R.id.app_index_tasklist_item_right);
			this.itemViews[2*i] = (RelativeLayout)leftView;
			this.itemViews[2*i+1] = (RelativeLayout)rightView;
			
		}
		// Logged-out users always start on the none views; for logged-in users the choice is left
		// to parseHomeData.
		if(!CacheHelper.isLoggedIn()){
			topImage.setVisibility(View.GONE);
			unloginView.setVisibility(View.VISIBLE);
			multNoneView.setVisibility(View.VISIBLE);//显示
			multDoneView.setVisibility(View.GONE);
			eqNoneView.setVisibility(View.VISIBLE);
			eqDoneView.setVisibility(View.GONE);
		}else{
			unloginView.setVisibility(View.GONE);
			topImage.setVisibility(View.VISIBLE);
		}
		// 加载后台数据，更新界面
		this.loadHomePage();
	}
	
	@Override
	protected void saveActivityData(Bundle save) {
		super.saveActivityData(save);
		// Stores the current user so loadActivityData can put it back into CacheHelper after the
		// activity is recreated.
		save.putSerializable("indexAppUser", CacheHelper.getCurrentUser(this));
	}
	@Override
	protected void loadActivityData(Bundle loadActivityData) {
		// A null bundle, as on a fresh start, leaves the cached user untouched; otherwise the user
		// is restored before the base class loads its own data.
		if(loadActivityData!=null){
			UserInfo user = (UserInfo) loadActivityData.getSerializable("indexAppUser");
			CacheHelper.setCurrentUser(user, this);
		}
		super.loadActivityData(loadActivityData);
	}
	public void fillDrawableIds(int length){
		// A count above 6 picks eight codes (201 and 203 to 209); 6 or less, including 0, picks
		// six codes (201 to 206). For example, a count of 9 gives the eight-entry map and a count
		// of 6 gives the six-entry map, and itemCount follows each choice.
		if(length>6){
			itemCount = 8;
			drawableIds = new SparseIntArray(8);
			//第一题得请领“言语语言”，第二题得请领“认知理解”，第三题得请领“自我内省”，4：人际交往 5：身体运动 6：节奏音乐 7：数理逻辑8：自然观察 9：视觉空间
			drawableIds.put(201, R.drawable.sy_duoyuanzhinengyuyanyuan);//言语语言
			drawableIds.put(203, R.drawable.sy_duoyuanzhinengneixingyuan);// 自我内省 
			drawableIds.put(204, R.drawable.sy_duoyuanrenjiyuan);//人际交往
			drawableIds.put(205, R.drawable.sy_duoyuanzhinenshentigyuan);//身体运动
			drawableIds.put(206, R.drawable.sy_duoyuanzhinenyinyueyuan);//节奏音乐
			drawableIds.put(207, R.drawable.sy_duoyuanzhinengshuxueyuan);//数理逻辑
			drawableIds.put(208, R.drawable.sy_duoyuanzhinengziranyuan);//自然观察 
			drawableIds.put(209, R.drawable.sy_duoyuanzhinenshijuegyuan);//视觉空间
			}else{
				itemCount = 6;
				drawableIds = new SparseIntArray(6);
				//第一题得请领“言语语言”，第二题得请领“认知理解”，第三题得请领“自我内省”，4：人际交往 5：身体运动 6：节奏音乐 7：数理逻辑8：自然观察 9：视觉空间
				drawableIds.put(201, R.drawable.sy_duoyuanzhinengyuyanyuan);//言语语言
				drawableIds.put(202, R.drawable.sy_duoyuanzhinenrenzhigyuan);// 认知理解
				drawableIds.put(203, R.drawable.sy_duoyuanzhinengneixingyuan);// 自我内省 
				drawableIds.put(204, R.drawable.sy_duoyuanrenjiyuan);//人际交往
				drawableIds.put(205, R.drawable.sy_duoyuanzhinenshentigyuan);//身体运动
				drawableIds.put(206, R.drawable.sy_duoyuanzhinenyinyueyuan);//节奏音乐
			}
	}
	public void bindMultView(AppraisalTestRecord result){
		LayoutInflater inflater = LayoutInflater.from(this);
		// The scroll view and container are looked up inside multDoneView, since both done views
		// use the same child ids.
		this.multScrollView = (AmsAutoHorizontalScrollView) multDoneView.findViewById(R.id.app_index_cf_view);
		this.multContainer = (LinearLayout) multDoneView.findViewById(R.id.app_index_fc_container);
		this.multScrollView.bindContainer(this.multContainer, new CenterViewAdapter(this, inflater));
		// 测试完成
		int count =  result.getCount();
		// The start index is the position of the result count among drawableIds keys; a code not
		// in the map gives a negative value that is passed on as is.
		int key = drawableIds.indexOfKey(count);
		multScrollView.setStartIndex(key);
		
		this.multCircle = (CircleProgressBarLevel)multDoneView.findViewById(R.id.app_index_circle);
		this.multCircle.setProgressColor(getResources().getColor(R.color.appindex_color11));
		this.multCircle.setTextColor(getResources().getColor(R.color.appindex_color11));
		// The circle opens the report for this result on the MULTINTELLIGENCE detail route; the eq
		// circle below does the same on the EQ route.
		this.multCircle.setOnClickListener(new MultReportClickListener(result, count, AppraisalRouter.RouteKey.MULTINTELLIGENCE_REPORTER_TO_DETAIL));
	
		this.multDoneMinTitle.setOnTouchListener(new FirstTouchListener(this));
		
		this.multDoneTitle.setOnTouchListener(new SecondTouchListener(this));
	}
	
	public void bindEqView(AppraisalTestRecord result){
		// Only itemCount is reset here; drawableIds keeps whatever fillDrawableIds last built.
		itemCount = 8;
		LayoutInflater inflater = LayoutInflater.from(this);
		this.eqScrollView = (AmsAutoHorizontalScrollView) eqDoneView.findViewById(R.id.app_index_cf_view);
		this.eqContainer = (LinearLayout) eqDoneView.findViewById(R.id.app_index_fc_container);
		this.eqScrollView.bindContainer(this.eqContainer, new CenterViewCallback(this, inflater));
		// 测试完成
		int count =  result.getCount();
		// Positions come from multTitles, so a count of 301 starts the eq carousel at index 0.
		int key = multTitles.indexOfKey(count);
		this.eqScrollView.setStartIndex(key);
		this.eqCircle = (CircleProgressBarLevel)eqDoneView.findViewById(R.id.app_index_circle);
		this.eqCircle.setProgressColor(getResources().getColor(R.color.appindex_color12));
		this.eqCircle.setTextColor(getResources().getColor(R.color.appindex_color12));
		this.eqCircle.setOnClickListener(new  MultReportClickListener(result, count, AppraisalRouter.RouteKey.EQ_REPORTER_TO_DETAIL));
		this.eqDoneMinTitle.setOnTouchListener(new ThirdTouchListener(this));
		this.eqDoneTitle.setOnTouchListener(new  FourthTouchListener(this));
	}
	/**
	 * Writes to multCircle, which only bindMultView assigns, so bindMultView must run first;
	 * parseHomeData calls the two in that order.
	 */
	public void bindMultDone(IndexEntry indexEntry){
		if(indexEntry != null){
			AppraisalTestRecord report = indexEntry.getResult();
			String points = report.getReportUrl();
			int score = report.getMaxCount();
			String remarkStr = report.getComment();
			// 测试完成
			int count =  report.getCount();
			// eqTitles holds codes 201 to 209, so a count outside that range yields null here.
			Object value = eqTitles.get(count);
			this.multDoneTitle.setText((CharSequence) value);
			this.multDoneMinTitle.setText(remarkStr);
			// The circle's label is set from getReportUrl and its progress from getMaxCount.
			this.multCircle.setText(points);
			this.multCircle.setProgress((float) score);
			
			final ShareTaskList2 shareTask = indexEntry.getSharedTask();
			if(shareTask != null){
				this.multTasklistNoneTip.setVisibility(View.GONE);
				this.multTasklistTitle.setVisibility(View.VISIBLE);
				this.multTasklistContent.setVisibility(View.VISIBLE);
				this.multTasklistImage.setVisibility(View.VISIBLE);
				this.multIntroLogo.setVisibility(View.VISIBLE);
				this.multTasklistTitle.setText(shareTask.getTitle());
				this.multTasklistContent.setText(shareTask.getAuthorName());
				this.multTasklistImage.displayImage(shareTask.getRemark(), ImageSize.ImageSizeEnum.Width_60x60);
			}else{
				this.multTasklistNoneTip.setVisibility(View.VISIBLE);
				this.multTasklistTitle.setVisibility(View.GONE);
				this.multTasklistContent.setVisibility(View.GONE);
				this.multTasklistImage.setVisibility(View.GONE);
				this.multIntroLogo.setVisibility(View.GONE);
			}
			
			// The listener is attached even when shareTask is null; its onClick then returns
			// without sending anything.
			this.multDoneView.setOnClickListener(new SharedTaskClickListener(shareTask));
		}
	}
	
	/**
	 * Mirrors bindMultDone for the eq block and likewise depends on eqCircle having been set by
	 * bindEqView.
	 */
	public void bindEqDone(IndexEntry indexEntry){
		if(indexEntry != null){
			AppraisalTestRecord report = indexEntry.getResult();
			String points = report.getReportUrl();
			int score = report.getMaxCount();
			String remarkStr = report.getComment();
			// 测试完成
			int count =  report.getCount();
			Object value = multTitles.get(count);
			this.eqDoneTitle.setText((CharSequence) value);
			this.eqDoneMinTitle.setText(remarkStr);
			this.eqCircle.setText(points);
			this.eqCircle.setProgress((float) score);
			
			final ShareTaskList2 shareTask = indexEntry.getSharedTask();
			if(shareTask != null){
				this.eqTasklistNoneTip.setVisibility(View.GONE);
				this.eqTasklistTitle.setVisibility(View.VISIBLE);
				this.eqTasklistContent.setVisibility(View.VISIBLE);
				this.eqTasklistImage.setVisibility(View.VISIBLE);
				this.eqIntroLogo.setVisibility(View.VISIBLE);
				this.eqTasklistTitle.setText(shareTask.getTitle());
				this.eqTasklistContent.setText(shareTask.getAuthorName());
				this.eqTasklistImage.displayImage(shareTask.getRemark(), ImageSize.ImageSizeEnum.Width_60x60);
			}else{
				this.eqTasklistNoneTip.setVisibility(View.VISIBLE);
				this.eqTasklistTitle.setVisibility(View.GONE);
				this.eqTasklistContent.setVisibility(View.GONE);
				this.eqTasklistImage.setVisibility(View.GONE);
				this.eqIntroLogo.setVisibility(View.GONE);
			}
			
			this.eqDoneView.setOnClickListener(new SharedTaskClickListener(shareTask));
		}
	}
	
	/**
	 * Compares only calendar year, month and day through the deprecated Date getters, which use
	 * the default time zone, so two times on the same day match whatever their hours.
	 */
	boolean isSameDay(Date d1, Date d2){
		if(d1.getYear() == d2.getYear() && d1.getMonth() == d2.getMonth() && d1.getDate() == d2.getDate()){
			return true;
		}
		return false;
	}
	protected void loadHomePage() {
		showLoading("正在加载..");
		String json = IndexPrefs.loadIndexData(this);
		String lastLogin = IndexPrefs.loadLastLoginTime(this);
		boolean today = false;
		// A missing or empty stamp leaves today false, so the cache is ignored and only the direct
		// request below is made.
		if(lastLogin!=null && lastLogin.length() > 0){
			Date last = DateUtil.parseDate(lastLogin, "yyyy-MM-dd");
			Date now = new Date();
			today = isSameDay(last, now);
		}
		// The cache is rendered only when it is non-empty and the last login stamp falls on
		// today's date.
		if(json != null && json.length() > 0 && today){
			parseHomeData(this, json);
			// 同时发送异步请求
			requestHomePage(new IndexDataCallback(this));
			// The loading indicator is hidden at once because cached content is already shown; the
			// request sent in the else branch leaves it showing here.
			hideLoading();
		}else{
		// 没有当天的缓存时直接请求数据
			requestHomePage(new IndexLoadCallback(this));
		}
		
	}
	
	private void requestHomePage(ResponseCallback responseCallback){
		MessageHeader mh = new MessageHeader();
		mh.setCmd("getAppHomePageMain");
		IndexSummary sumary = new IndexSummary();
		int score = IndexPrefs.loadEqDimension(this);
		int rank = IndexPrefs.loadMultiDimension(this);
		// A stored value of 0 means no saved dimension, so the defaults 305 and 205 are sent
		// instead.
		sumary.setScore(score == 0 ? 305 : score);// 情商天赋默认为：情绪管理
		sumary.setRank(rank == 0 ? 205 : rank);// 多元智能默认为：身体运动
		sumary.setRemark(AbstractBean.encode(IndexPrefs.loadRandomSharedTaskList(this)));
		sumary.setUpdateTime(IndexPrefs.loadEqRecommendTime(this));
		sumary.setTimestamp(IndexPrefs.loadMultiRecommendTime(this));
		sumary.setName(IndexPrefs.loadLastLoginTime(this));
		sumary.setLevel(CacheHelper.isLoggedIn() ? 1 : 0);
		sumary.setGrade(IndexPrefs.loadEqIdType(this));
		sumary.setFlag(IndexPrefs.loadMultiIdType(this));
		Map map = sumary.getMappingMap();
		Set<String> keySet = map.keySet();
		String pc = "";
		String data = "";
		// Keys and values are read in one pass over the same map, so the two comma lists stay
		// parallel; for keys a,b with values 1,2 this gives pc ",a,b" and data ",1,2".
		for (String key : keySet) {
			pc += "," + key;
			data += "," + map.get(key).toString();
		}
		// substring(1) drops the leading comma added by the loop, turning ",a,b" into "a,b".
		pc = pc.substring(1, pc.length());
		data = data.substring(1, data.length());
		mh.setPc(pc);
		mh.setData(data);
		RequestHelper.send(AppIndexActivity.this, mh, responseCallback);
	}
	
	void parseHomeData(Context context, String data){
		// All steps run in one try block, so any exception is printed and the rest of the update
		// is skipped.
		try {
			IndexResponse ir = new IndexResponse();
			JSONObject jsonObject = new JSONObject(data);
			ir.parseJSonObjecttoThis(jsonObject);
			String title = ir.getTitle();
			pageTitle.setText(title);
			List<ShareTaskList2> sharedTasks = ir.getSharedTasks();
			
			if(sharedTasks != null){
				String sharedTaskListIDs = "";
				// Each shared task goes into itemViews slot i, so at most six can be shown; a
				// seventh would throw and end the update through the catch below.
				for(int i = 0; i < sharedTasks.size(); i ++){
					ShareTaskList2 shareTaskList = sharedTasks.get(i);
					sharedTaskListIDs += ","+shareTaskList.getTaskListId();
					RelativeLayout item = itemViews[i];
					AmsImageView imageView = (AmsImageView)item.getChildAt(0);
					TextView title2 = (TextView)item.getChildAt(1);
					title2.setText(shareTaskList.getTitle());
					imageView.displayImage(shareTaskList.getRemark(), ImageSize.ImageSizeEnum.Width_180x180);
					imageView.setOnClickListener(new SharedTaskClickListener(shareTaskList));
				}
				// The joined string starts with a comma, for example ",11,12" for ids 11 and 12,
				// and "11,12" is saved; an empty list leaves the string empty and nothing is
				// saved.
				if(sharedTaskListIDs!=null && !"".equals(sharedTaskListIDs)){
					IndexPrefs.saveRandomSharedTaskList(this, sharedTaskListIDs.substring(1,sharedTaskListIDs.length()));
				}
			}
			
			// The first entry drives the eq block: typeId 0 or any value other than 1 shows the
			// none view, and 1 shows the done view.
			IndexEntry one = ir.getFirst();
			if(one != null){
				ShareTaskList2 shareTask = one.getSharedTask();
				if(shareTask != null){
					// The shared task's list id is what gets stored through saveEqRecommendTime,
					// and requestHomePage later sends it back.
					IndexPrefs.saveEqRecommendTime(this, shareTask.getTaskListId());
				}
				int id = one.getTypeId();
				if(id == 0){//此时应该执行未测试的ui
					this.eqNoneView.setVisibility(View.VISIBLE);//显示
					this.eqDoneView.setVisibility(View.GONE);
				}else if(id == 1){//已测试绑定
					this.eqNoneView.setVisibility(View.GONE);
					this.eqDoneView.setVisibility(View.VISIBLE);
					int count =  one.getCount();
					AppraisalTestRecord result = one.getResult();// 获取测试结果
					if(result != null){
					//测试完成
						if(count == 0){
							this.bindEqView(result);
							this.bindEqDone(one);
						}
						// 读取缓存推荐数据
						long startTime = result.getStartTime();
						int progress = result.getProgress();
						requestDimenData(startTime, progress);
						
					}
				}
				else{
					this.eqNoneView.setVisibility(View.VISIBLE);//显示
					this.eqDoneView.setVisibility(View.GONE);
				}
				
			}
			
			// drawableIds is rebuilt from the response count before the second entry binds, so
			// bindMultView indexes into the new map.
			fillDrawableIds(ir.getCount());
			// The second entry drives the multi block with the same typeId rules as the first.
			IndexEntry two = ir.getSecond();
			if(two != null){
				ShareTaskList2 shareTask = two.getSharedTask();
				if(shareTask != null){
					IndexPrefs.saveMultiRecommendTime(this, shareTask.getTaskListId());
				}
				int id = two.getTypeId();
				if(id == 0){//此时应该执行未测试的ui
					this.multNoneView.setVisibility(View.VISIBLE);//显示
					this.multDoneView.setVisibility(View.GONE);
				}else if(id == 1){//已测试绑定
					this.multNoneView.setVisibility(View.GONE);
					this.multDoneView.setVisibility(View.VISIBLE);
					int count =  two.getCount();
					AppraisalTestRecord result = two.getResult();// 获取测试结果
					if(result != null){
					//测试完成
						if(count == 0){
							this.bindMultView(result);
							this.bindMultDone(two);
						}
						// 读取缓存推荐数据
						long startTime = result.getStartTime();
						int progress = result.getProgress();
						requestDimenData(startTime, progress);
						
					}
				}
				else{
					this.multNoneView.setVisibility(View.VISIBLE);//显示
					this.multDoneView.setVisibility(View.GONE);
				}
				
			}
			// Labels are stored as followers on the cached user object.
			if(ir.getLabels() != null){
				UserInfo user = CacheHelper.getCurrentUser(this);
				user.setFollowers(ir.getLabels());
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		
		}
	}
	
	protected void requestDimenData(long startTime, int progress){
		MessageHeader mh = new MessageHeader();
		mh.setCmd("getAppHomeByDimen");
		JSONObject sumary = new JSONObject();
		try {
			String lastRecommend = "";
			// progress 2 reads the cached multi recommendations and 3 the cached eq ones; any
			// other value leaves lastRecommend empty.
			if(progress == 2){// 多元智能推荐数据
				lastRecommend = IndexPrefs.loadMultiData(this);
			}else if(progress == 3){// 情商天赋推荐数据
				lastRecommend = IndexPrefs.loadEqData(this);
			}
			if(lastRecommend!=null && lastRecommend.length() > 0){
				JSONArray jarray = new JSONArray();
				JSONArray arrObj = new JSONArray(lastRecommend);
				for(int i = 0; i < arrObj.length(); i ++){
					// Each cached entry becomes a compact object of its count, its result count
					// and its shared task list id, with 0 standing in for a missing result or
					// task.
					IndexEntry ie = new IndexEntry();
					JSONObject jsonObject = arrObj.getJSONObject(i);
					ie.parseJSonObjecttoThis(jsonObject);
					JSONObject obj = new JSONObject();
					obj.put("AHPDCRP1", ie.getCount());
					if(ie.getResult() != null){
						obj.put("AHPDCRP2", ie.getResult().getCount());
					}else{
						obj.put("AHPDCRP2", 0);
					}
					if(ie.getSharedTask() != null){
						obj.put("AHPDCRP3", ie.getSharedTask().getTaskListId());
					}else{
						obj.put("AHPDCRP3", 0);
					}
					jarray.put(obj);
				}
				sumary.put("AHPDRP3", jarray);
			}else{
				// With no cached data the AHPDRP3 field is sent as an empty string instead of an
				// array.
				sumary.put("AHPDRP3", "");
			}
			sumary.put("AHPDRP1", IndexPrefs.loadLastLoginTime(this));
			sumary.put("AHPDRP2", startTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		mh.setData(sumary.toString());
		// progress is handed to the callback along with the request.
		RequestHelper.send(AppIndexActivity.this, mh, new RecommendCallback(this, progress));
	}
	
	public void openMultReport(){
	    // The batch is looked up by the current user id and the test type value joined by a comma.
	    CustomClickListener.loadMaxBatch(this, String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.MULTINTELLIGENCE.getValue(), new MultiEnterListener(this));
	}
	
	public void onMultEnterClick(){
		// Logged-out users go straight to the intro screen, with BACK_PATH set to "appIndex";
		// logged-in users first go through loadMaxBatch.
		if(!CacheHelper.isLoggedIn()){
			Intent intentTest = new Intent(this, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.MULTINTELLIGENCE_TO_INTRO));
			intentTest.putExtra("BACK_PATH", "appIndex");
			startActivity(intentTest);
		}else{
			CustomClickListener.loadMaxBatch(this, String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.MULTINTELLIGENCE.getValue(), new MultiIntroListener(this));
		}
	}
	
	public void openEqReport(){
		CustomClickListener.loadMaxBatch(this, String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.EQ.getValue(), new EqEnterListener(this));
	}
	
	public void onEqEnterClick(){
		if(!CacheHelper.isLoggedIn()){
			Intent intentTest = new Intent(this, AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_INTRO));
			intentTest.putExtra("BACK_PATH", "appIndex");
			startActivity(intentTest);
		}else{
			CustomClickListener.loadMaxBatch(this, String.valueOf(CacheHelper.getCurrentUserId()) + "," + AppraisalRouter.TestType.EQ.getValue(), new EqIntroListener(this));
		}
	}
	
	class SharedTaskClickListener implements View.OnClickListener{
		/**
		 * Refers to the enclosing activity so the callbacks below can reach it.
		 */
		final AppIndexActivity activity = AppIndexActivity.this;
		private ShareTaskList2 sharedTask;
		
		public SharedTaskClickListener(ShareTaskList2 sharedTask){
			this.sharedTask = sharedTask;
		}

		/**
		 * Sends two requests for the same list id, one to mark it read and one to fetch it; the
		 * second is sent right after the first without waiting for its reply.
		 */
		@Override
		public void onClick(View v) {
			// A null task is the case bindMultDone and bindEqDone create when an entry has no
			// shared task.
			if(this.sharedTask == null){
				return;
			}
			MessageHeader mh = new MessageHeader();
			mh.setOpr(3);
			mh.setCmd("ReadSharedTaskList");// 传入分享ID
			mh.setData(this.sharedTask.getTaskListId()+"");
			RequestHelper.send(v.getContext(), mh, new HideLoadingCallback(this));
			mh = new MessageHeader();
			mh.setOpr(3);
			mh.setCmd("GetSharedTaskListById");// 传入分享ID
			mh.setData(this.sharedTask.getTaskListId()+"");
			RequestHelper.send(v.getContext(), mh, new CommunityListCallback(this, v));
		}
		
	}
	
	
	/**
	 * Keeps the record and the route key; the typeId argument is not stored.
	 */
	class MultReportClickListener implements View.OnClickListener{
		final AppIndexActivity activity = AppIndexActivity.this;
		
		AppraisalRouter.RouteKey target;
		AppraisalTestRecord result;
		public MultReportClickListener(AppraisalTestRecord result, int typeId, AppraisalRouter.RouteKey target){
			this.result = result;
			this.target = target;
		}
		@Override
		public void onClick(View v) {
			// The loading indicator is shown before the request goes out.
			showLoading("正在加载..");
			MessageHeader mh = new MessageHeader();
			
			mh.setOpr(3);
			mh.setCmd("getCurrentTestReportExtraInfo");
		
			// Builds a JSON object by hand whose keys are the record's mapping names 1, 4, 3 and
			// 6, paired with start time, end time, progress and score; with values 100, 200, 2 and
			// 80 it becomes {"n1":100,"n4":200,"n3":2,"n6":80}, where nK stands for
			// getMappingName(K).
			StringBuffer data = new StringBuffer();
			data.append("{");
			data.append("\"" + this.result.getMappingName(1) + "\":"
					+ this.result.getStartTime() + ",");
			data.append("\"" + this.result.getMappingName(4) + "\":"
					+ this.result.getEndTime() + ",");
			data.append("\"" + this.result.getMappingName(3) + "\":"
					+ this.result.getProgress() + ",");
			data.append("\"" + this.result.getMappingName(6) + "\":"
					+ this.result.getScore());
			data.append("}");
			mh.setV("1.1");
			// The outer keys report and extrainfo are written without quotes, and the view's tag
			// is added by string concatenation, so a null tag appears as the text null.
			mh.setData("{report:"+data.toString()+",extrainfo:"+v.getTag()+"}");
			RequestHelper.send(v.getContext(), mh, new EvaluationAnalysisCallback(this));
		}
		
	}
}
