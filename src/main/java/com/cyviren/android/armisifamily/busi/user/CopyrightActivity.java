package com.cyviren.android.armisifamily.busi.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.ModuleActivity;

public class CopyrightActivity extends ModuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationTitle(getString(R.string.copyright_nav_title));
        setBackButtonVisibility(true);

    }

    @Override
    protected void initLayout(ViewGroup view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is true, so the layout is added to view directly and no addView is needed.
        inflater.inflate(R.layout.copyright_layout, view, true);
    }
}
