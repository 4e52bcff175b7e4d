/*
 * Activity whose layout hook is empty, so it adds nothing to the container it receives.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import android.view.ViewGroup;

import com.cyviren.android.armisifamily.common.ModuleActivity;

/**
 * 引航监护分享功能入口.
 */

public class AmisChildShareActivity extends ModuleActivity {

    @Override
    protected void initLayout(ViewGroup container) {
    }
}
