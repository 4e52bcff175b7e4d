/*
 * Gives the login name and password fields placeholder behaviour by keeping a default string in
 * the text itself. Gaining focus clears that default, and losing focus with an empty field puts it
 * back.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cyviren.android.armisifamily.R;

class RegisterFieldFocusListener implements View.OnFocusChangeListener {
	final UserRegisterActivity activity;
	RegisterFieldFocusListener(UserRegisterActivity a){
		activity=a;
	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(v.getId()==activity.loginNameEdit.getId()){
			if(hasFocus){
				String nickStr=v.getContext().getResources().getString(R.string.defaultLoginName);
				if(activity.loginNameEdit.getText().toString().equals(nickStr)){
					activity.loginNameEdit.setText("");
				}
			}else{
				if(activity.loginNameEdit.getText().toString().equals("")){
					activity.loginNameEdit.setText(R.string.defaultLoginName);
				}
			}
		}
		if(v.getId()==activity.pwdEdit.getId()){
			if(hasFocus){
				String pwdStr=v.getContext().getResources().getString(R.string.defaultRegisterPwd);
				if(activity.pwdEdit.getText().toString().equals(pwdStr)){
					activity.pwdEdit.setText("");
					// Masking is switched on only once the default text is cleared, so the
					// placeholder itself never shows as dots.
					activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				}
			}else{
				// Leaving the password field always hides the soft keyboard, whatever the field
				// holds.
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(activity.pwdEdit.getWindowToken(), 0);
				String pwdStr=v.getContext().getResources().getString(R.string.defaultRegisterPwd);
				if(activity.pwdEdit.getText().toString().equals("")||activity.pwdEdit.getText().toString().equals(pwdStr)){
					// The input type goes back to plain text before the default is restored, so
					// the placeholder is readable. A real typed password keeps its masking.
					activity.pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
					activity.pwdEdit.setText(R.string.defaultRegisterPwd);
				}
			}
		}
	}
}
