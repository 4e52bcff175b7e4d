package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard and toggles the face panel.
 */
class EmojiToggleClickListener implements OnClickListener {

	/** The activity. */
	final PrivateMessageActivity activity;

	/**
	 * Instantiates a new emoji toggle click listener.
	 * 
	 * @param activity
	 *            the activity
	 */
	EmojiToggleClickListener(PrivateMessageActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focusView = activity.getCurrentFocus();
		// The soft keyboard is hidden before the face panel toggles, so the two do not overlap.
		if (focusView != null) {
			imm.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
		}

		// Any state other than VISIBLE counts as hidden.
		boolean shown = activity.faceLayout.getVisibility() == View.VISIBLE ? true : false;
		shown = !shown;

		if (shown) {
			activity.faceLayout.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE, not GONE, so the panel keeps its space in the layout.
			activity.faceLayout.setVisibility(View.INVISIBLE);
		}
		// faceView is told the new state after the visibility changes.
		activity.faceView.toggleFacePanel(shown);
	}
}
