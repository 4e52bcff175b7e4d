/*
 * Toggles email binding from a button. Each click flips the button's selected state, and the state
 * before the flip picks the action. A click on a selected button clears the shown email. A click
 * on an unselected button opens an input dialog, whose confirm and cancel listeners get this
 * listener so they can reach the activity.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.util.DialogHelper;

class EmailBindClickListener implements View.OnClickListener {

	final BindSNSActivity activity;

	EmailBindClickListener(BindSNSActivity bindSNSActivity) {
		this.activity = bindSNSActivity;
	}

	@Override
	public void onClick(View v) {
		boolean selected = v.isSelected();
		v.setSelected(!selected);
		if (selected) {
			// 设置绑定结果
			activity.emailText.setText("");
		} else {
			// 显示输入邮箱对话框
			EditText editText = new EditText(activity);
			// Only the characters listed in the register_email_digits resource can be typed into
			// the field.
			editText.setKeyListener(DigitsKeyListener
					.getInstance(activity
							.getString(R.string.register_email_digits)));
			// The button is already selected while this dialog is open, so the cancel listener has
			// to undo the flip.
			DialogHelper
					.showInputDialog(
							activity,
							activity.getString(R.string.setting_text_input_mail),
							activity.getString(R.string.setting_text_quit_confirm),
							activity.getString(R.string.setting_text_quit_cancel),
							new EmailInputConfirmListener(this, editText),
							new EmailInputCancelListener(this), editText,
							-1).show();
		}
	}
}
