/*
 * Switches the visible emoji group when a tab's radio button is checked. The button's tag names
 * the group and becomes currentGroup, which FaceRelativeLayout reads on item clicks. That group's
 * dot row and pager are shown, and for each dotLayouts key that differs from it, ignoring case,
 * the row and pager are made invisible.
 */
package com.cyviren.android.armisifamily.emoji;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.Iterator;

/**
 * 实现当前标签被点击后的切换效果
 */
class TabCheckListener
  implements RadioGroup.OnCheckedChangeListener
{
  final FaceRelativeLayout layout;

  TabCheckListener(FaceRelativeLayout paramFaceRelativeLayout)
  {
    this.layout = paramFaceRelativeLayout;
  }

  public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
	/**
	 * dotLayouts 中是各标签的点容器；
	 * 显示被选中标签的点容器和滑动容器，隐藏其他标签的
	 */
    Object object = ((RadioButton)this.layout.findViewById(paramInt))
      .getTag();
    // A button with no tag changes nothing; pagers must hold the same keys as dotLayouts, since
    // each key is looked up in both maps.
    if (object != null) {//标签不为空时切换表情分组
    	//遍历每个标签切换集合
      this.layout.currentGroup = object.toString();
      ((LinearLayout)this.layout.dotLayouts.get(this.layout.currentGroup))
        .setVisibility(0);
      ((ViewPager)this.layout.pagers.get(this.layout.currentGroup))
        .setVisibility(0);
      Iterator itr = this.layout.dotLayouts.keySet().iterator(); 
      while (itr.hasNext()) {
    	String value = (String)itr.next();
        if (!value.equalsIgnoreCase(this.layout.currentGroup)) {
          ((LinearLayout)this.layout.dotLayouts.get(value))
            .setVisibility(4);
          ((ViewPager)this.layout.pagers.get(value))
            .setVisibility(4);
        }
      }
    }
  }
}
