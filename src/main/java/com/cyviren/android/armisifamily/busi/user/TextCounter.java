/*
 * After each edit, updates a counter label with the characters left out of 200, or with the
 * activity's exceed tip once the limit is passed.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.text.Editable;
import android.widget.TextView;

import com.cyviren.android.armisifamily.common.TextWatcherAdapter;

import java.text.MessageFormat;

/**
 * 输入计数器
 */
class TextCounter extends TextWatcherAdapter {
    final SuggestionActivity activity;
    private final TextView counterView;

    TextCounter(SuggestionActivity activity, TextView counterView) {
        this.activity = activity;
        this.counterView = counterView;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // For example, 185 characters give 15, which MessageFormat puts into activity.tip; 201
        // characters give -1 and show exceedTip instead.
        int leftCount = 200
                - activity.inputText.getText().length();
        if (leftCount < 0) {
            counterView.setText(activity.exceedTip);
        } else {
            counterView.setText(MessageFormat.format(activity.tip, leftCount));
        }
    }
}
