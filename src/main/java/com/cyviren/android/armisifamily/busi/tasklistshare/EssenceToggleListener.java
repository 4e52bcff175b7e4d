/*
 * Click handler that shows or hides the essence screen's tag table, found by id through the
 * clicked view's context, which must be an Activity for the cast. Only visible and invisible
 * alternate, so a GONE table becomes invisible.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;

import com.cyviren.android.armisifamily.R;

class EssenceToggleListener implements View.OnClickListener {
    final CommunityListEssence essence;

    EssenceToggleListener(CommunityListEssence essence) {
        this.essence = essence;
    }

    @Override
    public void onClick(View v) {
        TableLayout tagTableLayout = (TableLayout) ((Activity) v.getContext()).findViewById(R.id.cst_essence_tableLayout);
        if (tagTableLayout.getVisibility() == View.INVISIBLE) {
            tagTableLayout.setVisibility(View.VISIBLE);
        } else {
            tagTableLayout.setVisibility(View.INVISIBLE);
        }
    }
}
