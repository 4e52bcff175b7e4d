/*
 * Click listener attached to each consultant page that does nothing, though setting it still makes
 * the page view clickable.
 */
package com.cyviren.android.armisifamily.consultant;

import android.view.View;

/**
 * 子项的点击事件
 */
class ItemClickListener implements View.OnClickListener {

    final CyvirenConsultant consultant;

    ItemClickListener(CyvirenConsultant consultant)
    {
        this.consultant = consultant;
    }

    @Override
    public void onClick(View v)
    {
        // 点击子项不做处理
    }
}
