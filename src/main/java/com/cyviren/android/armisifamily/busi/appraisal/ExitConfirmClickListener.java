/*
 * Asks the user to confirm leaving a running test. No listener is passed for the negative button,
 * so nothing in this code runs when it is chosen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.util.DialogHelper;

class ExitConfirmClickListener implements View.OnClickListener {
    final AppraisalEqDoingActivity activity;

    ExitConfirmClickListener(AppraisalEqDoingActivity appraisalEqDoingActivity) {
        this.activity = appraisalEqDoingActivity;
    }

    @Override
    public void onClick(View v) {
        // The view's context is captured for ExitDialogListener, which builds its intent from it.
        Context ctx = v.getContext();
        DialogHelper.createDialog(v.getContext(), "确认要退出，不继续测试吗？", null, "是", "否", new ExitDialogListener(this, ctx), null, android.R.drawable.ic_dialog_info).show();
    }
}
