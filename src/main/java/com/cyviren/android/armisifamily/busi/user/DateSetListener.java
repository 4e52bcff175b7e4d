/*
 * Date picker callback for the registration screen. It stores the picked birthday as a Date, shows
 * it as text and marks it as picked.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * 生日选择完成，写入yyyy-MM-dd
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserRegisterSuccessActivity activity;

    DateSetListener(UserRegisterSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        // clear() zeroes the time fields copied from the current moment, so birthDate falls at
        // midnight with no leftover hours, minutes or milliseconds.
        calendar.clear();
        calendar.set(year, monthOfYear, dayOfMonth);
        activity.birthDate = calendar.getTime();
        activity.birthdayText.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
        // The flag tells the activity a date was chosen, as distinct from an untouched default.
        activity.birthdayPicked = true;
    }
}
