package com.cyviren.android.armisifamily.busi.user;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.message.ResponseContent;
import com.cyviren.android.armisifamily.request.RequestCallBack;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.text.MessageFormat;

/**
 * 意见反馈界面
 * */
public class SuggestionActivity extends ModuleActivity {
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
		tipTextView.setText(MessageFormat.format(tip, maxLength));
		inputText = (EditText) view.findViewById(R.id.suggestion_text);
		// control text length & add listener
		inputText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int len = s.length();
				if (len > maxLength) {
					SpannableString hitText = new SpannableString(MessageFormat.format(exceedTip, maxLength - len));
					hitText.setSpan(new ForegroundColorSpan(Color.RED), MessageFormat.format(exceedTip, maxLength).length() + 1,
							hitText.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
					tipTextView.setText(hitText);
				} else {
					tipTextView.setText(MessageFormat.format(tip, maxLength - len));
				}
			}
		});
	}

	@Override
	protected void onNavigationRightCustomItemClicked(View v) {
		final Editable inputStr = inputText.getText();
		if ("".equals(inputStr.toString())) {
			ToastUtil.makeText(this, R.string.suggestion_can_not_empty, 3).show();
		} else if (inputStr.length() > maxLength) {
			ToastUtil.makeText(this, R.string.suggestion_input_tip_exceed, 3).show();
		} else {
			Suggestion suggestion = new Suggestion();
			suggestion.setContact(inputStr.toString());
			// 包装请求
			MessageHeader header = new MessageHeader();
			header.setOpr(0);
			header.setCmd("AddAppSuggestion");
			header.setPc(suggestion.getM(4));
			StringBuilder data = suggestion.getVs(",", true, 4);
			header.setData(data.toString());
			// 发送请求
			RequestHelper.send(this, header, new RequestCallBack() {
				@Override
				public void process(ResponseContent context) {
					if (ResponseContent.STATE_OK == context.getState()) {
						if (context.getBody() == null) {
						} else {
							ToastUtil.makeText(SuggestionActivity.this, R.string.suggestion_suggestion_post_success, 3).show();
							SuggestionActivity.this.finish();
						}
					} else {
						ToastUtil.makeText(SuggestionActivity.this, R.string.suggestion_suggestion_post_fail, 3).show();
					}
				}
			});
		}
	}
}
