/*
 * Shows a dialog describing the current subject. Its title and body come from the test activity's
 * titleByChoice and descriptionByChoice, both looked up by the subject's position.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CustomDialog;

class SubjectIntroClickListener implements View.OnClickListener {
    final AppraisalEqDoingActivity activity;
    private final AppraisalSubject subject;

    SubjectIntroClickListener(AppraisalEqDoingActivity appraisalEqDoingActivity, AppraisalSubject appraisalSubject) {
        this.activity = appraisalEqDoingActivity;
        this.subject = appraisalSubject;
    }

    @Override
    public void onClick(View v) {
        CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
        View viewInfo = LayoutInflater.from(activity).inflate(R.layout.appraisal_test_subject_intro, null);
        TextView title = (TextView) viewInfo.findViewById(R.id.appraisal_test_subject_title);
        TextView cont = (TextView) viewInfo.findViewById(R.id.appraisal_test_subject_cont);
        // Both lookups use getPosition, so the activity's collections must hold an entry at that
        // position.
        title.setText((CharSequence) activity.titleByChoice.get(subject.getPosition()));
        cont.setText((CharSequence) activity.descriptionByChoice.get(subject.getPosition()));
        // The dialog is built before the close button is wired, because DialogDismissClickListener
        // needs this dialog instance to cancel it.
        CustomDialog dialog = builder.createDialog(viewInfo);
        ((ImageButton) viewInfo.findViewById(R.id.appraisal_test_subject_del)).setOnClickListener(new DialogDismissClickListener(this, dialog));
        dialog.show();
    }
}
