/*
 * One-shot layout listener that measures the status bar height after the window has laid out. It
 * stores the height in the owning ImagePagerAdapter and sizes the zoomable image to the window
 * height minus that value.
 */
package com.cyviren.android.armisifamily.common.widget;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

import com.cyviren.android.armisifamily.common.ZoomableImageView;

/**
 * layout监听器<br/>
 * 方便取得当前状态栏信息<br/>
 */
class ZoomLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    private final ZoomableImageView imageView;
    
    final ImagePagerAdapter pagerAdapter;//获取图片页卡对象

    ZoomLayoutListener(ImagePagerAdapter pagerAdapter,ZoomableImageView imageView){
        this.pagerAdapter=pagerAdapter;
        this.imageView=imageView;
    }
    
    @Override
    public void onGlobalLayout()
    {
        // If another page's listener already stored the height, this view is not resized here.
        if(pagerAdapter.statusBarHeight==0){
            Rect rect = new Rect();
            // 计算statusBarHeight
            pagerAdapter.activity.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(rect);
            pagerAdapter.statusBarHeight = rect.top;
            imageView.setViewHeight(pagerAdapter.windowHeight-pagerAdapter.statusBarHeight);//使图片居中
            imageView.setViewWidth(pagerAdapter.windowWidth);
        }
        // Removing itself keeps the measurement from running on every later layout pass.
        imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }

}
