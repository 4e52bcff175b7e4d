/*
 * Opens the signature editor with the current signature text and waits for its result under
 * request code 10001.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

class SignatureEditClickListener implements View.OnClickListener {
	final UserRegisterImproveActivity activity;
	SignatureEditClickListener(UserRegisterImproveActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent(activity,UserRegisterSignaturesActivity.class);
		intent.putExtra("userSignatureData", activity.signatureText.getText());
		activity.startActivityForResult(intent,10001);		
	}
}
