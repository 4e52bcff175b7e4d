/*
 * Builds the personal menu screen for the logged-in user. initLayout inflates the settings layout
 * into the given container, fills the avatar, nickname and signature from
 * CacheHelper.getCurrentUser, and attaches one listener to each menu entry. Each listener is a
 * separate class, created at construction with this activity. Tapping the avatar or the user row
 * runs the same listener. checkLogin sends a user who is not logged in to LoginActivity and
 * reports whether the caller may continue.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;

public class PersonMoreMenuActivity extends ModuleActivity {


    private AmsUserAvatarAttribute avatarView;
    private Button shareButton;
    private Button recommendButton;
    private Button msgNoticeButton;
    private Button feedbackButton;
    private Button consultantButton;
    private Button systemSettingButton;
    private Button vipButton;

    /**
     * These field initialisers run at construction, before initLayout attaches them, and each
     * listener keeps a reference to this activity.
     */
    private View.OnClickListener avatarClickListener = new ProfileMenuClickListener(this);
    private View.OnClickListener vipClickListener = new VipClickListener(this);
    private View.OnClickListener systemSettingClickListener = new SettingClickListener(this);
    private View.OnClickListener shareClickListener = new AppShareClickListener(this);
    private View.OnClickListener recommendClickListener = new AppRecommendClickListener(this);
    private View.OnClickListener msgNoticeClickListener = new NoticeCenterClickListener(this);
    private View.OnClickListener feedbackClickListener = new SuggestionClickListener(this);
    private View.OnClickListener consultantClickListener = new ConsultantClickListener(this);

    @Override
    protected void initLayout(ViewGroup layout) {

        this.setMenuButtonVisibility(true);
        this.setDoBackFinished(true);

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the XML root's layout attributes are not applied. The
        // findViewById calls below rely on this view being added first.
        layout.addView(inflater.inflate(R.layout.person_setting_layout, null));

        setNavigationTitle(getResources().getString(R.string.menuTextName4));
        // The cached user is used without a null check, so this screen needs a cached current
        // user.
        UserInfo user = CacheHelper.getCurrentUser(this);

        avatarView = (AmsUserAvatarAttribute) findViewById(R.id.person_setting_layout_user_Avatar);
        avatarView.setOnClickListener(avatarClickListener);
        // The avatar size is the dimen_60 resource in pixels, truncated to whole pixels by the int
        // cast.
        avatarView.setAvatar(user.getHobby(), (int) getResources().getDimension(R.dimen.dimen_60), user.getLevel(), user.getUserAttribute(), AmsUserAvatarAttribute.AvatarSize.Small);

        View userLayout = findViewById(R.id.person_setting_layout_user_layout);
        userLayout.setClickable(true);
        userLayout.setOnClickListener(avatarClickListener);

        TextView textView = (TextView) findViewById(R.id.person_setting_layout_user_NickName);
        // The nickname shows getAddress() and the signature shows getOccupation(), the same
        // mapping the other-user profile uses.
        textView.setText(user.getAddress());

        textView = (TextView) findViewById(R.id.person_setting_layout_user_Signature);
        textView.setText(user.getOccupation());

        consultantButton = (Button) findViewById(R.id.person_setting_layout_btn_Consulant);
        consultantButton.setOnClickListener(consultantClickListener);
        feedbackButton = (Button) findViewById(R.id.person_setting_layout_btn_feedback);
        feedbackButton.setOnClickListener(feedbackClickListener);
        msgNoticeButton = (Button) findViewById(R.id.person_setting_layout_btn_msgNotice);
        msgNoticeButton.setOnClickListener(msgNoticeClickListener);
        recommendButton = (Button) findViewById(R.id.person_setting_layout_btn_AppRecommend);
        recommendButton.setOnClickListener(recommendClickListener);
        shareButton = (Button) findViewById(R.id.person_setting_layout_btn_shareAppString);
        shareButton.setOnClickListener(shareClickListener);
        systemSettingButton = (Button) findViewById(R.id.person_setting_layout_btn_SystemSetting);
        systemSettingButton.setOnClickListener(systemSettingClickListener);
        vipButton = (Button) findViewById(R.id.person_setting_layout_btn_VIP);
        vipButton.setOnClickListener(vipClickListener);
    }

    /**
     * Returns false after starting LoginActivity when the user is not logged in, so callers can
     * skip their own action on false.
     */
    final boolean checkLogin() {
        if (!CacheHelper.isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            this.startActivity(intent);
            return false;
        } else {
            return true;
        }
    }

}
