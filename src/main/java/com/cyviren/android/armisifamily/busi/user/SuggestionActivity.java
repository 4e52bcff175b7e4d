/*
 * Shows a free-text feedback screen whose right navigation button sends the text through
 * RequestHelper as an AddAppSuggestion request. initLayout fills the tip with the limit and
 * attaches a TextCounter to the input. The post handler checks the text again before building the
 * request, and SuggestionPostCallback handles the reply.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.text.MessageFormat;

/**
 * 意见反馈界面
 * */
public class SuggestionActivity extends ModuleActivity {
	/**
	 * Used both in the tip text and in the post-time length check, so one change moves both.
	 */
	private final int maxLength = 200;
	EditText inputText;
	String tip;
	String exceedTip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// nav menu
		setNavigationTitle(getString(R.string.suggestion_nav_title));
		setBackButtonVisibility(true);
		setNavigationRightItemTitle(getString(R.string.suggestion_post));
	}

	@Override
	protected void initLayout(ViewGroup container) {
		View view = LayoutInflater.from(this).inflate(R.layout.suggestion_layout, container, true);
		tip = getString(R.string.suggestion_input_tip);
		exceedTip = getString(R.string.suggestion_input_tip_exceed);
		final TextView tipTextView = (TextView) view.findViewById(R.id.suggestion_input_tip);
		// MessageFormat puts the limit, 200, into the tip pattern.
		tipTextView.setText(MessageFormat.format(tip, maxLength));
		inputText = (EditText) view.findViewById(R.id.suggestion_text);
		// control text length & add listener
		inputText.addTextChangedListener(new TextCounter(this, tipTextView));
	}

	@Override
	protected void onNavigationRightCustomItemClicked(View v) {
		final Editable inputStr = inputText.getText();
		// Only a fully empty text is refused; whitespace-only text passes. After that, exactly 200
		// characters is accepted and 201 is refused with a toast.
		if ("".equals(inputStr.toString())) {
			ToastUtil.makeText(this, R.string.suggestion_can_not_empty, 3).show();
		} else if (inputStr.length() > maxLength) {
			ToastUtil.makeText(this, R.string.suggestion_input_tip_exceed, 3).show();
		} else {
			SuggestionBean suggestion = new SuggestionBean();
			// The typed text is stored through setContact, and the bean then supplies both pc and
			// data.
			suggestion.setContact(inputStr.toString());
			// 包装请求
			MessageHeader header = new MessageHeader();
			header.setOpr(0);
			header.setCmd("AddAppSuggestion");
			header.setPc(suggestion.getM(4));
			// Uses the same argument 4 as getM above, with a comma separator.
			String data = suggestion.getVs(",", true, 4);
			header.setData(data.toString());
			// 发送请求
			RequestHelper.send(this, header, new SuggestionPostCallback(this));
		}
	}
}
