/*
 * Click listener that dismisses the activity's take-photo-or-album popup.
 */
package com.cyviren.android.armisifamily.common;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	final BaseViewActivity activity;
	PopupDismissListener(BaseViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.popTakePicOrAlbum.dismiss();
	}
}
