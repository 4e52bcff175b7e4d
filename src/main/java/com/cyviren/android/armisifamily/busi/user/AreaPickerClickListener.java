package com.cyviren.android.armisifamily.busi.user;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 区域选择事件
 */
class AreaPickerClickListener implements View.OnClickListener {
    final UserDetailsInfoSimpleActivity activity;

    AreaPickerClickListener(UserDetailsInfoSimpleActivity activity) {
        this.activity = activity;
    }

    /**
     * A new popup is built on every click. It is anchored at bottom-center, on the bottom edge.
     */
    @Override
    public void onClick(View v) {
        // 创建城市选择popup
        PopupWindow popupWindow = activity.cityPicker.buildPopup(activity,
                activity.cityListener);
        // 显示选择popup
        popupWindow.showAtLocation(activity.getRootContentView(),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
