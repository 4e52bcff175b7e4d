/*
 * Opens a date picker dialog whenever the birthday field is clicked. The dialog starts on today's
 * date, and the chosen date goes to the listener supplied at construction.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

// 弹出Dialog，然后选择生日
class BirthdayClickListener implements View.OnClickListener {
    final ChildInfoView owner;
    private final DatePickerDialog.OnDateSetListener dateSetListener;

    BirthdayClickListener(ChildInfoView owner, DatePickerDialog.OnDateSetListener listener) {
        this.owner = owner;
        this.dateSetListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no adjustment
        // is needed.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        new DatePickerDialog(v.getContext(), dateSetListener, mYear, mMonth,
                mDay).show();
    }
}
