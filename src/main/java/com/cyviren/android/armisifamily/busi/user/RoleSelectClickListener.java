/*
 * Handles taps on the family-role buttons. The tapped view's tag holds a role code. Both buttons
 * are reset to their normal icon and grey text, then the matching button is highlighted and stored
 * as the selected role.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.view.View;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.FamilyRole;
import com.cyviren.android.armisifamily.common.ToastUtil;

class RoleSelectClickListener implements View.OnClickListener {
	final UserRegisterActivity activity;
	RoleSelectClickListener(UserRegisterActivity a){
		activity=a;
	}
	@Override
	public void onClick(View v) {
		Object obj=v.getTag();
		if(obj!=null){
			// A tag that is not an integer string makes parseInt throw NumberFormatException. A
			// missing tag does nothing.
			int role=Integer.parseInt(obj.toString());
			activity.momButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__mamazhengchang, 0, 0);
			activity.momButton.setTextColor(0xff939393);
			activity.fatherButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl_babazhengchang, 0, 0);
			activity.fatherButton.setTextColor(0xff939393);
			if(role==FamilyRole.FATHER.getCode()){
				activity.fatherButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl_babaxuanze, 0, 0);
				activity.fatherButton.setTextColor(0xff133356);
				activity.selectedRole=FamilyRole.FATHER;
			}else if(role==FamilyRole.MOTHER.getCode()){
				activity.momButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.dl__mamaxuanze, 0, 0);
				activity.momButton.setTextColor(0xff133356);
				activity.selectedRole=FamilyRole.MOTHER;
			}else{
				// Any other code leaves both buttons unselected and the role UnKnown, which the
				// submit check rejects.
				activity.selectedRole=FamilyRole.UnKnown;
			}	
			ToastUtil.showToast(activity, "家庭角色很重要，注册后不能修改");
		}
	}
}
