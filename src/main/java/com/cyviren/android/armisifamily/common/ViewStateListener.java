package com.cyviren.android.armisifamily.common;

import android.view.View;
import android.widget.LinearLayout;

/**
 * <p>
 * View state listener interface.
 * </p>
 */
public interface ViewStateListener {

    /**
     * @param v       view
     * @param visible visibility flag
     */
    void setViewVisible(View v, boolean visible);

    /**
     * @param holder  parent layout
     * @param padding new padding value
     */
    void setLayoutPadding(LinearLayout holder, int padding);

    /**
     * @param collapsed collapse
     */
    void setCollapsed(boolean collapsed);
}
