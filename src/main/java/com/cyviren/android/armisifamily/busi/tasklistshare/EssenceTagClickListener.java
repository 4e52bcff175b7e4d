/*
 * Click handler for a sort tag on the essence screen. The view's tag becomes the new sort key, and
 * the list reloads from the start with the joined label ids. The tag table's visibility then flips
 * between visible and invisible.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.app.Activity;
import android.view.View;
import android.widget.TableLayout;

import com.cyviren.android.armisifamily.R;

class EssenceTagClickListener implements View.OnClickListener {
    final CommunityListEssence essence;

    EssenceTagClickListener(CommunityListEssence essence) {
        this.essence = essence;
    }

    @Override
    public void onClick(View v) {

        essence.sortKey = v.getTag().toString();
        essence.loadList(true, true, essence.sortKey, essence.joinLabelIds());
        TableLayout tagTableLayout = (TableLayout) ((Activity) v.getContext()).findViewById(R.id.cst_essence_tableLayout);
        if (tagTableLayout.getVisibility() == View.INVISIBLE) {
            tagTableLayout.setVisibility(View.VISIBLE);
        } else {
            tagTableLayout.setVisibility(View.INVISIBLE);
        }
    }
}
