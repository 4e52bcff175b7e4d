/*
 * Shows another user's profile for the id given in the launching intent's "userid" extra.
 * initLayout requests that user with GetUserWithId. showUserInfo then fills the profile layout
 * from the userInfo field, sends the follow-state and stats requests, and wires the buttons.
 * follow and unfollow send Follow and Unfollow requests that pair the current user's id with the
 * viewed user's id. onClick opens the shares, favourites, follow or fans list for the viewed user.
 * Every server call goes through RequestHelper.send with a callback built on this activity, and
 * showUserInfo, loadFollowState, follow and onClick all dereference userInfo, so it must be set
 * before they run.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

public class OtherInfoActivity extends ModuleActivity implements View.OnClickListener {

    /**
     * 用户信息
     */
    UserInfo userInfo;
    TextView parentStateText;
    Button followButton;
    boolean followed;

    /**
     * 需要操作的用户id
     */
    long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setNavigationTitle(this.getString(R.string.user_info_text_nav_title));
        this.setMenuButtonVisibility(false);
        this.setBackButtonVisibility(true);
    }

    @Override
    protected void initLayout(ViewGroup layout) {

        Intent intent = this.getIntent();
        // A missing extra yields 0, which counts as no user: only a toast is shown, and nothing is
        // requested or inflated.
        userId = intent.getLongExtra("userid", 0L);
        if (userId != 0L) {
            loadUserInfo(layout, userId);
        } else {
            ToastUtil.makeText(this, "数据错误", 3).show();
        }
    }


    /**
     * Always returns null; the answer is handled later by UserInfoCallback, which is handed the
     * container layout.
     */
    public UserInfo loadUserInfo(ViewGroup layout, long userId) {
        MessageHeader header = new MessageHeader();
        header.setOpr(3);
        header.setCmd("GetUserWithId");
        header.setData(String.valueOf(userId));
        RequestHelper.send(this, header, new UserInfoCallback(this, layout));
        return null;
    }

    public void showUserInfo(ViewGroup layout) {

        TextView tv;
        AmsUserAvatarAttribute userAvatarView;
        LayoutInflater inflater = LayoutInflater.from(this);
        // With attachToRoot true, inflate returns the root itself, so layoutHuman is layout and
        // the lookups below search the whole container.
        View layoutHuman = inflater.inflate(R.layout.person_info_layout, layout, true);
        layoutHuman.findViewById(R.id.user_info_integral).setVisibility(View.GONE);
        layoutHuman.findViewById(R.id.user_info_integralnum).setVisibility(View.GONE);
        layoutHuman.findViewById(R.id.user_info_coinnum).setVisibility(View.GONE);
        layoutHuman.findViewById(R.id.user_info_gold_coin).setVisibility(View.GONE);

        // The nickname view shows getAddress(), with null turned into an empty string; the
        // location view below passes getCity() through unchanged.
        String name = userInfo.getAddress();
        tv = (TextView) layoutHuman.findViewById(R.id.user_info_user_nick_name);
        tv.setText(name == null ? "" : name);

        // 妈妈状态
        parentStateText = (TextView) layoutHuman.findViewById(R.id.user_info_user_parent_state);
        int age = Integer.valueOf(userInfo.getAge());
        parentStateText.setText(UserInfo.PregnancyStatus.describeStatus(age, null));

        // 用户头像和VIP标志
        userAvatarView = (AmsUserAvatarAttribute) layoutHuman.findViewById(R.id.user_info_user_avatar);
        userAvatarView.setAvatarWithSize(userInfo.getHobby(),
                ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_180x180.getSize()),
                userInfo.getLevel(), userInfo.getUserAttribute(),
                AmsUserAvatarAttribute.AvatarSize.Middle, ImageSize.ImageSizeEnum.Width_180x180);

        // 等级
        tv = (TextView) layoutHuman.findViewById(R.id.user_info_level_title);
        // The level label is "LV." followed by getChildrenCount(), so a count of 5 shows "LV.5".
        tv.setText("LV." + Integer.valueOf(userInfo.getChildrenCount()).toString());

        // 签名
        tv = (TextView) layoutHuman.findViewById(R.id.user_info_user_signature);
        tv.setText(userInfo.getOccupation() == null ? "" : userInfo.getOccupation());

        // 位置信息
        tv = (TextView) layoutHuman.findViewById(R.id.user_info_location);
        tv.setText(userInfo.getCity());

        loadFollowState();

        followButton = (Button) layoutHuman.findViewById(R.id.user_info_other_btn_Watching);
        followButton.setVisibility(View.VISIBLE);
        // follow() and unfollow() are package-private, so listeners in this package such as
        // FollowClickListener can call them.
        followButton.setOnClickListener(new FollowClickListener(this));

        //私信
        Button privateMessageButton = (Button) layoutHuman.findViewById(R.id.user_info_other_btn_send_Private_message);
        privateMessageButton.setOnClickListener(new SendMessageClickListener(this));
        privateMessageButton.setVisibility(View.VISIBLE);

        Button profile = (Button) layoutHuman.findViewById(R.id.user_info_button_my_shares);
        // The tag holds the section, which lets the shared onClick tell the list buttons apart.
        profile.setTag(ProfileSection.MY_SHARES);
        tv = ((TextView) layoutHuman.findViewById(R.id.user_info_my_shares_value_tip));
        // Every "我" in the layout's hint text becomes "TA", so "我的分享" reads "TA的分享".
        tv.setText(((String) tv.getText()).replace("我", "TA"));
        profile.setOnClickListener(this);

        profile = (Button) layoutHuman.findViewById(R.id.user_info_button_my_favourite);
        profile.setTag(ProfileSection.MY_FAVOURITE);
        tv = ((TextView) layoutHuman.findViewById(R.id.user_info_my_favourite_value_tip));
        tv.setText(((String) tv.getText()).replace("我", "TA"));
        profile.setOnClickListener(this);

        profile = (Button) layoutHuman.findViewById(R.id.user_info_button_my_follow);
        profile.setTag(ProfileSection.MY_FOLLOW);
        tv = ((TextView) layoutHuman.findViewById(R.id.user_info_my_follow_value_tip));
        // The follow hint uses its own string resource instead of the character replacement.
        tv.setText(R.string.user_info_text_Ta_follow);
        profile.setOnClickListener(this);

        profile = (Button) layoutHuman.findViewById(R.id.user_info_button_my_fans);
        profile.setTag(ProfileSection.MY_FANS);
        tv = ((TextView) layoutHuman.findViewById(R.id.user_info_my_fans_value_tip));
        tv.setText(((String) tv.getText()).replace("我", "TA"));
        profile.setOnClickListener(this);

        //私信
        Button altermore = (Button) layoutHuman.findViewById(R.id.user_info_button_private_mesage);
        // The private-message and family buttons get a tag but no click listener here, and onClick
        // has no case for their sections.
        altermore.setTag(ProfileSection.MY_PRIVATE_MSG);
        altermore.setBackgroundResource(R.drawable.grzx_wodesixinhui);
        tv = ((TextView) layoutHuman.findViewById(R.id.user_info_private_mesage_tip));
        tv.setText(((String) tv.getText()).replace("我", "TA"));

        //家庭
        altermore = (Button) layoutHuman.findViewById(R.id.user_info_button_my_family);
        altermore.setTag(ProfileSection.MY_FAMILY);
        tv = ((TextView) layoutHuman.findViewById(R.id.user_info_my_family_tip));
        tv.setText(((String) tv.getText()).replace("我", "TA"));

        altermore = (Button) layoutHuman.findViewById(R.id.user_info_user_detail_more_button);
        // moreDetailListener is a field initialiser, so it already exists by the time this method
        // runs.
        altermore.setOnClickListener(moreDetailListener);

        MessageHeader header = new MessageHeader();
        header.setCmd("GetMyCenterInfo");
        header.setData(String.valueOf(userInfo.getUserId()));
        // The stats request is for the same user, and UserStatsCallback is handed the inflated
        // view.
        RequestHelper.send(this, header, new UserStatsCallback(this, layoutHuman));
    }

    public void loadFollowState() {
        MessageHeader header = new MessageHeader();
        header.setOpr(3);
        header.setCmd("GetFollowStateByUserId");
        header.setData(String.valueOf(userInfo.getUserId()));
        RequestHelper.send(this,header,new FollowStateCallback(this));
    }


    /**
     * Reads the userId field, not userInfo, so it does not depend on the profile having loaded.
     */
    final void loadChildren() {

        MessageHeader header = new MessageHeader();
        header.setCmd("GetAppChildrenByGuardian");
        header.setPc("ACHL12");
        header.setData(String.valueOf(userId));
        RequestHelper.send(this, header, new BirthDateCallback(this));

    }

    private View.OnClickListener moreDetailListener = new UserDetailClickListener(this);

    final void follow() {
        MessageHeader header = new MessageHeader();
        header.setOpr(3);
        header.setCmd("Follow");
        // The data is "currentUserId,targetUserId"; for example, 12 and 34 give "12,34". unfollow
        // sends the same shape but takes the target from the userId field.
        header.setData(CacheHelper.getCurrentUserId() + "," + userInfo.getUserId());
        header.setPc("FLW3,FLW2");
        RequestHelper.send(this, header, new FollowSuccessCallback(this));
    }

    final void unfollow() {

        MessageHeader header = new MessageHeader();
        header.setOpr(3);
        header.setCmd("Unfollow");
        header.setData(CacheHelper.getCurrentUserId() + "," + userId);
        header.setPc("FLW3,FLW2");
        RequestHelper.send(this, header, new UnfollowSuccessCallback(this));
    }

    /**
     * The value is passed as the "type" extra, so MY_SHARES sends 0, MY_FAVOURITE 1, MY_FOLLOW 2
     * and MY_FANS 3.
     */
    public enum ProfileSection {

        MY_SHARES(0),
        MY_FAVOURITE(1),
        MY_FOLLOW(2),
        MY_FANS(3),
        MY_PRIVATE_MSG(4),
        MY_FAMILY(5);
        private int value;

        private ProfileSection(int vv) {
            value = vv;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    public void onClick(View view) {

        // Refreshes userId from the loaded profile before it is put into the "unifiedUserId"
        // extra, which needs userInfo to be set.
        userId = userInfo.getUserId();
        Object obj = view.getTag();
        if (obj instanceof ProfileSection) {
            ProfileSection section = (ProfileSection) obj;
            Intent intent;
            // Shares and favourites open one activity, and follows and fans open another; the type
            // extra chooses the list. Any other tag starts nothing.
            switch (section) {
                case MY_SHARES:
                case MY_FAVOURITE:
                    intent = new Intent(this, MyShareOrFavouriteActivity.class);
                    intent.putExtra("type", section.getValue());
                    intent.putExtra("unifiedUserId", userId);
                    this.startActivity(intent);
                    break;
                case MY_FOLLOW:
                case MY_FANS:
                    intent = new Intent(this, MyFollowOrFansActivity.class);
                    intent.putExtra("type", section.getValue());
                    intent.putExtra("unifiedUserId", userId);
                    this.startActivity(intent);
                    break;
            }
        }

    }

}
