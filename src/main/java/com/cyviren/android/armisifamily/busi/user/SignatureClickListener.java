/*
 * Opens the signature editor with the current signature text. Its result comes back to the
 * activity under request code 10001.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

/**
 * 编辑签名菜单点击事件
 */
class SignatureClickListener implements View.OnClickListener {
    final UserDetailsInfoSimpleActivity activity;

    SignatureClickListener(UserDetailsInfoSimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity,
                UserRegisterSignaturesActivity.class);
        intent.putExtra("userSignatureData", activity.signatureText.getText());
        activity.startActivityForResult(intent,
                10001);
    }
}
