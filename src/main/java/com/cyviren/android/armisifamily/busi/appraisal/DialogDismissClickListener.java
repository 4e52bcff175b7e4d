/*
 * Closes the subject intro dialog when its close button is tapped. It can only be created once the
 * dialog exists, because it keeps that dialog in order to cancel it.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.View;

import com.cyviren.android.armisifamily.common.CustomDialog;

class DialogDismissClickListener implements View.OnClickListener {
    final SubjectIntroClickListener parent;
    private final CustomDialog dialog;

    DialogDismissClickListener(SubjectIntroClickListener subjectIntroClickListener, CustomDialog customDialog) {
        this.parent = subjectIntroClickListener;
        this.dialog = customDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
