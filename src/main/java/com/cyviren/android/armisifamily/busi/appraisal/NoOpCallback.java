/*
 * Reply handler that ignores every outcome; startTest uses it because the reply to the start
 * request is not needed.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class NoOpCallback implements ResponseCallback {

	NoOpCallback(){
	}
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		
	}

}
