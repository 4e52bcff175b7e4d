/*
 * Themed dialog showing a progress bar and a message line, inflated from common_loadingdialog in
 * the constructor, so both views exist before create fills them. The static create overloads chain
 * into the six-argument one, defaulting to a determinate bar, not cancelable and no cancel
 * listener. A tracked, uncanceled back-key release calls cancel directly, so any cancel listener
 * fires.
 */
package com.cyviren.android.armisifamily.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;

public class LoadingDialog extends Dialog {

	private ProgressBar progressBar;
	private TextView progressText;
	private LinearLayout contentView;

	/**
	 * Protected, so instances come from create, which applies the loading theme.
	 */
	protected LoadingDialog(Context context, int theme) {
		super(context, theme);
		this.initViews();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public static LoadingDialog create(Context context, CharSequence title, CharSequence message) {
		return LoadingDialog.create(context, title, message, false);
	}

	public static LoadingDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate) {
		return LoadingDialog.create(context, title, message, indeterminate, false, null);
	}

	public static LoadingDialog create(Context context, CharSequence title, CharSequence message, boolean indeterminate,
			boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		LoadingDialog dialog = new LoadingDialog(context, R.style.cyvirenLoadingDialogTheme);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.setTitle(title);
		// progressBar and progressText are set up by initViews in the constructor, so they are
		// never null here.
		dialog.progressBar.setIndeterminate(indeterminate);
		dialog.progressText.setText(message);
		return dialog;
	}

	/**
	 * Sets the message to be displayed in the dialog.
	 * 
	 * @param message the message to be displayed in the dialog.
	 */
	public final void setMessage(String message) {
		progressText.setText(message);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean result = false; //not necessary
		// Only a back release whose press was tracked and not canceled counts; every other key
		// goes to the base Dialog handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.isTracking()
				&& !event.isCanceled()) {
			cancel();
			result = true;
		} else {
			result = super.onKeyUp(keyCode, event);
		}

		return result;
	}

	private void initViews() {
		//initialize the content View
		this.contentView = (LinearLayout) LayoutInflater.from(this.getContext()).inflate(R.layout.common_loadingdialog, null);
		this.progressBar = (ProgressBar) contentView.findViewById(R.id.com_LoadingProgressBar);
		this.progressText = (TextView) contentView.findViewById(R.id.com_LoadingProgressText);
		// Progress starts at 0, which matters only when the bar is determinate.
		this.progressBar.setProgress(0);
		this.setContentView(contentView);

	}

}
