/*
 * Each click inflates a new layout, so every input dialog gets its own text field. The dialog's
 * positive button hands that field and the dialog to the activity's checkInviteTarget.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.util.DialogHelper;

/**
 * Invite button: asks for the account to invite, then checks it through checkInviteTarget.
 */
class InviteClickListener implements View.OnClickListener {

	final TaskListAddFamilyActivity activity;

	private final LayoutInflater inflater;

	InviteClickListener(TaskListAddFamilyActivity activity, LayoutInflater inflater) {
		this.activity = activity;
		this.inflater = inflater;
	}

	@Override
	public void onClick(View v) {
		View layout = inflater.inflate(R.layout.alertdialog_myfamily_layout, null);
		// The field is captured as final so the button's listener reads the text typed into this
		// same dialog, not one from an earlier click.
		final EditText input = (EditText) layout.findViewById(R.id.myfamily_input);
		DialogHelper.showInputDialog(activity, null, "\u786e\u8ba4", "\u53d6\u6d88",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The negative button is given no listener.
						activity.checkInviteTarget(input, dialog);
					}
				}, null, layout, -1).show();
	}
}
