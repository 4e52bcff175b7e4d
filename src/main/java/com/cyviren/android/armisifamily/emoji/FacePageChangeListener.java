package com.cyviren.android.armisifamily.emoji;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import java.util.List;

/**
 * 表情翻页监听: stores the selected grid page of its group (pager position minus the leading
 * blank page), moves the dots, and turns a swipe onto a blank end page back to the nearest grid.
 */
class FacePageChangeListener
  implements ViewPager.OnPageChangeListener
{
  final FaceRelativeLayout layout;
  private final String pageTag;
  private final List<ImageView> dots;

  FacePageChangeListener(FaceRelativeLayout layout, String pageTag, List<ImageView> dots)
  {
    this.layout = layout;
    this.pageTag = pageTag;
    this.dots = dots;
  }

  public void onPageScrollStateChanged(int state)
  {
  }

  public void onPageScrolled(int position, float offset, int offsetPixels)
  {
  }

  public void onPageSelected(int position)
  {
    this.layout.currentPages.put(this.pageTag, Integer.valueOf(position - 1));
    this.layout.updateDots(position, this.dots);
    if (position == 0) {
      ((ViewPager)this.layout.pagers.get(this.pageTag)).setCurrentItem(1);
    } else if (position == this.dots.size() - 1) {
      ((ViewPager)this.layout.pagers.get(this.pageTag)).setCurrentItem(position - 1);
    }
  }
}
