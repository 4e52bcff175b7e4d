/*
 * Next button on the multiple-intelligence intro screen. With a test batch, its difficulty value
 * picks one of three outcomes: a centered toast of the question text, a toast of the hint, or
 * moving on to the doing screen. With no batch, the user is sent to login.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.appraisal.AppraisalRouter.RouteKey;
import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ToastUtil;

class IntroNextListener implements View.OnClickListener {
	final AppraisalMultIntelligenceIntroActivity activity;
	IntroNextListener(AppraisalMultIntelligenceIntroActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if (activity.testBatch != null) {
			int status = activity.testBatch.getDifficulty();
			Toast toast = null;
			// 根据各个状态显示不同的提示文字。
			toast = ToastUtil.makeText(
					v.getContext(), activity.testBatch.getQuestion(),
					5);
			toast.setGravity(Gravity.CENTER, 0, 0);
			// Example: -3 shows the question toast. -1 builds a new toast with the hint, which
			// does not get the centering set above. 0, or any value outside -4..-1, starts the
			// doing screen and finishes this one.
			switch (status) {
			case -4:
				toast.show();
				break;
			case -3:
				toast.show();
				break;

			case -2:
				toast.show();
				break;

			case -1:
				toast = ToastUtil.makeText(
						v.getContext(), activity.testBatch.getHint(),
						5);
				toast.show();
				break;
				
			default:
				// 其他状态跳转到测试页面
				Intent intent = new Intent(v.getContext(),
						AppraisalRouter.activityFor(RouteKey.MULTINTELLIGENCE_TO_DOING));
				intent.putExtra("TEST_BATCH", activity.testBatch);
				intent.putExtra("activityName", "IntroAppraisalActivity");
				activity.startActivity(intent);
				activity.finish();
				break;
			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.putExtra("RETURN_ACTIVITY",
					MenuManager.MenuModule.AppIndex);
			activity.startActivity(intent);
		}
	}
}
