/*
 * Handles messages for a BaseViewActivity: message 101 schedules an UnbindRunnable one second
 * later, which unbinds the activity's service, and other codes are ignored.
 */
package com.cyviren.android.armisifamily.common;

import android.os.Handler;
import android.os.Message;

class ActivityHandler extends Handler {
	final BaseViewActivity activity;
	ActivityHandler(BaseViewActivity activity){
		this.activity = activity;
	}
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what ==  101) {
    		Handler temp = new Handler();
    		temp.postDelayed(
    				new UnbindRunnable(this),  
                1000);  
        }
    }
}
