/*
 * Dialog subclass with a builder that creates a dialog using the app's custom theme and the given
 * view as its entire content.
 */
package com.cyviren.android.armisifamily.common;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.R;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class CustomDialogBuilder {
		private Context context;

		public CustomDialogBuilder(Context context) {
			this.context = context;
		}

		/**
		 * Each call makes a new dialog but does not show it, so the caller still has to call
		 * show().
		 */
		public CustomDialog createDialog(View view) {
			CustomDialog customDialog = new CustomDialog(context,
					R.style.amsCustomDialogTheme);
			customDialog.setContentView(view);
			return customDialog;
		}
	}
}
