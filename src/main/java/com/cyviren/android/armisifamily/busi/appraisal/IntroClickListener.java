/*
 * Shows a subject's title and description in a custom dialog on the multiple-intelligence doing
 * screen. The subject's position indexes both the activity's titles list and its descriptions
 * list, and the dialog's delete button closes it through DialogDismissListener.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CustomDialog;

class IntroClickListener implements
		View.OnClickListener {
	final AppraisalMultIntelligenceDoingActivity activity;
	private final AppraisalSubject item;
	IntroClickListener(AppraisalMultIntelligenceDoingActivity activity, AppraisalSubject item) {
		this.activity = activity;
		this.item = item;
	}
	@Override
	public void onClick(View v) {
		CustomDialog.CustomDialogBuilder builder = new CustomDialog.CustomDialogBuilder(activity);
		LayoutInflater inflater = LayoutInflater.from(activity);
		View itemView = inflater.inflate(R.layout.appraisal_test_subject_intro, null);
		TextView title = (TextView) itemView.findViewById(R.id.appraisal_test_subject_title);
		TextView content = (TextView) itemView.findViewById(R.id.appraisal_test_subject_cont);
		// Both lookups use the same position, so titles and descriptions must stay index-aligned,
		// and each entry is cast to CharSequence.
		title.setText((CharSequence) activity.titles.get(this.item.getPosition()));
		content.setText((CharSequence) activity.descriptions.get(this.item.getPosition()));
		final CustomDialog customDialog = builder.createDialog(itemView);
		ImageButton delete = (ImageButton) itemView.findViewById(R.id.appraisal_test_subject_del);
		// The listener is attached only after the dialog exists, because it needs that dialog to
		// cancel.
		delete.setOnClickListener(new DialogDismissListener(this, customDialog));
		customDialog.show();
	}
}
