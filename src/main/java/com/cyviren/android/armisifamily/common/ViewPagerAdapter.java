/*
 * Pager adapter over a fixed list of prebuilt views. instantiateItem adds the view at a position
 * to the container and returns it as the page key, and destroyItem removes that same view. Pages
 * match keys by identity.
 */
package com.cyviren.android.armisifamily.common;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	private List views;    

    public ViewPagerAdapter(List views){    
        super();    
        this.views = views;    
    }    
  
 
    public int getCount() {    
        return views.size();    
    }    
  
   
    public boolean isViewFromObject(View arg0, Object arg1) {    
        return arg0 == arg1;    
    }    

    
    /**
     * Defers to PagerAdapter, which reports POSITION_UNCHANGED, so notifyDataSetChanged leaves
     * existing pages in place.
     */
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }   
       
  
    public void destroyItem(ViewGroup container, int position,    
            Object object) {   

        container.removeView((View) views.get(position));    

    }    
    
    public Object instantiateItem(ViewGroup container, int position){ 
        View v = (View)views.get(position);
        container.addView(v);
        return v;
    }
  
}
