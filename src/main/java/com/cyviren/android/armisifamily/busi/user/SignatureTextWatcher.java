/*
 * After each edit, updates the hint under the signature field with how many of the 30 allowed
 * characters remain.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 个人签名编辑监听
 */
class SignatureTextWatcher implements TextWatcher{
	
	final UserRegisterSignaturesActivity activity;
	
	SignatureTextWatcher(UserRegisterSignaturesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reads the field rather than s; 12 characters give 30 - 12 = 18, and past 30 the count
		// shown goes negative.
		int status = activity.signatureText.getText().length();
		activity.inputTipView.setText("\u8fd8\u53ef\u4ee5\u8f93\u5165" + (30 - status) + "\u4e2a\u5b57");
	}

}
