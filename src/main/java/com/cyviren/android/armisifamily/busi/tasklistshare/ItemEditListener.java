/*
 * Click handler for an essence grid cell. It reads the cell's ShareTaskList2 from the view's tag
 * and sends it to the edit screen, started through the adapter's context. A cell whose tag is null
 * does nothing.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

class ItemEditListener implements View.OnClickListener {
    final CommunityListEssence.EssenceAdapter holder;

    ItemEditListener(CommunityListEssence.EssenceAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        ShareTaskList2 item = (ShareTaskList2) v.getTag();
        if (item == null) {
            return;
        }
        Intent intent = new Intent(v.getContext(), CommunityListEdit.class);
        intent.putExtra("clicklist", item);
        holder.context.startActivity(intent);
    }
}
