package com.cyviren.android.armisifamily.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Builds the app's alert dialogs: a null title or message is left out, and an icon id of 0 or
 * less means no icon. The caller shows the dialog.
 */
public final class DialogHelper {

	public static AlertDialog.Builder buildDialog(Context context, String title, String message,
			String positive, String negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		if (message != null) {
			builder.setMessage(message);
		}
		if (icon > 0) {
			builder.setIcon(icon);
		}
		builder.setPositiveButton(positive, positiveListener);
		builder.setNegativeButton(negative, negativeListener);
		return builder;
	}

	public static AlertDialog createDialog(Context context, String title, String message,
			String positive, String negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, int icon) {
		return buildDialog(context, title, message, positive, negative, positiveListener,
				negativeListener, icon).create();
	}

	/** A single-choice list; a row click goes to itemListener with the row's index. */
	public static AlertDialog createDialog(Context context, String title, String[] items,
			String positive, String negative, DialogInterface.OnClickListener itemListener,
			DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, int icon) {
		return buildDialog(context, title, null, positive, negative, positiveListener,
				negativeListener, icon).setSingleChoiceItems(items, -1, itemListener).create();
	}

	/** A dialog holding the given input view. */
	public static AlertDialog showInputDialog(Context context, String title, String positive,
			String negative, DialogInterface.OnClickListener positiveListener,
			DialogInterface.OnClickListener negativeListener, View input, int icon) {
		return buildDialog(context, title, null, positive, negative, positiveListener,
				negativeListener, icon).setView(input).create();
	}
}
