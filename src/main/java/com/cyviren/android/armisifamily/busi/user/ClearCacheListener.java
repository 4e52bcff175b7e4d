/*
 * After the user confirms, deletes the activity's cache directory and its sibling uil-images
 * directory, then refreshes the cache-size label.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.DialogInterface;

import java.io.File;

/**
 * 清除缓存的点击监听器
 */
class ClearCacheListener implements DialogInterface.OnClickListener {
    final SettingActivity activity;

    ClearCacheListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 清理缓存目录
        activity.deleteRecursively(activity.cacheDir);
        // 清理同级目录下的uil-images
        activity.deleteRecursively(new File(
                activity.cacheDir.getParentFile().getAbsolutePath()
                        + File.separator + "uil-images"));
        // A failure while measuring the size is only printed, so the label keeps its old text and
        // the dialog action still completes.
        try {
            activity.cacheSizeView.setText("清除缓存("
                    + SettingActivity.getCacheSize(activity.cacheDir) + "M)");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
