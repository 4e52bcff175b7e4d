/*
 * Hides the soft keyboard, then submits the text in the VIP code field through joinVip, or shows a
 * toast when the field is empty.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * Hides the keyboard and submits the entered VIP code.
 */
class VipCodeSubmitListener implements OnClickListener {

	final PersonVipUserActivity activity;

	VipCodeSubmitListener(PersonVipUserActivity v) {
		this.activity = v;
	}

	@Override
	public void onClick(View v) {
		// hide keyboard
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.vipCodeInput.getWindowToken(), 0);

		String vipCode = activity.vipCodeInput.getText().toString();
		// Only an empty string is refused. A code made only of spaces is passed to joinVip as
		// typed.
		if (vipCode == null || vipCode.equals("")) {
			ToastUtil.makeText(activity, "没有输入VipCode!", Toast.LENGTH_LONG);
		} else {
			activity.joinVip(vipCode);
		}
	}
}
