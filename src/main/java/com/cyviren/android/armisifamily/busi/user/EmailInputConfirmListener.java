/*
 * Handles confirm on the email input dialog. The typed text is checked with StringUtils.isEmail. A
 * valid address is passed to the activity's bindEmail and shown in the email text. An invalid one
 * shows a toast and clears that text.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;
import android.widget.EditText;

import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.util.StringUtils;

class EmailInputConfirmListener implements DialogInterface.OnClickListener {

	final EmailBindClickListener outerListener;
	private final EditText emailInput;

	EmailInputConfirmListener(EmailBindClickListener emailBindClickListener,
			EditText emailInput) {
		this.outerListener = emailBindClickListener;
		this.emailInput = emailInput;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (StringUtils.isEmail(emailInput.getText().toString())) {
			outerListener.activity.bindEmail(emailInput.getText().toString());
			outerListener.activity.emailText.setText(emailInput.getText()
					.toString());
		} else {
			// Only the text is cleared on this path; the email button's selected state is left as
			// the click listener set it.
			ToastUtil.makeText(outerListener.activity, "邮件格式不正确",
					3).show();
			outerListener.activity.emailText.setText("");
		}
	}

}
