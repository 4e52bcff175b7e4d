/*
 * Forwards clicks on the login button to the login activity's own onClick, passing the clicked
 * view unchanged.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;


    LoginButtonClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        loginActivity.onClick(view);
    }
}
