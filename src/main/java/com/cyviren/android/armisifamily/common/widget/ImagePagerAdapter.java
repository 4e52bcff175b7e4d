/*
 * Pages a list of image views through a ViewPager, and when a parallel page list is given, those
 * views are shown instead. Creating each page runs its image's load callback. Zoomable images are
 * sized to the window minus the status bar. The status bar height starts at zero and is filled in
 * by ZoomLayoutListener, which reads this adapter's package fields directly; later pages reuse the
 * stored value.
 */
package com.cyviren.android.armisifamily.common.widget;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.cyviren.android.armisifamily.common.AmsImageView;
import com.cyviren.android.armisifamily.common.ZoomableImageView;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter
{
    //视图页集合
    private List viewList;
    //图片视图集合
    private List imageViews;
    Activity activity;//要显示的容器元素
    //窗口的宽度
    int windowWidth;
    //窗口的高度
    int windowHeight;
    //状态栏信息
    int statusBarHeight;
    
    /**
     * statusBarHeight is not set here, so the first zoomable page always goes through the layout
     * listener.
     */
    public ImagePagerAdapter(List imageViews,List viewList,Activity activity,int windowWidth,int windowHeight)
    {
        this.imageViews=imageViews;
        this.viewList=viewList;
        this.activity=activity;
        this.windowHeight=windowHeight;//窗口高度
        this.windowWidth=windowWidth;//窗口宽度
    }
    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Removes from the same list instantiateItem added from, since a non-null viewList takes
        // precedence there.
        if(viewList!=null){
            container.removeView((View) viewList.get(position));//删除页卡
        }else{
            container.removeView((View) imageViews.get(position));//删除页卡
        }
    } 
    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        View item;
        AmsImageView imageView=(AmsImageView) imageViews.get(position);//这个方法用来实例化页卡  
        item=imageView;
        // The image at this position is loaded even when the page actually shown comes from
        // viewList.
        imageView.loadCallback.onLoaded(imageView);
        if(item instanceof ZoomableImageView)
        {
            ZoomableImageView zoomableImageView=((ZoomableImageView)item);//缩放图片
            zoomableImageView.init(activity);//初始化
            //取得状态栏高度，方法不知道是否优雅但确实可用
            ViewTreeObserver vto=zoomableImageView.getViewTreeObserver();
            // Zero means not yet measured, so the listener sizes this view after layout. Otherwise
            // the stored height is applied at once.
            if(statusBarHeight==0){
                vto.addOnGlobalLayoutListener(new ZoomLayoutListener(this, zoomableImageView));
            }else{
                zoomableImageView.setViewHeight(windowHeight-statusBarHeight);//使图片居中
                zoomableImageView.setViewWidth(windowWidth);
            }
            zoomableImageView.layoutImage();
        }
        
        if(viewList!=null){
            item=(View) viewList.get(position);
        }
        container.addView(item,0);//添加页卡  
        return item;
    }
    @Override
    public int getCount()
    {
        // Counts the list that supplies pages. It returns zero when both lists are null, as after
        // clearViews.
        return viewList!=null?viewList.size():(imageViews!=null?imageViews.size():0);
    }
    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view==object;
    }
    /**
     * 清除<br/>
     * ZoomableImageView集合数组<br/>
     * 页卡视图集合<br/>
     */
    public void clearViews(){
        if(imageViews!=null)
        {
            for(int n=0;n<imageViews.size();n++)
            {
                ((AmsImageView)imageViews.get(n)).clear();
            }
            imageViews.clear();
            imageViews=null;
            
        }
        if(viewList!=null)
        {
            viewList.clear();
            viewList=null;
        }
    }
}
