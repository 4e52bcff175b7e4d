/*
 * Manages linking the account to Sina Weibo, QZone and an email address. Tapping a platform button
 * asks to unbind when ShareSDK already holds a valid authorization for it, and otherwise starts
 * SSO authorization with this activity as listener. ShareSDK's callbacks are turned into Messages
 * and handled on the Handler's thread, where a successful one sends Bind3rdAccount with the
 * platform token, user id and nickname. Loading bind info, unbinding and binding email each send
 * one command whose reply goes to a callback holding this activity. The bind and unbind callbacks
 * are kept in fields and reused for every request.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.RequestHelper;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.util.DialogHelper;
import com.cyviren.android.armisifamily.util.StringUtils;

import java.util.Date;
import java.util.HashMap;

public class BindSNSActivity extends ModuleActivity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
    Button sinaWeiboButton;
    Button qqSpaceButton;
    Button emailButton;
    TextView sinaWeiboStatus;
    TextView qqSpaceStatus;
    TextView emailText;

    /**
     * arg1 code used by onError; onComplete and onCancel use the literals 1 and 3 for the same
     * slot.
     */
    private static final int MSG_ERROR = 2;

    private Handler messageHandler;

    /**
     * Set in onClick to QZone.NAME when QZone is tapped, and to SinaWeibo.NAME otherwise.
     */
    String platformName;
    /**
     * Nickname sent with the last bind, after the fallback to the platform's display name.
     */
    String nickname;


    ResponseCallback bindCallback = new QZoneBindResultCallback(this);
    ResponseCallback unbindCallback = new QZoneUnbindResultCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationTitle(getString(R.string.bind_sns_nav_title));
        setBackButtonVisibility(true);

        // The Handler is created on the thread running onCreate, so handleMessage runs there
        // rather than on the thread that calls the ShareSDK listener methods.
        messageHandler = new Handler(this);
    }

    @Override
    protected void initLayout(ViewGroup view) {
        // Inflates into the root content view, not the view passed in.
        ViewGroup contentViewGroup = this.getRootContentView();

        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(R.layout.bind_sns_layout, contentViewGroup, true);

        sinaWeiboButton = (Button) contentView.findViewById(R.id.bind_sns_button_sina_weibo);
        sinaWeiboStatus = (TextView) contentView.findViewById(R.id.bind_sns_textview_sina_weibo);
        qqSpaceButton = (Button) contentView.findViewById(R.id.bind_sns_button_qq_space);
        qqSpaceStatus = (TextView) contentView.findViewById(R.id.bind_sns_textview_qq_space);

        sinaWeiboButton.setOnClickListener(this);
        qqSpaceButton.setOnClickListener(this);


        emailButton = (Button) contentView.findViewById(R.id.bind_sns_button_email);
        emailText = (TextView) contentView.findViewById(R.id.bind_sns_txt_email_contont);
        emailButton.setOnClickListener(new EmailBindClickListener(this));

        UserInfo user = CacheHelper.getCurrentUser(this);
        // A non-empty getSignature() counts as a bound email: the button is shown selected and
        // disabled, so it cannot be bound again.
        if (user != null && !StringUtils.isEmpty(user.getSignature())) {
            emailButton.setSelected(true);
            emailButton.setEnabled(false);
            emailText.setText(user.getSignature());
        } else {
            emailText.setText("");
        }


        loadBindInfo();

    }


    private void loadBindInfo() {
        MessageHeader mhead = new MessageHeader();
        mhead.setOpr(3);
        mhead.setCmd("Get3rdAccountBindInfo");
        RequestHelper.send(this, mhead, new BoundAccountsCallback(this));
    }

    private void bindThirdParty(String thridPartyName, String token, String userId , String name) {
        // Platform values go into the bean's own fields: the platform user id into mobile, the
        // token into email, and the platform code into age, with the current user id and the
        // current time set alongside.
        ThirdPartyUserBean userBean = new ThirdPartyUserBean();
        userBean.setMobile(userId);
        userBean.setName(name);
        userBean.setEmail(token);
        userBean.setUserId(CacheHelper.getCurrentUserId());
        userBean.setBirthday(new Date());

        // For a name matching neither platform, age is left unset.
        if (SinaWeibo.NAME.equals(thridPartyName))
            userBean.setAge(UserInfo.SnsPlatform.SINA_WEIBO.getValue());
        else if (QZone.NAME.equals(thridPartyName))
            userBean.setAge(UserInfo.SnsPlatform.QZONE.getValue());

        MessageHeader mhead = new MessageHeader();
        mhead.setCmd("Bind3rdAccount");
        // Both calls use indices 1 to 6 and a ',' separator, so the header pc and the data cover
        // the same six fields.
        mhead.setPc(userBean.getMs(",", 1, 2, 3, 4, 5, 6));
        mhead.setData(userBean.getVs(",", true, 1, 2, 3, 4, 5, 6));
        RequestHelper.send(this, mhead, bindCallback);
    }


    final void unbindThirdParty(String thridPartyName ) {

        MessageHeader mhead = new MessageHeader();
        // The data is the platform code as a string; for a name matching neither platform, no data
        // is set.
        mhead.setOpr(2);
        mhead.setCmd("UnBind3rdAccount");

        if (SinaWeibo.NAME.equals(thridPartyName))
            mhead.setData(new StringBuilder().append(UserInfo.SnsPlatform.SINA_WEIBO.getValue()).toString());
        else if (QZone.NAME.equals(thridPartyName))
            mhead.setData(new StringBuilder().append(UserInfo.SnsPlatform.QZONE.getValue()).toString());

        RequestHelper.send(this, mhead, unbindCallback);
    }

    final void bindEmail(String email) {
        MessageHeader mhead = new MessageHeader();
        mhead.setOpr(2);
        mhead.setCmd("BindEmail");
        mhead.setData(email);
        // The email is handed to the callback together with the activity.
        RequestHelper.send(this, mhead, new SnsBindResultCallback(this, email));

    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // arg1 1 marks success, arg2 carries ShareSDK's action code, and obj carries the platform
        // for handleMessage.
        Message msg = new Message();
        msg.arg1 = 1;
        msg.arg2 = i;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();

        Message msg = new Message();
        msg.arg1 = MSG_ERROR;
        msg.arg2 = i;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Message msg = new Message();
        msg.arg1 = 3;
        msg.arg2 = i;
        msg.obj = platform;
        messageHandler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only arg1 1 acts here; error and cancel messages reach this switch and pass through
        // without any action.
        switch (msg.arg1) {
            case 1: {
                Platform plat = (Platform) msg.obj;
                nickname = plat.getDb().get("nickname");
                // A missing, empty or literal "null" nickname is replaced; e.g. a QZone login with
                // no nickname sends the R.string.qzone text instead.
                if (nickname == null || nickname.length() <= 0 || "null".equals(nickname))
                    nickname = platformDisplayName(plat);

                bindThirdParty(plat.getName(), plat.getDb().getToken(), plat.getDb().getUserId(), nickname);
            }
            break;
        }

        // Returning false lets the Handler go on to its own handleMessage, which does nothing on a
        // plain Handler.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The SDK is initialised before getPlatform is called in platformForButton.
        ShareSDK.initSDK(this);
        Platform plat = platformForButton(v.getId());
        if (plat != null) {

            platformName = SinaWeibo.NAME;
            if (QZone.NAME.equals(plat.getName()))
                platformName = QZone.NAME;

            // A valid platform is already authorized, so the tap offers to unbind, and
            // UnbindSnsClickListener receives the platform on confirm.
            if (plat.isValid()) {
                Dialog confirmDialog = DialogHelper.createDialog(
                        this,
                        "改操作会注销掉用户帐号",
                        null,
                        "确定",
                        "取消",
                        new UnbindSnsClickListener(this, plat),
                        null,
                        -1
                );
                confirmDialog.show();
            } else if (QZone.NAME.equals(plat.getName())) {
                // A new QZone instance is authorized with SSO enabled; its result arrives in
                // onComplete, onError or onCancel.
                QZone qzone = new QZone(this);
                qzone.SSOSetting(true);
                qzone.setPlatformActionListener(this);

                qzone.authorize();
            } else if (SinaWeibo.NAME.equals(plat.getName())) {
                SinaWeibo sina = new SinaWeibo(this);
                sina.SSOSetting(true);
                sina.setPlatformActionListener(this);

                sina.authorize();
            }
        }
    }


    /**
     * Returns null for any id other than the two platform buttons, so onClick ignores the tap.
     */
    private Platform platformForButton(int buttonId) {
        Platform ret = null;
        String platName = null;
        switch (buttonId) {
            case R.id.bind_sns_button_sina_weibo:
                platName = SinaWeibo.NAME;
                break;
            case R.id.bind_sns_button_qq_space:
                platName = QZone.NAME;
                break;
        }
        if (platName != null) {
            ret = ShareSDK.getPlatform(this, platName);
        }

        return ret;
    }

    private String platformDisplayName(Platform plat) {
        String ret = null;
        if (plat != null) {
            String platName = plat.getName();
            if (platName != null) {
                int textId = 0;
                if (SinaWeibo.NAME.equals(platName))
                    textId = R.string.sinaweibo;
                else if (QZone.NAME.equals(platName))
                    textId = R.string.qzone;

                // A platform other than the two known ones falls back to its raw name.
                ret = textId == 0 ? platName : this.getResources().getString(textId);
            }
        }

        return ret;
    }
}
