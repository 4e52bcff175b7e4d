/*
 * Runs the screen for sharing a user's content to one chosen social platform. initLayout reads a
 * serialized UserInfo, a platform name and a platform id from the launching intent, and prefills
 * an editable text from the user's nickname. When the item is enabled it turns off the send button
 * and starts an image upload request. Pressing the right navigation button checks the
 * 512-character limit, then shareToPlatform builds an OnekeyShare silently for that platform from
 * the edited text, shareUrl and the cropped image path, and the activity finishes.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Intent;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.net.NetConfig;

import java.io.File;

public class AmsShareActivity extends ModuleActivity {
    /**
     * Read from the "shareItem" extra in initLayout. Its isEnabled flag chooses whether the share
     * carries an image and shareUrl or only plain text.
     */
    UserInfo shareItem;
    EditText contentEdit;
    TextView countView;
    AmsImageView imageView;
    /**
     * Added to the shared text, and used as the title, image and site URL in the enabled branch of
     * shareToPlatform.
     */
    String shareUrl;
    private Intent intent;
    private String platformName;
    /**
     * Compared against ShareType values. It is 0 when the "platFormId" extra is missing, and 0
     * matches no constant.
     */
    private int platformId;


    /**
     * The numeric ids that platformId is matched against through getValue. The values are not
     * contiguous (29 and 31 to 33 are absent, and the last is 99), so ordinal() does not equal
     * getValue().
     */
    public enum ShareType {
        ShareTypeSinaWeibo(1),
        ShareTypeTencentWeibo(2),
        ShareTypeSohuWeibo(3),
        ShareType163Weibo(4),
        ShareTypeDouBan(5),
        ShareTypeQQSpace(6),
        ShareTypeRenren(7),
        ShareTypeKaixin(8),
        ShareTypePengyou(9),
        ShareTypeFacebook(10),
        ShareTypeTwitter(11),
        ShareTypeEvernote(12),
        ShareTypeFoursquare(13),
        ShareTypeGooglePlus(14),
        ShareTypeInstagram(15),
        ShareTypeLinkedIn(16),
        ShareTypeTumblr(17),
        ShareTypeMail(18),
        ShareTypeSMS(19),
        ShareTypeAirPrint(20),
        ShareTypeCopy(21),
        ShareTypeWeixiSession(22),
        ShareTypeWeixiTimeline(23),
        ShareTypeQQ(24),
        ShareTypeInstapaper(25),
        ShareTypePocket(26),
        ShareTypeYouDaoNote(27),
        ShareTypeSohuKan(28),
        ShareTypePinterest(30),
        ShareTypeFlickr(34),
        ShareTypeDropbox(35),
        ShareTypeVKontakte(36),
        ShareTypeWeixiFav(37),
        ShareTypeYiXinSession(38),
        ShareTypeYiXinTimeline(39),
        ShareTypeYiXinFav(40),
        ShareTypeAny(99),
        ;
        private  int value=0;
        private ShareType(int value) {
            this.value=value;
        }

        public int getValue() {
            return value;
        }
    }
    /**
     * Used for both the remaining-character counter and the send-time check. Length is
     * String.length(), which counts UTF-16 units.
     */
    private final int MAX_CONTENT_LENGTH = 512;

    /**
     * Created during field initialization with this activity, but it only receives events once
     * initLayout attaches it to contentEdit.
     */
    TextWatcher textWatcher = new ShareTextWatcher(this);


    @Override
    protected void initLayout(ViewGroup parent) {
        setBackButtonVisibility(true);
        setNavigationRightItemTitle(getString(R.string.tasklist_share_send));
        setNavigationTitle(getString(R.string.share));

        // 初始化内容
        View view = LayoutInflater.from(this).inflate(
                R.layout.tasklist_share_layout, parent, false);
        parent.addView(view);
        contentEdit = (EditText) view.findViewById(R.id.tasklist_share_content);
        // The listener is attached before setText on the next lines, so the watcher also sees the
        // prefilled nickname.
        contentEdit.addTextChangedListener(textWatcher);
        imageView = (AmsImageView) view.findViewById(R.id.tasklist_share_image);
        countView = (TextView) view.findViewById(R.id.tasklist_share_count);
        intent = getIntent();
        shareItem = (UserInfo) intent.getSerializableExtra("shareItem");
        platformName = intent.getStringExtra("platFormName");
        // Defaults to 0 when absent.
        platformId = intent.getIntExtra("platFormId", 0);
        contentEdit.setText(shareItem.getNickname());
        // Remaining count is the limit minus the nickname length; for example, a 12-character
        // nickname gives 512 - 12 = 500.
        countView.setText("还能输入" + (MAX_CONTENT_LENGTH - shareItem.getNickname().length()) + "字");
        if (shareItem.isEnabled()) {
            imageView.setVisibility(View.VISIBLE);
            // The send button is disabled before the upload is requested. Nothing in this class
            // turns it back on.
            btnCustom.setEnabled(false);
            // The request data is "<phone>,<platformId>", for example "…,6" for the
            // ShareTypeQQSpace value, and the avatar URL is passed as the command.
            uploadShareImage(shareItem.getPhone() + "," + platformId, shareItem.getAvatarUrl());

        }
    }


    // 快速分享
    private void shareToPlatform(boolean silent, String platform) {
        try {
            String siteUrl = null;
            // siteUrl stays null unless the profile and its time field are both present. That
            // value then becomes the default title, target and site URL.
            if (shareItem.getProfile() != null && shareItem.getProfile().getTime() != null)
                siteUrl = shareItem.getProfile().getTime();
            OnekeyShare oks = new OnekeyShare();

            // 分享时Notification的图标和文字
            oks.setNotification(R.drawable.icon, getString(R.string.app_name));
            oks.setTitle(getString(R.string.share));
            oks.setTitleUrl(siteUrl);
            oks.setUrl(siteUrl);
            oks.setSiteUrl(siteUrl);
            if (shareItem.isEnabled()) {
                oks.setImagePath(NetConfig.appName + File.separator + imageView.getCropUrl());
                String token = shareItem.getToken();
                String content = contentEdit.getText().toString();
                // With a non-empty token, every occurrence of the token in the text is followed by
                // shareUrl. For example, "go #t# now" with token "#t#" becomes "go #t# <shareUrl>
                // now". Otherwise shareUrl is appended at the end.
                if (token != null && token.length() > 0)
                    oks.setText(content.replace(token, token + " " + shareUrl + " "));
                else
                    oks.setText(content + " " + shareUrl + " ");
                oks.setTitleUrl(shareUrl);
                // An image URL is set for every platform except the ShareTypeQQSpace id (6).
                if (
                        platformId != ShareType.ShareTypeQQSpace.getValue()
                        ) {
                    oks.setImageUrl(shareUrl);
                }
                // For the three Weixi ids (22, 23 and 37), the title becomes the token, share type
                // 4 is set, and all three URL setters point at shareUrl. This replaces the siteUrl
                // values set earlier.
                if (
                        platformId == ShareType.ShareTypeWeixiFav.getValue()
                                || platformId == ShareType.ShareTypeWeixiSession.getValue()
                                || platformId == ShareType.ShareTypeWeixiTimeline.getValue()
                        ) {
                    oks.setTitle(shareItem.getToken());
                    oks.setShareType(4);
                    oks.setSiteUrl(shareUrl);
                    oks.setUrl(shareUrl);
                    oks.setTitleUrl(shareUrl);
                }
            } else
                oks.setText(contentEdit.getText().toString());
            oks.setCallback(new SharePlatformListener(this));
            if (shareItem.getProfile() != null) {
                String shareSiteUrl = shareItem.getProfile().getContent();
                oks.setSite(shareSiteUrl);
            }
            oks.setComment(getString(R.string.share));
            oks.setSite(getString(R.string.app_name));

            // Both values come from the caller. The send button passes silent = true and the
            // platform name from the intent.
            oks.setSilent(silent);
            oks.setPlatform(platform);
            oks.show(this);
        } catch (Exception e) {
            Log.e("快速分享:" + platform, String.valueOf(e.getMessage()));
        }
    }


    private void uploadShareImage(String address, String url) {
        // The loading indicator is shown before the request is sent. Results go to
        // ShareImageLoadCallback, which is given this activity.
        showLoading("正在生成分享图片..");
        MessageHeader messageHeader = new MessageHeader();
        messageHeader.setCmd(url);
        messageHeader.setData(address);
        RequestHelper.send(this, messageHeader, new ShareImageLoadCallback(this));
    }

    @Override
    protected void onNavigationRightCustomItemClicked(View v) {
        // Text over 512 characters shows a toast and leaves the screen open. Otherwise the share
        // is launched and finish() follows right after show() returns.
        if (contentEdit.getText().toString().length() > MAX_CONTENT_LENGTH)
            ToastUtil.makeText(this, "内容超过" + MAX_CONTENT_LENGTH + "个字", Toast.LENGTH_SHORT).show();
        else {
            shareToPlatform(true, platformName);
            finish();
        }
    }

}
