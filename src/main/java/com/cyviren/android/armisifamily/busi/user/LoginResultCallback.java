/*
 * Handles the reply to a login request. On success with data, it shows the server message, builds
 * a UserInfo from the JSON payload, may replace an unknown role level with a default, hides the
 * loading indicator and hands the user to the login activity. Otherwise it hides the indicator and
 * shows the message in a toast with a failure suffix.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

import org.json.JSONObject;

class LoginResultCallback implements ResponseCallback {
    final LoginActivity loginActivity;
    private final boolean applyDefaultType;
    private final int defaultTypeValue;

    LoginResultCallback(LoginActivity activity, boolean reset, int defaultValue) {
        this.loginActivity = activity;
        this.applyDefaultType = reset;
        this.defaultTypeValue = defaultValue;
    }

    @Override
    public void process(boolean success, Context context, Object eventData, float percentage, int noopCode, String noopReason, int loginType, Packet packet) {
        if (success && eventData != null) {
            Toast toast = ToastUtil.makeText(context, noopReason, 1);
            toast.show();

            JSONObject contextJson = (JSONObject) eventData;
            UserInfo logonUser = new UserInfo(contextJson);
            // The default level applies only when the reply's level equals FamilyRole.UnKnown and
            // the callback was built with the reset flag set.
            if (logonUser.getLevel() == FamilyRole.UnKnown.getCode() && this.applyDefaultType) {
                logonUser.setLevel(this.defaultTypeValue);
            }

            this.loginActivity.hideLoading();
            this.loginActivity.handleLoginResult(logonUser);
        } else {
            this.loginActivity.hideLoading();
            // A null message shows an empty toast rather than the suffix on its own.
            ToastUtil.makeText(context, noopReason == null ? "" : new StringBuilder(String.valueOf(noopReason)).append(" 登录失败！").toString(), 1).show();
        }

    }
}
