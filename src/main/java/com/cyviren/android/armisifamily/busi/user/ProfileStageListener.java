/*
 * Reacts when one of the three pregnancy-stage buttons becomes checked. It marks that button with
 * the selected drawable and the other two as unselected, and records the stage on the cached user
 * through setAge. The baby section is shown only for the have-baby stage.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.widget.CompoundButton;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CacheHelper;

/**
 * 孕育阶段选择监听
 */
class ProfileStageListener implements CompoundButton.OnCheckedChangeListener {
    final UserDetailsInfoSimpleActivity activity;

    ProfileStageListener(UserDetailsInfoSimpleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton,
            boolean isChecked) {
        // Unchecked events are ignored, since the newly checked button sends its own event, and
        // that event redraws all three buttons.
        if (isChecked) {
            UserInfo userInfo = CacheHelper
                    .getCurrentUser(activity);
            // With no cached user a throwaway UserInfo is used, so the stage is drawn but not kept
            // on any cached user.
            if (userInfo == null) { // 特殊情况
                userInfo = new UserInfo();
            }
            // Buttons are told apart by view id; a button matching none of the three changes
            // nothing.
            if (compoundButton.getId() == activity.prepareRadio.getId()) {
                activity.prepareRadio.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.dl_xuanzhong, 0, 0, 0);
                activity.fetationRadio
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.dl_buxuanzhong, 0, 0, 0);
                activity.haveBabyRadio
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.dl_buxuanzhong, 0, 0, 0);
                userInfo.setAge(UserInfo.PregnancyStatus.PREPARED_PREGNANT.getValue());
                // The preparing and pregnant stages hide the baby section.
                activity.babyTopLayout.setVisibility(View.GONE);
            } else if (compoundButton.getId() == activity.fetationRadio.getId()) {
                activity.prepareRadio.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.dl_buxuanzhong, 0, 0, 0);
                activity.fetationRadio
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.dl_xuanzhong, 0, 0, 0);
                activity.haveBabyRadio
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.dl_buxuanzhong, 0, 0, 0);
                userInfo.setAge(UserInfo.PregnancyStatus.PREGNANCY.getValue());
                activity.babyTopLayout.setVisibility(View.GONE);
            } else if (compoundButton.getId() == activity.haveBabyRadio
                    .getId()) {
                activity.prepareRadio.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.dl_buxuanzhong, 0, 0, 0);
                activity.fetationRadio
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.dl_buxuanzhong, 0, 0, 0);
                activity.haveBabyRadio
                        .setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.dl_xuanzhong, 0, 0, 0);
                // In read-only mode the baby section is not shown, but the stage is still
                // recorded.
                if (!activity.readOnly) {
                    activity.babyTopLayout.setVisibility(View.VISIBLE);
                    // This is the same showBabies call that ProfileRowClickListener makes, here
                    // with position 0.
                    activity.showBabies(0);
                }
                userInfo.setAge(UserInfo.PregnancyStatus.BORNED.getValue());
            }
        }
    }
}
