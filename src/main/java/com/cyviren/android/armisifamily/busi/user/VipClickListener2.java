/*
 * Opens PersonVipUserActivity from the personal settings page. Only a logged-in user whose cached
 * profile has a register time gets through. Otherwise the user is sent to login, or a toast is
 * shown and the method stops.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * Opens the VIP page for a logged-in user whose baby birthday is set.
 */
class VipClickListener2 implements OnClickListener {

	final PersonSettingView owner;

	VipClickListener2(PersonSettingView v) {
		this.owner = v;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		if(owner.ensureLoggedIn()){
			UserInfo currUser = CacheHelper.getCurrentUser(owner.context);
			// A null register time shows a long toast and returns before any activity starts.
			if(currUser.getRegisterTime()==null){
				ToastUtil.makeText(owner.context, "没有设置宝宝生日，请到个人中心设置!", Toast.LENGTH_LONG);
				return;
			}
			Activity context = (Activity)owner.context;
			Intent intent = new Intent(context, PersonVipUserActivity.class);
			int requestCode = MenuManager.getInstance(owner.context).getMenuCode();
			// The activity is started for a result, with the current menu code as the request
			// code, matching ensureLoggedIn.
			context.startActivityForResult(intent, requestCode);
		}
	}

}
