package com.cyviren.android.armisifamily.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.popuwindows.MenuActivity;
import com.cyviren.android.armisifamily.util.ScreenMetrics;

import java.util.ArrayList;
import java.util.List;

public class MenuManager extends BaseAdapter implements Clearable {

	private static final MenuManager instance = new MenuManager();

	Context context;
	private final List menuItems = new ArrayList(1);
	private final MenuViews menuViews = new MenuViews();
	private final ArrayList stackActivities = new ArrayList();
	private final ArrayList activeActivities = new ArrayList();
	private final ArrayList menuActivities = new ArrayList();
	private int unreadCount;
	MenuModule moduleType = MenuModule.ShareTaskList;

	private String fromMenuType = "fromStartMenuType";
	private int menuCode = 0x0000573B;

	private Activity parentActivity;
	Activity currentActivity;

	private MenuManager() {
		menuItems.clear();
		menuItems.add("菜单");
		stackActivities.clear();
		activeActivities.clear();
		menuActivities.clear();
		moduleType = MenuModule.ShareTaskList;

	}

	public String getFromMenuType() {
		if (fromMenuType == null || fromMenuType.equals("")) {
			fromMenuType = "fromStartMenuType";
		}

		return fromMenuType;
	}

	public int getMenuCode() {
		if (menuCode <= 0) {
			menuCode = 0x0000573B;
		}

		return menuCode;
	}

	public static final MenuManager getInstance(Context context) {
		if (instance.context == null) {
			instance.context = context;
		}

		return instance;
	}

	public static final void resetInstance(Context context) {
		if (instance != null) {
			instance.context = context;
			instance.unreadCount = 0;
		}
	}

	public int getCount() {
		return menuItems.size();
	}

	public Object getItem(int index) {
		return menuItems.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int index, View convertView, ViewGroup viewGroup) {
		if (convertView != null || menuViews.rootLayout != null) {
			// reuse view
		} else {

			menuViews.rootLayout = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.menutree_new, null);

			menuViews.logoImg = (ImageView) menuViews.rootLayout
					.findViewById(R.id.menuLogoImg);
			if (CacheHelper.defaultCount <= 0
					&& context instanceof Activity) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) context).getWindowManager().getDefaultDisplay()
						.getMetrics(dm);

				ScreenMetrics.init(context, dm);
			}

			RelativeLayout.LayoutParams logoImgLp = (RelativeLayout.LayoutParams) menuViews.logoImg
					.getLayoutParams();
			logoImgLp.leftMargin = (CacheHelper.cacheVersion - menuViews.logoImg
					.getDrawable().getMinimumWidth()) / 2;
			menuViews.logoImg.setLayoutParams(logoImgLp);

			menuViews.homeBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuHome);
			menuViews.consultantBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuConsultant);
			menuViews.evaluationBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuEvaluation);
			menuViews.messageBoxBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuMessageBox);
			menuViews.myWatchingBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuMywatching);
			menuViews.personCenterBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuPersonCenterBtn);
			menuViews.babyBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menubaby);
			menuViews.topicBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuImgbtnTopic);

			menuViews.statisticsBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuStatisticsBtn);
			menuViews.performListBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuPerformList);

			menuViews.msgLayout = (ViewGroup) menuViews.rootLayout
					.findViewById(R.id.menuMsgLayout);
			menuViews.myWatchingLayout = (ViewGroup) menuViews.rootLayout
					.findViewById(R.id.menuMyWatchingLayout);

			menuViews.messageNumTip = (TextView) menuViews.rootLayout
					.findViewById(R.id.menuMessageNumTip);
			menuViews.myWatchingNumTip = (TextView) menuViews.rootLayout
					.findViewById(R.id.menuMyWatchingNumTip);

			menuViews.myWatchingNumTip.setVisibility(View.GONE);
			menuViews.messageNumTip.setVisibility(View.GONE);

			menuViews.menuSettingBtn = (Button) menuViews.rootLayout
					.findViewById(R.id.menuBtnSetting);

			refreshUnreadBadge();
		}

		return menuViews.rootLayout;

	}

	public void bindMenuView(View menuView, MenuModule menuModule) {
		menuViews.rootLayout = (LinearLayout) menuView;
		menuViews.evaluationBtn = (Button) menuView
				.findViewById(R.id.module_menu_buttom_menu3_btn);
		menuViews.myWatchingBtn = (Button) menuView
				.findViewById(R.id.module_menu_buttom_menu2_btn);
		menuViews.personCenterBtn = (Button) menuView
				.findViewById(R.id.module_menu_buttom_menu4_btn);
		menuViews.babyBtn = (Button) menuView
				.findViewById(R.id.module_menu_buttom_menu1_btn);

		this.moduleType = menuModule;
		applyMenuStyle();

		menuViews.babyBtn.setClickable(true);
		menuViews.babyBtn.setOnClickListener(new ShareTaskClickListener(this));

		menuViews.personCenterBtn.setClickable(true);
		menuViews.personCenterBtn
				.setOnClickListener(new PersonCenterClickListener(this));

		MyFavoriteClickListener favoriteClickListener = new MyFavoriteClickListener(
				this);
		menuViews.myWatchingBtn.setOnClickListener(favoriteClickListener);

		menuViews.evaluationBtn.setClickable(true);
		menuViews.evaluationBtn.setOnClickListener(new EvaluationClickListener(
				this));
	}

	public void setButtonsClickable(boolean flag) {
		if (menuViews == null || menuViews.rootLayout == null) {
			return;
		}

		if (flag) {
			menuViews.homeBtn.setClickable(true);
			menuViews.babyBtn.setClickable(true);
			menuViews.topicBtn.setClickable(true);
			menuViews.menuSettingBtn.setClickable(true);
			menuViews.msgLayout.setClickable(true);
			menuViews.messageBoxBtn.setClickable(true);
			menuViews.performListBtn.setClickable(true);
			menuViews.personCenterBtn.setClickable(true);
			menuViews.myWatchingLayout.setClickable(true);
			menuViews.myWatchingLayout.setClickable(true);
			menuViews.myWatchingBtn.setClickable(true);
			menuViews.statisticsBtn.setClickable(true);
			menuViews.consultantBtn.setClickable(true);
			menuViews.evaluationBtn.setClickable(true);
		} else {
			menuViews.homeBtn.setClickable(false);
			menuViews.babyBtn.setClickable(false);
			menuViews.topicBtn.setClickable(false);
			menuViews.menuSettingBtn.setClickable(false);
			menuViews.msgLayout.setClickable(false);
			menuViews.messageBoxBtn.setClickable(false);
			menuViews.performListBtn.setClickable(false);
			menuViews.personCenterBtn.setClickable(false);
			menuViews.myWatchingLayout.setClickable(false);
			menuViews.myWatchingLayout.setClickable(false);
			menuViews.myWatchingBtn.setClickable(false);
			menuViews.statisticsBtn.setClickable(false);
			menuViews.consultantBtn.setClickable(false);
			menuViews.evaluationBtn.setClickable(false);
		}
	}

	public void setCurrentActivity(Activity activity) {
		if (currentActivity != null) {
			currentActivity.finish();
		}
		currentActivity = null;

		this.currentActivity = activity;
	}

	public void showLogoutDialog(String reason) {
		if (currentActivity == null || currentActivity.isFinishing()) {
			return;
		}

		BaseViewActivity act = null;

		act = (BaseViewActivity) currentActivity;
		if (act != null) {
			act.showLogoutDialog(reason);
		} else {

			try {
				AlertDialog.Builder build = new AlertDialog.Builder(
						currentActivity);
				build.setTitle(null);
				build.setMessage(reason);
				build.setPositiveButton("确定", new LogoutDialogClickListener(
						this));
				build.create().show();
			} catch (Exception e) {
				Log.i("ss" + "Logout eerr:", "", e);
			}
		}
	}

	public void addToStack(Activity activity) {
		stackActivities.add(activity);
	}

	public void addActivity(Activity activity) {
		activeActivities.add(activity);
		menuActivities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activeActivities.remove(activity);
	}

	public void removeFinishedActivity(Activity activity) {
		activeActivities.remove(activity);
	}

	public boolean isStackEmpty() {
		return activeActivities.size() < 1;
	}

	public void setParentActivity(Activity activity) {
		if (parentActivity != null) {
			parentActivity.finish();
		}

		this.parentActivity = activity;
	}

	public void logout() {
		if (parentActivity != null) {
			parentActivity.finish();
		}

		if (currentActivity != null) {
			currentActivity.finish();
		}

		for (int i = 0; i < stackActivities.size(); i++) {
			Activity tmp = (Activity) stackActivities.get(i);
			tmp.finish();
		}

		stackActivities.clear();

		if (menuViews != null && menuViews.consultantBtn != null) {
			resetMenuStyle();
		}

		finishAllActivities();
	}

	public void finishAllActivities() {
		Activity act = null;
		for (int i = 0; i < activeActivities.size(); i++) {
			act = (Activity) activeActivities.get(i);
			if (act.equals(currentActivity)) {
				continue;
			}

			act.finish();
			act = null;
		}

		activeActivities.clear();

		for (int j = 0; j < menuActivities.size(); j++) {
			act = (Activity) menuActivities.get(j);
			if (act.equals(currentActivity) || act instanceof MenuActivity) {
				continue;
			}

			act.finish();
			act = null;
		}

		menuActivities.clear();
	}

	public void clear() {

	}

	public final void addUnreadCount(int count) {
		if (menuViews == null) {
			return;
		}

		if (menuViews.messageNumTip == null) {
			unreadCount += count;
		} else if (count == -1) {
			menuViews.messageNumTip.setVisibility(View.GONE);
		} else {
			unreadCount += count;
			refreshUnreadBadge();
		}
	}

	/** The person-centre tab's notice tip shows the unread count as the old menu's tip did. */
	public final void setMessageNumTip(TextView tip) {
		menuViews.messageNumTip = tip;
		refreshUnreadBadge();
	}

	private final void refreshUnreadBadge() {
		if (unreadCount > 0) {
			menuViews.messageNumTip.setVisibility(View.VISIBLE);
			if (unreadCount > 99) {
				menuViews.messageNumTip.setText("99+");
			} else {
				menuViews.messageNumTip.setText(unreadCount + "");
			}
		}
	}

	private void applyMenuStyle() {
		if (menuViews.babyBtn != null) {
			menuViews.babyBtn
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.cd_qinziku_nor, 0, 0);
			menuViews.babyBtn.setBackgroundDrawable(null);
			menuViews.babyBtn.setTextColor(context.getResources().getColor(
					R.color.traincourse_color9));
		}

		if (menuViews.evaluationBtn != null) {
			menuViews.evaluationBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_baobaoceping_nor, 0, 0);
			menuViews.evaluationBtn.setBackgroundDrawable(null);
			menuViews.evaluationBtn.setTextColor(context.getResources()
					.getColor(R.color.traincourse_color9));
		}

		if (menuViews.myWatchingBtn != null) {
			menuViews.myWatchingBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_wodeshoucang_nor, 0, 0);
			menuViews.myWatchingBtn.setTextColor(context.getResources()
					.getColor(R.color.traincourse_color9));
		}

		if (menuViews.personCenterBtn != null) {
			menuViews.personCenterBtn.setCompoundDrawablesWithIntrinsicBounds(
					0, R.drawable.cd_gengduo_pre, 0, 0);
			menuViews.personCenterBtn.setBackgroundDrawable(null);
			menuViews.personCenterBtn.setTextColor(context.getResources()
					.getColor(R.color.traincourse_color9));
		}

		switch (moduleType) {
		case ShareTaskList:
			menuViews.babyBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_qinziku_pre, 0, 0);
			menuViews.babyBtn.setTextColor(Color.WHITE);
			break;
		case ShareTopic:
			menuViews.topicBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_baobaoceping_nor, 0, 0, 0);
			menuViews.topicBtn.setTextColor(Color.WHITE);
			break;
		case MyTaskList:
			menuViews.performListBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_baobaoceping_nor, 0, 0, 0);
			menuViews.performListBtn.setTextColor(Color.WHITE);
			break;
		case Evalution:
			menuViews.evaluationBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_baobaoceping_pre, 0, 0);
			menuViews.evaluationBtn.setTextColor(Color.WHITE);
			break;
		case MessageCenter:
			menuViews.messageBoxBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_baobaoceping_nor, 0, 0, 0);
			menuViews.messageBoxBtn.setTextColor(Color.WHITE);
			break;
		case MyFavorite:
			menuViews.myWatchingBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_wodeshoucang_pre, 0, 0);
			menuViews.myWatchingBtn.setTextColor(Color.WHITE);
			break;
		case Consultant:
			menuViews.consultantBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_baobaoceping_pre, 0, 0);
			menuViews.consultantBtn.setTextColor(Color.WHITE);
			break;
		case PersonCenter:
			menuViews.personCenterBtn
					.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.cd_gengduo_pre, 0, 0);
			menuViews.personCenterBtn.setTextColor(Color.WHITE);
			break;
		case Statics:
			menuViews.statisticsBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_baobaoceping_pre, 0, 0);
			menuViews.statisticsBtn.setTextColor(Color.WHITE);
			break;
		case AppIndex:
			menuViews.homeBtn.setCompoundDrawablesWithIntrinsicBounds(0,
					R.drawable.cd_qinziku_pre, 0, 0);
			menuViews.homeBtn.setTextColor(Color.WHITE);
			break;
		default:
			break;
		}

	}

	final boolean checkLogin() {
		boolean flag = true;

		if (!CacheHelper.isLoggedIn()) {
			flag = false;

			Intent intent = new Intent(context, LoginActivity.class);
			context.startActivity(intent);
		}

		return flag;
	}

	private void resetMenuStyle() {
		if (menuViews.babyBtn != null) {
			menuViews.babyBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_qinziku_pre, 0, 0, 0);
			menuViews.babyBtn.setBackgroundDrawable(null);
			menuViews.babyBtn.setTextColor(context.getResources().getColor(
					R.color.menuTextColor));
		}

		if (menuViews.homeBtn != null) {
			menuViews.homeBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_qinziku_pre, 0, 0, 0);
			menuViews.homeBtn.setBackgroundDrawable(null);
			menuViews.homeBtn.setTextColor(context.getResources().getColor(
					R.color.menuTextColor));
		}

		if (menuViews.consultantBtn != null) {
			menuViews.consultantBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_qinziku_pre, 0, 0, 0);
			menuViews.consultantBtn.setBackgroundDrawable(null);
			menuViews.consultantBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.evaluationBtn != null) {
			menuViews.evaluationBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_baobaoceping_pre, 0, 0, 0);
			menuViews.evaluationBtn.setBackgroundDrawable(null);
			menuViews.evaluationBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.messageBoxBtn != null) {
			menuViews.messageBoxBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_qinziku_pre, 0, 0, 0);
			menuViews.messageBoxBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.myWatchingBtn != null) {
			menuViews.myWatchingBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_wodeshoucang_pre, 0, 0, 0);
			menuViews.myWatchingBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.personCenterBtn != null) {
			menuViews.personCenterBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_gengduo_pre, 0, 0, 0);
			menuViews.personCenterBtn.setBackgroundDrawable(null);
			menuViews.personCenterBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.menuSettingBtn != null) {
			menuViews.menuSettingBtn.setBackgroundResource(R.drawable.cd_gengduo_pre);
		}

		if (menuViews.topicBtn != null) {
			menuViews.topicBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_gengduo_pre, 0, 0, 0);
			menuViews.topicBtn.setBackgroundDrawable(null);
			menuViews.topicBtn.setTextColor(context.getResources().getColor(
					R.color.menuTextColor));
		}

		if (menuViews.statisticsBtn != null) {
			menuViews.statisticsBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_gengduo_pre, 0, 0, 0);
			menuViews.statisticsBtn.setBackgroundDrawable(null);
			menuViews.statisticsBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.performListBtn != null) {
			menuViews.performListBtn.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.cd_gengduo_pre, 0, 0, 0);
			menuViews.performListBtn.setBackgroundDrawable(null);
			menuViews.performListBtn.setTextColor(context.getResources()
					.getColor(R.color.menuTextColor));
		}

		if (menuViews.msgLayout != null) {
			menuViews.msgLayout.setBackgroundDrawable(null);
		}

		if (menuViews.myWatchingLayout != null) {
			menuViews.myWatchingLayout.setBackgroundDrawable(null);
		}
	}

	private static class MenuViews implements Clearable {
		private LinearLayout rootLayout;
		private ImageView logoImg;
		private Button homeBtn;
		private Button consultantBtn;
		private Button evaluationBtn;
		private Button messageBoxBtn;
		private Button myWatchingBtn;
		private Button personCenterBtn;
		private Button babyBtn;
		private Button topicBtn;
		private Button statisticsBtn;
		private Button performListBtn;
		private Button menuSettingBtn;
		private ViewGroup msgLayout;
		private ViewGroup myWatchingLayout;
		private TextView messageNumTip;
		private TextView myWatchingNumTip;

		public void clear() {
			homeBtn = null;
			consultantBtn = null;
			evaluationBtn = null;
			messageBoxBtn = null;
			myWatchingBtn = null;
			personCenterBtn = null;
			menuSettingBtn = null;
			babyBtn = null;
			topicBtn = null;
			statisticsBtn = null;
			performListBtn = null;
			logoImg = null;
			msgLayout = null;
			myWatchingLayout = null;
			rootLayout = null;
			messageNumTip = null;
			myWatchingNumTip = null;
		}

	}

	public static enum MenuModule {
		ShareTaskList(0), ShareTopic(1), ShareRanking(2), MyTaskList(3), Evalution(
				4), MessageCenter(5), MyFavorite(6), Consultant(7), PersonCenter(
				8), Statics(9), Setting(10), BabyPlan(11), AppIndex(12);

		int code;

		MenuModule(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}

		public static final MenuModule fromCode(int code) {
			MenuModule moduleType;
			switch (code) {
			case 0:
				moduleType = MenuModule.ShareTaskList;
				break;
			case 1:
				moduleType = MenuModule.ShareTopic;
				break;
			case 2:
				moduleType = MenuModule.ShareRanking;
				break;
			case 3:
				moduleType = MenuModule.MyTaskList;
				break;
			case 4:
				moduleType = MenuModule.Evalution;
				break;
			case 5:
				moduleType = MenuModule.MessageCenter;
				break;
			case 6:
				moduleType = MenuModule.MyFavorite;
				break;
			case 7:
				moduleType = MenuModule.Consultant;
				break;
			case 8:
				moduleType = MenuModule.PersonCenter;
				break;
			case 9:
				moduleType = MenuModule.Statics;
				break;
			case 10:
				moduleType = MenuModule.Setting;
				break;
			case 11:
				moduleType = MenuModule.BabyPlan;
				break;
			case 12:
				moduleType = MenuModule.AppIndex;
				break;
			default:
				moduleType = MenuModule.ShareTaskList;
			}

			return moduleType;
		}

	}

	public static enum TrackingEvent {
		User_Register_Choose_Role(0), User_Register_Choose_Parent(1), ShareTaskList_Cick_Hot_Task(
				2), TaskList_Create_TaskList_Name(3), TaskList_Create_TaskList_LabelName(
				4), TaskList_Create_TaskList_Task(5), TaskList_Create_TaskList(
				6), TaskList_Active_Click(7), TaskList_Edit_Task(8), TaskList_Lock_Task(
				9), TaskList_Finished_Task(10), TaskList_SendMsg_Task(11), TaskList_Task_Active_Frequency(
				12), TaskList_create_Task(13), TaskList_create_Task_ImageUrl(
				14), TaskList_Save(15), User_Add_Family(16), App_First_Start(
				17), Appraisal_EQ(18), Appraisal_MultIntelligence(19), App_Create_ShortCut_Screen(
				20);

		int code;

		TrackingEvent(int code) {
			this.code = code;
		}

		public int getCode() {
			return code;
		}
	}

}
