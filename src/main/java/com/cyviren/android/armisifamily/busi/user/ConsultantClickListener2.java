/*
 * Starts the CyvirenConsultant screen from the owning settings page's context when the consultant
 * button is clicked.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.cyviren.android.armisifamily.consultant.CyvirenConsultant;

/**
 * Opens the consultant page.
 */
class ConsultantClickListener2 implements OnClickListener {
	
	final PersonSettingView owner;
	
	ConsultantClickListener2(PersonSettingView owner) {
		this.owner = owner;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
        
		// No login check is made here. The user-info, settings and VIP listeners go through
		// ensureLoggedIn first.
		Intent intent = new Intent(owner.context,CyvirenConsultant.class);
		owner.context.startActivity(intent);
         
	}
	
}
