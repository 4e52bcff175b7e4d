/*
 * Save handler for the signature screen. Text over 30 characters gets a toast and the screen stays
 * open, while exactly 30 is accepted. Otherwise the text goes into the screen's own intent under
 * userEditSignature and is returned with RESULT_OK before the screen finishes.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * 保存个人签名
 */
class SignatureSaveListener implements View.OnClickListener {
	
	final UserRegisterSignaturesActivity activity;
	
	SignatureSaveListener(UserRegisterSignaturesActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.signatureText.getText().length() > 30) {
			ToastUtil.showToast(v.getContext(), "\u8f93\u5165\u7684\u5b57\u4f53\u8d85\u8fc7\u9650\u5236", 5);
		} else {
			Bundle bundle = new Bundle();
			bundle.putString("userEditSignature", activity.signatureText.getText().toString());
			activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtras(bundle));
			activity.finish();
		}
	}

}
