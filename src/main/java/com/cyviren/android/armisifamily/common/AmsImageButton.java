/*
 * Image button that drops its drawable when detached from the window, so it no longer holds the
 * image; its Clearable clear() does nothing.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class AmsImageButton extends ImageButton  implements ImageSize,Clearable{

	public AmsImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDetachedFromWindow() {
		this.setImageDrawable(null);
		super.onDetachedFromWindow();
	}

	@Override
	public void clear() {
	}

}
