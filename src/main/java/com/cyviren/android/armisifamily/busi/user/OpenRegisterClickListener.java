/*
 * Opens the registration screen when clicked. It starts the screen for a result, with the current
 * MenuManager menu code as the request code, so the result comes back to the login activity tagged
 * with that code.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.MenuManager;

class OpenRegisterClickListener implements View.OnClickListener {
    final LoginActivity loginActivity;


    OpenRegisterClickListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent registerIntent = new Intent(view.getContext(), UserRegisterActivity.class);
        this.loginActivity.startActivityForResult(registerIntent, MenuManager.getInstance((Context) loginActivity).getMenuCode());
    }
}
