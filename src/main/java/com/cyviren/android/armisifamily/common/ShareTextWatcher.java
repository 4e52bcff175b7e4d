/*
 * Text watcher that refreshes the share screen's remaining-character label after every edit.
 */
package com.cyviren.android.armisifamily.common;

import android.text.Editable;
import android.text.TextWatcher;

class ShareTextWatcher implements TextWatcher {
	final AmsShareActivity shareActivity;

	ShareTextWatcher(AmsShareActivity shareActivity) {
		this.shareActivity = shareActivity;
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

		// The remaining count is 512 minus the current length: 20 typed characters show 492, and
		// text longer than 512 gives a negative number.
		shareActivity.countView.setText("还能输入"
				+ (512 - shareActivity.contentEdit.getText().length()) + "字");

	}
}
