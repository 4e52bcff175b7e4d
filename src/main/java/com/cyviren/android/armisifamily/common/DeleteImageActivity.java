/*
 * Shows a set of images in a swipeable pager, starting at a chosen one, with a delete button over
 * them. The image names, matching paths and the start index come from the launching intent. The
 * base class calls initLayout from inside its own onCreate, so the page lists and the adapter
 * exist before this class's onCreate body runs. One zoomable view is built per image, and two
 * parallel lists hold each zoomable view and its page. clear releases the adapter's views and the
 * current zoom view.
 */
package com.cyviren.android.armisifamily.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.widget.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DeleteImageActivity extends ModuleActivity {
    private AmsViewPager viewPager;
    int currentIndex = 0;
    private String[] imageNames;
    private String[] imagePaths;
    /**
     * Page views, in the same order and at the same index as zoomViews.
     */
    private List detailViews = new ArrayList();
    List zoomViews = new ArrayList();
    private ImagePagerAdapter pagerAdapter = null;
    private int windowWidth;
    private int windowHeight;
    /**
     * The zoom view of the page that was current when the pages were built.
     */
    ZoomableImageView currentZoomView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This works here because the base onCreate has already looked up the navigation bar.
        setNavigationVisibility(false);
    }

    @Override
    protected void initLayout(ViewGroup viewParent) {
        View deleteImageLayout = LayoutInflater.from(this).inflate(R.layout.delete_image_layout, viewParent,
                false);
        viewParent.addView(deleteImageLayout);

        ImageButton deleteImageBtn = (ImageButton) deleteImageLayout.findViewById(R.id.delete_image_btn);
        deleteImageBtn.setOnClickListener(new DeleteResultClickListener(this));
        // Unboxing means the "index" extra must be present, or this line throws a
        // NullPointerException.
        currentIndex = (Integer) getIntent().getSerializableExtra("index");
        this.imageNames = (String[]) getIntent().getSerializableExtra("deleteImageNameArr");
        this.imagePaths = (String[]) getIntent().getSerializableExtra("deleteImagePathArr");
        // Must run after currentIndex is read, so the start page's zoom view can be recorded, and
        // before the adapter is built from the two lists.
        loadImageViews();
        windowWidth = getWindowsWidth();
        windowHeight = getWindowsHeight();
        viewPager = (AmsViewPager) deleteImageLayout.findViewById(R.id.delete_image_viewPager);
        pagerAdapter = new ImagePagerAdapter(zoomViews, detailViews, this, windowWidth, windowHeight);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new PagerChangeListener(this));
        // Jumps straight to the start page without a scroll animation.
        viewPager.setCurrentItem(currentIndex, false);
    }

    private void loadImageViews() {
        // imagePaths must hold at least as many entries as imageNames, since both are read at the
        // same index.
        for (int i = 0; i < imageNames.length; i++) {
            View contentView = LayoutInflater.from(this).inflate(
                    R.layout.image_details, null);
            contentView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
            String iamgeStr = imageNames[i];
            String pathStr = imagePaths[i];
            // directory part of the image path
            String pathStr1 = pathStr.replace(iamgeStr, "");
            ZoomableImageView imageView = (ZoomableImageView) contentView
                    .findViewById(R.id.img_detail_zoomView);
            imageView.setLoadCallback(new ImageLoadCallback(this, pathStr1, iamgeStr));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(new BackClickListener(this));
            zoomViews.add(imageView);
            detailViews.add(contentView);
            if (i == currentIndex)
                currentZoomView = imageView;
        }
    }

    @Override
    public void clear() {
        super.clear();
        // The adapter may still be null if clear runs before initLayout.
        if (pagerAdapter != null) {
            pagerAdapter.clearViews();
            pagerAdapter = null;
        }
        if (currentZoomView != null) {
            currentZoomView.clear();
            currentZoomView = null;
        }
        viewPager = null;
        imageNames = null;
        imagePaths = null;
    }
}
