/*
 * Click listener whose onClick does nothing; it keeps a reference to the login activity but never
 * uses it.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class LoginNoopClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;

    LoginNoopClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
