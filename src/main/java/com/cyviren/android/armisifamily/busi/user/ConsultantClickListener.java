/*
 * Click handler on the more-menu activity that opens the CyvirenConsultant screen through an
 * explicit intent started from that activity.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.consultant.CyvirenConsultant;

class ConsultantClickListener implements View.OnClickListener {
    final PersonMoreMenuActivity activity;

    ConsultantClickListener(PersonMoreMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, CyvirenConsultant.class);
        activity.startActivity(intent);
    }
}
