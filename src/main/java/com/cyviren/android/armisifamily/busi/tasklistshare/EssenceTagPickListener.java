/*
 * Opens the tag picker from the essence screen with the tags already chosen, wrapped in a
 * ShareTaskList, and addTag set to false. The picker is started for a result under request code 2.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

class EssenceTagPickListener implements View.OnClickListener {
    final CommunityListEssence essence;

    EssenceTagPickListener(CommunityListEssence essence) {
        this.essence = essence;
    }

    @Override
    public void onClick(View v) {
        //选择标签
        Intent intent = new Intent(essence, CommunityListTagActivity.class);
        intent.putExtra("addTag", false);
        //把选择的标签放在此类中
        ShareTaskList lstAll = new ShareTaskList();
        lstAll.setItems(essence.tagList);
        intent.putExtra("labels", lstAll);
        essence.startActivityForResult(intent, 2);//2表示获得已选标签
    }
}
