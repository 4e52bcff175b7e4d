package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * This ListView reports the full height of all its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
public class ScrollViewWithListView extends ListView {

    public ScrollViewWithListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Measures the list with an at-most height spec so all its items are laid out.
     * @param widthMeasureSpec width spec passed to the list
     * @param heightMeasureSpec ignored; replaced by a large at-most spec
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Measures based on the specs passed in
        // but the height has to be in the
        // largest value possible
        final int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec holds, because its top two bits
        // carry the mode. AT_MOST lets the list take only the height its rows need.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
