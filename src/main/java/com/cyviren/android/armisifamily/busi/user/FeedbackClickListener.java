/*
 * Opens SuggestionActivity when the feedback button is clicked. The page is held so that its
 * context is read only at click time.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

/**
 * 意见反馈
 *
 */
class FeedbackClickListener implements OnClickListener {

	final PersonSettingView owner;
	
	FeedbackClickListener(PersonSettingView owner) {
		this.owner = owner;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(owner.context,SuggestionActivity.class);
		owner.context.startActivity(intent);	
	}
}
