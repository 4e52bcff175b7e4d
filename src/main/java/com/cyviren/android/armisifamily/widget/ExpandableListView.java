package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 组宽展开的ListView展示处理
 */
public class ExpandableListView extends ListView
{
    /**
     * When true, the list measures at the full height of its content instead of scrolling.
     */
    boolean expanded = false;

    public ExpandableListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ExpandableListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if (isExpanded())
        {
            // Calculate entire height by providing a very large height hint.
            // But do not use the highest 2 bits of this integer; those are
            // reserved for the MeasureSpec mode.
            int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
            // Unlike the grid version, the measured height is not copied into the layout params.
            super.onMeasure(widthMeasureSpec, expandSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
