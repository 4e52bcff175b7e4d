/*
 * Validates the login form when a touch on the login control is released. It shows a toast and
 * returns false when the name is blank, when it is neither an e-mail address nor a mobile number,
 * or when the password is blank. Valid input goes to the activity's onLoginButtonClick, whose
 * result becomes the touch result.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity loginActivity;

    LoginTouchListener(LoginActivity activity) {
        loginActivity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Action 1 is MotionEvent.ACTION_UP. Every other action returns false, so down and move
        // events are left unconsumed.
        if (event.getAction() == 1) {
            String loginUserName = ((EditText) this.loginActivity.findViewById(R.id.txtLoginName)).getText().toString();
            if (loginUserName != null && !loginUserName.trim().equals("")) {
                // Stays false for an e-mail account and becomes true only for a valid mobile
                // number, telling the activity which kind of account was typed.
                boolean isMobilePhone = false;
                // the account must be either an e-mail address or a mobile number
                if (!StringUtils.isEmail(loginUserName)) {
                    isMobilePhone = true;
                    boolean mobileValid = StringUtils.isMobile(loginUserName);
                    if (!mobileValid) {
                        ToastUtil.makeText(view.getContext(), "用户帐号必须是电子邮箱或手机号码！", 1).show();
                        return false;
                    }
                }

                String loginUserPWD = ((EditText) this.loginActivity.findViewById(R.id.txtPwd)).getText().toString();
                if (loginUserPWD != null && !loginUserPWD.trim().equals("")) {
                    return this.loginActivity.onLoginButtonClick(isMobilePhone, loginUserName, loginUserPWD, view);
                } else {
                    ToastUtil.makeText(view.getContext(), "请输入密码！", 1).show();
                    return false;
                }
            } else {
                ToastUtil.makeText(view.getContext(), "请输入用户名！", 1).show();
                return false;
            }
        } else {
            return false;
        }
    }
}
