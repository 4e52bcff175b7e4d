/*
 * Turns the text typed into the picker's new-tag field into a user label when Enter is released.
 * It first hides the soft keyboard, then ignores empty input and rejects text longer than 10
 * characters with a toast. Otherwise it creates the label through the activity, clears the field,
 * moves focus to the hidden view and adds the label.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyviren.android.armisifamily.busi.tasklist.TaskListLabel;
import com.cyviren.android.armisifamily.common.ToastUtil;

class TagInputKeyListener implements android.view.View.OnKeyListener
{
	final CommunityListTagActivity activity;
	
	TagInputKeyListener(CommunityListTagActivity parent) {
		this.activity = parent;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Action 1 is KeyEvent.ACTION_UP, so pressing and releasing Enter once adds one label.
		if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == 1) {// 当按下的是ENTER时,触发
			String label = ((EditText) v).getText().toString();

			// Hide the soft keyboard
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.newTagInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

			if (label == null || "".equals(label)) {
				return false;
			}
			if (label.length() > 10) {// 不能超过10个字
				ToastUtil.showToast(v.getContext(), "自定义标签不能超过10个字符", 2);
				return false;
			} else {
				TaskListLabel tlb = activity.createLabel(label);
				activity.newTagInput.setText("");
				// 将焦点移到隐藏的视图上
				activity.hiddenFocusView.requestFocus();

				activity.addUserLabel(tlb);
			}
		}
		// Every path returns false, so the key event is never consumed.
		return false;
	}
}
