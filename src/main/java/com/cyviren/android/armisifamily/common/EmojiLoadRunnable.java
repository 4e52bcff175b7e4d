/*
 * Runnable that loads emoji data into the shared EmojiManager instance, passing it the activity.
 */
package com.cyviren.android.armisifamily.common;

import com.cyviren.android.armisifamily.emoji.EmojiManager;

class EmojiLoadRunnable implements Runnable{
	final BaseViewActivity activity;
	EmojiLoadRunnable(BaseViewActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		EmojiManager.getInstance().load(this.activity);
	}
}
