/*
 * Handles focus on the login name and password fields, which show default strings as placeholders.
 * Gaining focus clears a field that still holds its default, and losing focus restores the default
 * when the field is left empty. The password field also switches input type: it is masked while
 * the user types and plain while it shows the default text. Views other than these two fields are
 * ignored.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyviren.android.armisifamily.R;

class LoginFieldFocusListener implements View.OnFocusChangeListener {
    final LoginActivity loginActivity;

    LoginFieldFocusListener(LoginActivity activity) {
        this.loginActivity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view.getId() == this.loginActivity.loginNameInput.getId()) {
            if (hasFocus) {
                String defaultLoginName = view.getContext().getResources().getString(R.string.defaultLoginName);
                if (this.loginActivity.loginNameInput.getText().toString().equals(defaultLoginName)) {
                    this.loginActivity.loginNameInput.setText("");
                }
            } else if (this.loginActivity.loginNameInput.getText().toString().equals("")) {
                this.loginActivity.loginNameInput.setText(R.string.defaultLoginName);
            }
        } else if (view.getId() == this.loginActivity.passwordInput.getId()) {
            if (hasFocus) {
                String defaultLoginPwd = view.getContext().getResources().getString(R.string.defaultLoginPwd);
                if (this.loginActivity.passwordInput.getText().toString().equals(defaultLoginPwd)) {
                    this.loginActivity.passwordInput.setText("");
                    // 129 is TYPE_CLASS_TEXT combined with TYPE_TEXT_VARIATION_PASSWORD (1 | 128),
                    // so typed characters are masked; the soft keyboard is then requested for the
                    // field.
                    this.loginActivity.passwordInput.setInputType(129);
                    ((InputMethodManager) loginActivity.getSystemService("input_method")).showSoftInput(this.loginActivity.passwordInput, 0);
                }
            } else {
                String defaultLoginPwd = view.getContext().getResources().getString(R.string.defaultLoginPwd);
                // An unchanged default counts as empty here too, so it is reset with input type 1
                // (TYPE_CLASS_TEXT) and stays readable as a placeholder.
                if (this.loginActivity.passwordInput.getText().toString().equals("") || this.loginActivity.passwordInput.getText().toString().equals(defaultLoginPwd)) {
                    this.loginActivity.passwordInput.setInputType(1);
                    this.loginActivity.passwordInput.setText(R.string.defaultLoginPwd);
                }
            }
        }

    }
}
