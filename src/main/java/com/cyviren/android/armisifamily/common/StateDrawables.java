/*
 * Holds two static helpers that build StateListDrawables from drawable resource ids. Both return
 * null when the context is null.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

/**
 * 支持三态或二态图片
 * 
 */

public class StateDrawables extends View {

	public StateDrawables(Context context) {
		super(context);
	}

	/** 三态: 按下,获得焦点,正常 */
	public static final StateListDrawable createThreeStateDrawable(
			Context context, int normalDrawable, int focusedDrawable,
			int pressedDrawable) {
		if (context == null)
			return null;

		StateListDrawable drawable = new StateListDrawable();
		Drawable normal = context.getResources().getDrawable(normalDrawable);
		Drawable focused = context.getResources().getDrawable(focusedDrawable);
		Drawable pressed = context.getResources().getDrawable(pressedDrawable);

		// A StateListDrawable uses the first entry whose states all match, so order matters. A
		// view that is both pressed and focused therefore shows the pressed image, and
		// EMPTY_STATE_SET last catches everything else.
		drawable.addState(View.PRESSED_ENABLED_STATE_SET, pressed);
		drawable.addState(View.ENABLED_FOCUSED_STATE_SET, focused);
		// Any enabled view that is not pressed or focused stops here with the normal image. The
		// later FOCUSED and SELECTED entries therefore only take effect for disabled views.
		drawable.addState(View.ENABLED_STATE_SET, normal);
		drawable.addState(View.FOCUSED_STATE_SET, focused);
		drawable.addState(View.SELECTED_STATE_SET, focused);
		drawable.addState(View.EMPTY_STATE_SET, normal);

		return drawable;
	}

	/** 二态: 获得焦点(或选中),正常 */
	public static final StateListDrawable createTwoStateDrawable(
			Context context, int normalDrawable, int focusedDrawable,
			int pressedDrawable) {
		if (context == null)
			return null;

		StateListDrawable drawable = new StateListDrawable();
		Drawable normal = context.getResources().getDrawable(normalDrawable);
		Drawable focused = context.getResources().getDrawable(focusedDrawable);

		// Focused or selected shows the focused image. Every other state, including pressed, falls
		// through to the normal image.
		drawable.addState(View.FOCUSED_STATE_SET, focused);
		drawable.addState(View.SELECTED_STATE_SET, focused);
		drawable.addState(View.EMPTY_STATE_SET, normal);

		return drawable;
	}
}
