/*
 * Date picker callback that writes the picked date into ChildInfoView's birthday field as text.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 宝宝生日选择完成，写入yyyy-MM-dd
 */
class ChildBirthdaySetListener implements DatePickerDialog.OnDateSetListener {
    final ChildInfoView owner;

    ChildBirthdaySetListener(ChildInfoView owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months count from 0, hence the +1: monthOfYear 0 prints "01". Day and month
        // are zero-padded to two digits.
        owner.birthdayEdit.setText(String.format("%d-%02d-%02d", year, monthOfYear + 1, dayOfMonth));
    }
}
