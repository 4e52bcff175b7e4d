package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.view.View;

import com.cyviren.android.armisifamily.common.TextWatcherAdapter;

/**
 * Shows the clear button only while there is text, and keeps the cursor at the end.
 */
class SearchTextWatcher extends TextWatcherAdapter {
	final MySearchActivity activity;

	SearchTextWatcher(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		activity.listSearchButton.setVisibility("".equals(text.trim()) ? View.GONE : View.VISIBLE);
		Selection.setSelection((Spannable) s, s.length());
	}
}
