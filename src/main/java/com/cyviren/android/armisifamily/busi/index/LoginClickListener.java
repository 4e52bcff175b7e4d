/*
 * On click, opens the login screen with the AppIndex menu module placed in the RETURN_ACTIVITY
 * extra. It starts the screen through the stored index activity, not through the clicked view's
 * context.
 */
package com.cyviren.android.armisifamily.busi.index;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.busi.user.LoginActivity;
import com.cyviren.android.armisifamily.common.MenuManager;

class LoginClickListener implements View.OnClickListener {


final AppIndexActivity activity;
LoginClickListener(AppIndexActivity a){
	activity=a;
}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,     
                LoginActivity.class);  
		intent.putExtra("RETURN_ACTIVITY", MenuManager.MenuModule.AppIndex);
		activity.startActivity(intent);				
	}

}
