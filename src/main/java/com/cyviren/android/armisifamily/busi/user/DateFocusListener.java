/*
 * Focus handler that opens the registration screen's date picker with the stored date-set listener
 * whenever its view gains focus.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog;
import android.view.View;

/**
 * 日期选择监听
 */
class DateFocusListener implements View.OnFocusChangeListener{
	
	final UserRegisterSuccessActivity activity;
	
	private final DatePickerDialog.OnDateSetListener listener;
	
	DateFocusListener(UserRegisterSuccessActivity activity, DatePickerDialog.OnDateSetListener listener){
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Losing focus also fires this callback, and the check keeps the picker from opening then.
		if(hasFocus) {
			activity.showDatePicker(listener);
		}
	}

}
