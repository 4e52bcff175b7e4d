/*
 * Builds the personal settings page. createView inflates the layout, finds each view and binds a
 * click listener to it. loadData then fills the avatar, nickname and signature from the cached
 * current user. Each listener class holds this page and reads its context, host, tip view or
 * ensureLoggedIn only when clicked. sendMessage reports this page's id to another component over a
 * Messenger.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ActivityHost;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.BasePage;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;

/**
 * The Class PersonSettingView.
 */
public class PersonSettingView extends BasePage {
	/**
	 * These views are set in createView and stay null until then.
	 */
	private AmsUserAvatarAttribute avatarView;
	private TextView nickNameView;
	private TextView signatureView;
	private Button consultantButton;
	private Button feedbackButton;
	private Button msgNoticeButton;
	private Button appRecommendButton;
	private Button shareAppButton;
	private Button systemSettingButton;
	private Button vipButton;
	
	/**
	 * The listeners are built during field initialization, before the constructor body runs. They
	 * touch the page's state only when a click arrives, which is after createView has bound them.
	 */
	private OnClickListener userInfoClickListener=new UserInfoClickListener(this);
	private OnClickListener vipClickListener=new VipClickListener2(this);
	private OnClickListener systemSettingClickListener= new SettingClickListener2(this);
	private OnClickListener shareAppClickListener= new ShareAppClickListener(this);
	private OnClickListener appRecommendClickListener=new AppRecommendClickListener2(this);
	private OnClickListener msgNoticeClickListener = new NoticeClickListener(this);
	private OnClickListener feedbackClickListener = new FeedbackClickListener(this);
	private OnClickListener consultantClickListener = new ConsultantClickListener2(this);
	/**
	 * This field is package-private so that NoticeClickListener can clear it. createView also
	 * hands it to MenuManager for the unread count.
	 */
	TextView msgNoticeTipView;
	
	public PersonSettingView(Context activity,ActivityHost activityHost) {
		super(activity,activityHost);
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyviren.android.armisifamily.common.BasePage#sendMessage(android
	 * .os.Messenger, android.os.Messenger)
	 */
	@Override
	public void sendMessage(Messenger responder, Messenger replyTo) {
		try {
			// The responder receives message code 101 with this page's pageId in arg1, and
			// answers to replyTo. A RemoteException is only printed, so the reply is lost without
			// a retry.
			Message msg = Message.obtain(null, 101);
			msg.replyTo = replyTo;
			msg.arg1 = this.pageId;
			responder.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyviren.android.armisifamily.common.BasePage#createView()
	 */
	@Override
	public void createView() {
		// This must run before loadData, which writes to the views found here.
		rootView = LayoutInflater.from(context).inflate(R.layout.person_setting_layout, null);

		avatarView = (AmsUserAvatarAttribute) rootView.findViewById(R.id.person_setting_layout_user_Avatar);
		avatarView.setOnClickListener(userInfoClickListener);
		
		// The whole user row, not just the avatar, opens the user-info page through the same
		// listener.
		View userInfoLayout= rootView.findViewById(R.id.person_setting_layout_user_layout);
		userInfoLayout.setClickable(true);
		userInfoLayout.setOnClickListener(userInfoClickListener);
		
		nickNameView = (TextView) rootView.findViewById(R.id.person_setting_layout_user_NickName);
		signatureView = (TextView) rootView.findViewById(R.id.person_setting_layout_user_Signature);

		consultantButton = (Button) rootView.findViewById(R.id.person_setting_layout_btn_Consulant);
		consultantButton.setOnClickListener(consultantClickListener);
		
		feedbackButton = (Button) rootView.findViewById(R.id.person_setting_layout_btn_feedback);
		feedbackButton.setOnClickListener(feedbackClickListener);
		
		msgNoticeButton = (Button)rootView.findViewById(R.id.person_setting_layout_btn_msgNotice);
		msgNoticeButton.setOnClickListener(msgNoticeClickListener);
		msgNoticeTipView = (TextView) rootView.findViewById(R.id.person_setting_layout_btn_msgNotice_num_tip);
		// The tip starts empty. loadData(true) sets it to "new", the unread count (MenuManager)
		// to the count, and only NoticeClickListener clears it again.
		msgNoticeTipView.setText("");
		MenuManager.getInstance(context).setMessageNumTip(msgNoticeTipView);
		
		appRecommendButton = (Button) rootView.findViewById(R.id.person_setting_layout_btn_AppRecommend);
		appRecommendButton.setOnClickListener(appRecommendClickListener);		
		shareAppButton = (Button) rootView.findViewById(R.id.person_setting_layout_btn_shareAppString);
		shareAppButton.setOnClickListener(shareAppClickListener);
		systemSettingButton = (Button) rootView.findViewById(R.id.person_setting_layout_btn_SystemSetting);
		systemSettingButton.setOnClickListener(systemSettingClickListener);
		vipButton = (Button)rootView.findViewById(R.id.person_setting_layout_btn_VIP);
		vipButton.setOnClickListener(vipClickListener);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyviren.android.armisifamily.common.BasePage#loadData(boolean)
	 */
	@Override
	public void loadData(boolean hasNew) {
		reloadFlag = true;
		super.loadData(hasNew);
		
		// The cached current user supplies every shown field. getHobby is passed as the avatar
		// source and getAddress as the nickname, as the code stands.
		UserInfo user = CacheHelper.getCurrentUser(context);
		// The dimension is truncated to whole pixels; for example, 60.5 becomes 60.
		avatarView.setAvatar(user.getHobby(), (int) context.getResources().getDimension(R.dimen.dimen_60), user.getLevel(), user.getUserAttribute(),
				AmsUserAvatarAttribute.AvatarSize.Small);
		nickNameView.setText(user.getAddress());
		signatureView.setText(user.getOccupation());
		
		// When hasNew is false, the tip keeps whatever text it already had; it is not cleared
		// here.
		if(hasNew){
			msgNoticeTipView.setText("new");
		}
	}
	
	/**
	 * Returns true when the user is logged in. Otherwise it starts LoginActivity through the host
	 * for a result, using the menu manager's current menu code as the request code. It then
	 * returns false so the calling listener (user info, settings or VIP) stops.
	 */
	final boolean ensureLoggedIn() {
		if (!CacheHelper.isLoggedIn()) {
			Intent intent = new Intent(context, LoginActivity.class);
			host.startActivityForResult(intent, MenuManager.getInstance(context).getMenuCode());
			return false;
		}
 	    return true;
	}
	
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see com.cyviren.android.armisifamily.common.BasePage#getTitle()
	 */
	@Override
	public String getTitle() {
		// The title is filled from a string resource only when it is null or empty, so a title set
		// earlier is kept. The base getTitle then returns it.
		if(title==null || title.equals("")){
			title = context.getResources().getString(R.string.menuTextName4);
		}
		return super.getTitle();
	}
}
