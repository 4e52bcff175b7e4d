/*
 * Click handler that opens the registration screen's date picker, passing it the date-set listener
 * given at construction so the chosen date reaches that listener.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 日期选择监听
 */
class DateClickListener implements View.OnClickListener{
	
	final UserRegisterSuccessActivity activity;
	
	private final DatePickerDialog.OnDateSetListener listener;
	
	DateClickListener(UserRegisterSuccessActivity activity, DatePickerDialog.OnDateSetListener listener){
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		activity.showDatePicker(listener);

	}

}
