/*
 * Click handler that opens the full image view for a thumbnail. It reads the image path from the
 * clicked view's tag, which must be a String, and passes it as the path extra, starting from the
 * view's own context.
 */
package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Intent;
import android.view.View;

import com.cyviren.android.armisifamily.common.ImageDetailsActivity;

class ImagePreviewClickListener implements View.OnClickListener {
    final CommunityListEdit activity;

    ImagePreviewClickListener(CommunityListEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String path = (String) v.getTag();
        Intent intent = new Intent(v.getContext(),
                ImageDetailsActivity.class);
        intent.putExtra("path", path);
        v.getContext().startActivity(intent);
    }
}
