/*
 * Shows one image, given by the "path" extra, full size in a zoomable view that closes the screen
 * when tapped. The navigation bar and menu are hidden. A global layout listener is attached after
 * the image load starts.
 */
package com.cyviren.android.armisifamily.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyviren.android.armisifamily.R;

public class ImageDetailsActivity extends ModuleActivity {
    int windowWidth;
    int windowHeight;
    ZoomableImageView zoomView;
    int savedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initLayout has already run inside the base onCreate, so these calls act on views that
        // already exist.
        setNavigationVisibility(false);
        setNeedFinished(true);
        setMenuButtonVisibility(false);
    }

    @Override
    protected void initLayout(ViewGroup viewParent) {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.image_details, viewParent, false);
        viewParent.addView(contentView);
        String path = getIntent().getStringExtra("path");
        windowWidth = getWindowsWidth();
        windowHeight = getWindowsHeight();
        // The activity-wide lookup finds the view because contentView was added to the tree just
        // above.
        zoomView = (ZoomableImageView) findViewById(R.id.img_detail_zoomView);
        zoomView.setOnClickListener(new ImageDetailsCloseListener(this));
        zoomView.loadImage(path, ImageSize.ImageSizeEnum.SourceImage);
        zoomView.init(this);
        zoomView.getViewTreeObserver().addOnGlobalLayoutListener(new ImageDetailsLayoutListener(this));
    }
}
