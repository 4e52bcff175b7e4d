/*
 * Forwards every click on the views it is attached to into the login activity's own onClick
 * handler.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

class LoginClickListener implements View.OnClickListener{
    final LoginActivity activity;

    LoginClickListener(LoginActivity act) {
        activity = act;
    }
    
    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
 
}
