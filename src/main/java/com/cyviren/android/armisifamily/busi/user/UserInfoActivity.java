/*
 * Shows the signed-in user's profile page. initLayout fills the nickname, counters, avatar, level,
 * signature, city and parent state from the cached user, requests the centre statistics, and wires
 * six section buttons whose MyCenterSection tags onClick turns into screen launches. A new
 * background picture follows a fixed path: dealCropPicture loads the cropped image and sets
 * needSave, then onResume sees the flag and calls uploadBackground. needSave survives recreation
 * through saveActivityData and loadActivityData. A successful result for request code 10006 makes
 * refreshUserInfo reread the cached user, and the profile views and userInfo are only filled when
 * the cached user id is non-zero.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.ChildInfo;
import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.AmsUserAvatarAttribute;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ImageSize;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.util.List;

/**
 * 我的
 *
 */
public class UserInfoActivity extends ModuleActivity implements View.OnClickListener {

    /**
     * True only between a successful crop and the next onResume, marking a background image that
     * is shown locally but not yet uploaded.
     */
    private boolean needSave = false;

    /**
     * Null unless the cached user id was non-zero when initLayout ran, in which case onClick
     * passes 0L as the user id.
     */
    UserInfo userInfo;
    TextView parentStateText;

    private TextView nickNameText;

    private TextView signatureText;

    private TextView locationText;

    private AmsUserAvatarAttribute avatarView;
    private ImageButton editBgButton;
    private AmsImageView bgImageView;

    private View.OnClickListener detailMoreClickListener = new OpenUserDetailsListener(this);

    // 我的中心添加 我的分享，我的收藏，我的关注，我的粉丝
    public enum MyCenterSection {
        /**
         * Each value is passed as the "type" extra, so MY_SHARES (0) and MY_FAVOURITE (1) open the
         * same list screen in different modes, as do MY_FOLLOW (2) and MY_FANS (3).
         */
        MY_SHARES(0), // 我的分享
        MY_FAVOURITE(1), // 我的收藏
        MY_FOLLOW(2), // 我的关注
        MY_FANS(3), // 我的粉丝
        MY_PRIVATE_MSG(4), // 我的私信
        MY_FAMILY(5); // 我的家族

        private int value;

        private MyCenterSection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When opened from the menu, the page shows the menu button and finishes on back;
        // otherwise it only shows a back button.
        final boolean fromMenu = getIntent().getBooleanExtra("fromMenu", false);
        setNavigationTitle(getString(R.string.user_info_text_nav_title));
        if (fromMenu) {
            setMenuButtonVisibility(true);
            setDoBackFinished(true);
        } else {
            setBackButtonVisibility(true);
        }

        // 加载我拥有的宝宝
        loadChildren();
        // Any needSave value set before this point is discarded, so a newly created page starts
        // with no pending upload.
        needSave = false;
    }

    @Override
    protected void saveActivityData(Bundle outState) {
        // Keeps a pending background upload across recreation, so onResume can still submit it
        // after the activity is rebuilt.
        outState.putBoolean("needSave", this.needSave);
        super.saveActivityData(outState);
    }

    @Override
    protected void loadActivityData(Bundle savedState) {
        if (savedState != null) {
            // The flag is restored only when a saved bundle exists; a missing key reads as false.
            this.needSave = savedState.getBoolean("needSave");
        }
        super.loadActivityData(savedState);
    }

    @Override
    protected void initLayout(ViewGroup rootView) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated straight into rootView with attach set to true; initView is also handed to the
        // statistics callback.
        View initView = inflater.inflate(R.layout.person_info_layout, rootView, true);

        int pregnancyStatus;
        // Profile views are only filled for a non-zero cached user id, while the section buttons
        // below are wired either way.
        if (CacheHelper.getCurrentUserId() != 0L) {
            userInfo = CacheHelper.getCurrentUser(this);
            String nickName = (String) userInfo.getV(8);

            bgImageView = (AmsImageView) initView.findViewById(R.id.user_info_user_custom_bg_image);
            String bgUrl = (String) userInfo.getV(34);
            // A null or empty URL leaves the layout's default background in place.
            if (bgUrl != null && !"".equals(bgUrl)) {
                bgImageView.displayImage(bgUrl, ImageSize.ImageSizeEnum.Width_320x320);
            }
            editBgButton = (ImageButton) initView.findViewById(R.id.user_info_user_custom_bg_image_edit);
            editBgButton.setVisibility(View.VISIBLE);
            // The edit button and the image itself open pickers through two different listeners.
            editBgButton.setOnClickListener(new PickPictureClickListener3(this));
            bgImageView.setOnClickListener(new SelectLocalPicClickListener(this));

            nickNameText = (TextView) initView.findViewById(R.id.user_info_user_nick_name);
            nickNameText.setText(nickName == null ? "" : nickName);
            TextView coinNum = (TextView) initView.findViewById(R.id.user_info_coinnum);
            // Counters are shown as decimal text, so a value of 12 is displayed as "12".
            coinNum.setText((Integer) userInfo.getV(32) + "");
            TextView integralNum = (TextView) initView.findViewById(R.id.user_info_integralnum);
            integralNum.setText((Integer) userInfo.getV(31) + "");
            ((Button) initView.findViewById(R.id.user_info_user_detail_more_button))
                    .setOnClickListener(detailMoreClickListener);

            avatarView = (AmsUserAvatarAttribute) initView.findViewById(R.id.user_info_user_avatar);
            String avatarUrl = userInfo.getHobby();
            avatarView.setAvatarWithSize(avatarUrl, ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_180x180.getSize()),
                    userInfo.getLevel(), userInfo.getUserAttribute(), AmsUserAvatarAttribute.AvatarSize.Middle,
                    ImageSize.ImageSizeEnum.Width_180x180);

            TextView levelTitleText = (TextView) initView.findViewById(R.id.user_info_level_title);
            Integer levelNum = (Integer) userInfo.getV(33);
            // Levels of zero or below display as level one: 0 gives "LV.1", while 7 gives "LV.7".
            levelTitleText.setText("LV." + (levelNum.intValue() <= 0 ? Integer.valueOf(1) : levelNum));

            signatureText = (TextView) initView.findViewById(R.id.user_info_user_signature);
            Object signature = userInfo.getV(11);
            // A missing signature is shown as empty text rather than the layout's default.
            if (signature != null) {
                signatureText.setText(signature.toString());
            } else {
                signatureText.setText("");
            }
            locationText = (TextView) initView.findViewById(R.id.user_info_location);
            locationText.setText(userInfo.getCity());

            parentStateText = (TextView) initView.findViewById(R.id.user_info_user_parent_state);

            // Here the parent state is described with a null birthday, whereas refreshUserInfo
            // passes the first bound child's birthday.
            pregnancyStatus = Integer.valueOf(userInfo.getAge());
            parentStateText.setText(UserInfo.PregnancyStatus.describeStatus(pregnancyStatus, null));

            // 取用户统计信息
            showLoading("正在加载..");
            // Requests the centre statistics for this user id; UserStatsResultCallback receives
            // initView so it can fill the page when the reply arrives.
            MessageHeader header = new MessageHeader();
            header.setCmd("GetMyCenterInfo");
            header.setData(String.valueOf(userInfo.getUserId()));
            RequestHelper.send(this, header, new UserStatsResultCallback(this, initView));
        }

        // Each button carries its MyCenterSection as tag and shares this activity as click
        // listener, and onClick dispatches on that tag.
        Button myShares = (Button) initView.findViewById(R.id.user_info_button_my_shares);
        myShares.setTag(MyCenterSection.MY_SHARES);
        myShares.setOnClickListener(this);

        Button myFavourite = (Button) initView.findViewById(R.id.user_info_button_my_favourite);
        myFavourite.setTag(MyCenterSection.MY_FAVOURITE);
        myFavourite.setOnClickListener(this);

        Button myFollow = (Button) initView.findViewById(R.id.user_info_button_my_follow);
        myFollow.setTag(MyCenterSection.MY_FOLLOW);
        myFollow.setOnClickListener(this);

        Button myFans = (Button) initView.findViewById(R.id.user_info_button_my_fans);
        myFans.setTag(MyCenterSection.MY_FANS);
        myFans.setOnClickListener(this);

        Button myPrivateMsg = (Button) initView.findViewById(R.id.user_info_button_private_mesage);
        myPrivateMsg.setTag(MyCenterSection.MY_PRIVATE_MSG);
        myPrivateMsg.setOnClickListener(this);

        Button myFamily = (Button) initView.findViewById(R.id.user_info_button_my_family);

        myFamily.setTag(MyCenterSection.MY_FAMILY);
        myFamily.setOnClickListener(this);
        myFamily.setBackgroundResource(R.drawable.grzx_wodejiazucai);

    }

    /**
     * 剪切图片返回带上剪切路径
     */
    @Override
    protected void dealCropPicture(String imageunifiedPath, String clipImagePath) {
        super.dealCropPicture(imageunifiedPath, clipImagePath);
        if (imageunifiedPath != null) {
            // Only a non-null unified path is loaded; the upload itself is deferred to onResume
            // through needSave.
            bgImageView.loadImage(clipImagePath, imageunifiedPath, ImageSize.ImageSizeEnum.Width_320x320, 1);
            this.needSave = true;
        } else {
            ToastUtil.makeText(this, "出现错误，图片为空!", 3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The pending background is uploaded once, on the return from the picker (the result
        // arrives after onStart). The flag is cleared right away so later calls do not resubmit it.
        if (needSave) {
            uploadBackground(bgImageView);
            needSave = false;
        }
    }

    public void uploadBackground(AmsImageView view) {
        // Nothing is sent for a null or hidden view. The listener is attached before submitRequest
        // so the upload result reaches AvatarImageCallback.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            showLoading("上传中..");
            view.setListener(new AvatarImageCallback(this, view));
            view.submitRequest();
        }
    }

    public void updateBgUrl(String url) {
        // Sends the new background URL with operation 2, and SubmitResultCallback gets the same
        // url to use with the reply.
        MessageHeader header = new MessageHeader();
        header.setOpr(2);
        header.setCmd("UpdateUserCenterBgUrl");
        header.setData(url);
        RequestHelper.send(this, header, new SubmitResultCallback(this, url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and code 10006 rereads the cached user so edits
        // made on another screen appear here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 刷新用户信息
                case 10006:
                    refreshUserInfo();
                    break;
            }
        }
    }

    /**
     * 有按钮点击则做对应的系列
     */
    @Override
    public void onClick(View v) {
        Object vtag = v.getTag();
        // Views whose tag is not a MyCenterSection are ignored.
        if (vtag instanceof MyCenterSection) {
            MyCenterSection vt = (MyCenterSection) vtag;
            Intent intent = null;
            switch (vt) {
                case MY_SHARES: // 跳转到我的分享
                case MY_FAVOURITE:
                    intent = new Intent(UserInfoActivity.this, MyShareOrFavouriteActivity.class);
                    intent.putExtra("type", vt.getValue());
                    // userInfo is null when no user was cached at layout time, so 0L is sent in
                    // its place.
                    intent.putExtra("unifiedUserId", userInfo == null ? 0L : userInfo.getUserId());
                    startActivity(intent);
                    break;
                case MY_FOLLOW: // 跳转到我的关注
                case MY_FANS: // 跳转到我的粉丝
                    intent = new Intent(UserInfoActivity.this, MyFollowOrFansActivity.class);
                    intent.putExtra("type", vt.getValue());
                    intent.putExtra("unifiedUserId", userInfo == null ? 0L : userInfo.getUserId());
                    startActivity(intent);
                    break;
                case MY_PRIVATE_MSG: // 跳转到我的私信
                    intent = new Intent(UserInfoActivity.this, MyPrivateMsgActivity.class);
                    intent.putExtra("unifiedUserId", userInfo == null ? 0L : userInfo.getUserId());
                    startActivity(intent);
                    break;
                case MY_FAMILY: // 跳转到我的家族
                    openAddFamily();
                    break;
            }
        }
    }


    /**
     * 加载宝宝信息
     */
    private void loadChildren() {
        // Asks for the children whose guardian is the current cached user id, sent as its decimal
        // string; ChildListParseCallback handles the reply.
        MessageHeader header = new MessageHeader();
        header.setCmd("GetAppChildrenByGuardian");
        header.setPc("ACHL12");
        header.setData(CacheHelper.getCurrentUserId() + "");
        RequestHelper.send(this, header, new ChildListParseCallback(this));
    }

    /**
     * 打开添加家族页面
     */
    private void openAddFamily() {

        Intent intent = new Intent(this, AddFamilyActivity.class);
        startActivity(intent);
    }

    /**
     * 重新设置头像昵称等信息
     */
    private void refreshUserInfo() {
        // Every value is read again from CacheHelper.getCurrentUser, so the page shows what the
        // cache holds after the returning screen; null texts display as empty.
        String nickName = CacheHelper.getCurrentUser(this).getAddress();
        nickNameText.setText(nickName == null ? "" : nickName);

        String avatarUrl = CacheHelper.getCurrentUser(this).getHobby();
        avatarView.setAvatarWithSize(avatarUrl, ImageSize.ImageSizeEnum.getCachedSize(ImageSize.ImageSizeEnum.Width_180x180.getSize()),
                CacheHelper.getCurrentUser(this).getLevel(), CacheHelper.getCurrentUser(this).getUserAttribute(),
                AmsUserAvatarAttribute.AvatarSize.Middle, ImageSize.ImageSizeEnum.Width_180x180);

        String signature = CacheHelper.getCurrentUser(this).getOccupation();
        signatureText.setText(signature == null ? "" : signature);
        String location = CacheHelper.getCurrentUser(this).getCity();
        locationText.setText(location == null ? "" : location);
        int pregnancyStatus = CacheHelper.getCurrentUser(this).getAge();


        // With a non-empty list, the first bound account's birthday is passed to describeStatus; a
        // null or empty list passes null.
        List<ChildInfo> childInfos = CacheHelper.getCurrentUser(this).getBoundAccounts();
        parentStateText.setText(UserInfo.PregnancyStatus.describeStatus(pregnancyStatus,
                (childInfos != null) && (childInfos.size() > 0) ? childInfos.get(0).getBirthday() : null));
    }

}
