/*
 * Shows an about screen whose version label is rewritten at layout time with the installed
 * package's version name, looked up through PackageManager and kept in CacheHelper.cachedKey for
 * later visits.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.ModuleActivity;

public class AboutActivity extends ModuleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavigationTitle(getString(R.string.about_nav_title));
        setBackButtonVisibility(true);
    }

    @Override
    protected void initLayout(ViewGroup view) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // attachToRoot is true, so the layout is already inside view and findViewById on view can
        // reach the label.
        inflater.inflate(R.layout.abount_layout, view, true);
        TextView txtView = (TextView) view.findViewById(R.id.AppAbout_txt_Version);
        String vesion = txtView.getText().toString();
        // Text before the first "V" is kept and the rest is replaced; e.g. "App V1.0" with version
        // name "2.3" becomes "App V2.3". With no "V", the label stays as the layout sets it.
        int start = vesion.indexOf("V");
        if (start >= 0) {
            // The lookup runs only while the cache is null, so a failed lookup leaves it null and
            // is tried again on the next visit.
            if (CacheHelper.cachedKey == null) {
                try {
                    CacheHelper.cachedKey = getPackageManager().getPackageInfo("com.cyviren.android.armisifamily", 0).versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            txtView.setText(vesion.substring(0, start) + "V" + CacheHelper.cachedKey);
        }


    }
}
