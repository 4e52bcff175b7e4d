/*
 * Reacts when one of three stage radio buttons becomes checked. It gives the checked button the
 * selected icon and the other two the unselected icon. It writes the matching pregnancy stage into
 * the user's age field and shows the baby info section only for the born stage.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;
import android.widget.CompoundButton;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CacheHelper;

class StageCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
	final UserRegisterImproveActivity activity;
	StageCheckedChangeListener(UserRegisterImproveActivity a){
		activity=a;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Unchecking events are ignored; the newly checked button's event makes all the updates.
		if(isChecked){
			UserInfo userInfo=CacheHelper.getCurrentUser(activity);
			// With no cached user a fresh UserInfo is created locally, so the stage set below is
			// not kept anywhere afterwards.
			if(userInfo==null){
				userInfo=new UserInfo();
			}
			if(buttonView.getId()==activity.preparedRadio.getId()){
				//诺妈妈
				activity.preparedRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_xuanzhong, 0, 0, 0);
				activity.pregnantRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
				activity.bornedRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
				userInfo.setAge(UserInfo.PregnancyStatus.PREPARED_PREGNANT.getValue());
				activity.babyInfoContainer.setVisibility(View.GONE);
			}else if(buttonView.getId()==activity.pregnantRadio.getId()){
				//准妈妈
				activity.preparedRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
				activity.pregnantRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_xuanzhong, 0, 0, 0);
				activity.bornedRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
				userInfo.setAge(UserInfo.PregnancyStatus.PREGNANCY.getValue());
				activity.babyInfoContainer.setVisibility(View.GONE);
			}else if(buttonView.getId()==activity.bornedRadio.getId()){
				//宝妈妈
				activity.preparedRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
				activity.pregnantRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_buxuanzhong, 0, 0, 0);
				activity.bornedRadio.setCompoundDrawablesWithIntrinsicBounds(R.drawable.dl_xuanzhong, 0, 0, 0);
				// Here the container and then the baby views inside it are made visible. The other
				// two stages only hide the container.
				activity.babyInfoContainer.setVisibility(View.VISIBLE);
				activity.showBabyViews(View.VISIBLE);
				userInfo.setAge(UserInfo.PregnancyStatus.BORNED.getValue());
			}
		}
	}
}
