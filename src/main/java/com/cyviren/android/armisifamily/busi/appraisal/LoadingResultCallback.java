/*
 * Reply handler for loadMaxBatch that dismisses the activity's loading indicator and forwards good
 * results to an AppraisalResultCallback.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.busi.appraisal.CustomClickListener.AppraisalResultCallback;
import com.cyviren.android.armisifamily.common.ModuleActivity;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class LoadingResultCallback implements ResponseCallback {

	private final ModuleActivity activity;
	private final AppraisalResultCallback callback;
	LoadingResultCallback(ModuleActivity  activity, AppraisalResultCallback callback){
		this.activity = activity;
		this.callback = callback;
	}
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		// Runs before the success check so the indicator shown in loadMaxBatch is hidden even when
		// the request fails; a failed or empty reply is then dropped without notice.
		activity.hideLoading();
		if (success && result != null) {	
			callback.onResult(success, result,packet);
		}
	}

}
