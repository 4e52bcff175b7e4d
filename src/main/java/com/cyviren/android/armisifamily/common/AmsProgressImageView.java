/*
 * A FrameLayout that adds nothing beyond its two inflation constructors, so it lays out children
 * exactly as FrameLayout does.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AmsProgressImageView extends FrameLayout{
	
	public AmsProgressImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AmsProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
