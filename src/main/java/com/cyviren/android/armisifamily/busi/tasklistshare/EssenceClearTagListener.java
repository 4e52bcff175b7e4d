/*
 * Click handler that drops the tag filter on the essence screen. It reloads the list from the
 * start with the current sort key and no labels, clears the stored tags, and returns the filter
 * label and delete button to their unfiltered look.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.graphics.Typeface;
import android.view.View;

import com.cyviren.android.armisifamily.R;

class EssenceClearTagListener implements View.OnClickListener {
    final CommunityListEssence essence;

    EssenceClearTagListener(CommunityListEssence essence) {
        this.essence = essence;
    }

    @Override
    public void onClick(View v) {
        //清空已选标签
        essence.loadList(true, true, essence.sortKey, null);
        essence.tagList = null;
        essence.leftView.setText("筛选标签");
        essence.leftView.setTextColor(essence.getResources().getColor(R.color.sharetasklist_color3));
        essence.leftView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        essence.deleteButton.setVisibility(View.GONE);
    }
}
