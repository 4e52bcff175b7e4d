/*
 * Decides the EQ intro screen's next-button action from the loaded test batch: no batch sends the
 * user to login; otherwise the batch difficulty picks between a toast and moving on to the doing
 * screen.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ToastUtil;

class AppraisalEqIntroNextListener implements View.OnClickListener {
  final AppraisalEqIntroActivity activity;

  AppraisalEqIntroNextListener(AppraisalEqIntroActivity paramactivity) {
    activity = paramactivity;
  }

  @Override
  public void onClick(View paramView) {
    Intent localIntent;
    if (activity.testBatch != null) {
      int i = activity.testBatch.getDifficulty();
      Toast localToast = ToastUtil.makeText(paramView.getContext(), activity.testBatch.getQuestion(), 5);
      localToast.setGravity(17, 0, 0);
      // Difficulty -4, -3 or -2 shows the question text, -1 shows the hint, and any other value,
      // say 0 or 3, starts the doing screen and closes this one.
      switch (i) {
        case -4:
        case -3:
        case -2:
          localToast.show();
          break;
        case -1:
          ToastUtil.makeText(paramView.getContext(), activity.testBatch.getHint(), 5).show();
          break;
        default:
          localIntent = new Intent(paramView.getContext(), AppraisalRouter.activityFor(AppraisalRouter.RouteKey.EQ_TO_DOING));
          localIntent.putExtra("TEST_BATCH", activity.testBatch);
          localIntent.putExtra("activityName", "IntroAppraisalActivity");
          activity.startActivity(localIntent);
          activity.finish();
          break;
      }
    } else {
      // The login screen is told to return to the app index, and this screen is left open beneath
      // it.
      localIntent = new Intent(activity, LoginActivity.class);
      localIntent.putExtra("RETURN_ACTIVITY", MenuManager.MenuModule.AppIndex);
      activity.startActivity(localIntent);
    }
  }
}
