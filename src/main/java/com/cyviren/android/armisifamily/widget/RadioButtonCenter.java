/*
 * Draws a RadioButton's button drawable centered horizontally instead of at its usual place. The
 * constructor keeps the drawable from the CompoundButton attributes and replaces the default
 * button, so only the kept drawable is shown. onDraw gives it the current drawable state and
 * places it by the view's vertical gravity.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;

import com.cyviren.android.armisifamily.R;

public class RadioButtonCenter extends RadioButton {

    Drawable buttonDrawable;

    public RadioButtonCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton,
                0, 0);
        // Only index 1 of the CompoundButton styleable is read; it can be null, and then onDraw
        // draws nothing extra.
        buttonDrawable = a.getDrawable(1);
        a.recycle();

        /* Replace the default button; the saved drawable is drawn centered in onDraw */
        setButtonDrawable(android.R.id.empty);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (buttonDrawable == null) {
            return;
        }

        // Copies the checked and pressed state so the drawable shows the current selection.
        buttonDrawable.setState(getDrawableState());
        final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;

        final int drawableHeight = buttonDrawable.getIntrinsicHeight();

        // Top gravity, or any value not handled below, keeps the drawable at the top edge.
        int top = 0;

        //This switch statement aligns the drawable vertically according to the gravity;
        switch (verticalGravity) {
            case Gravity.BOTTOM:
                top = getHeight() - drawableHeight;
                break;
            case Gravity.CENTER_VERTICAL:
                top = (getHeight() - drawableHeight) / 2;
                break;
        }

        final int drawableWidth = buttonDrawable.getIntrinsicWidth();
        // With an 80 px wide view and a 24 px drawable, the left edge is (80 - 24) / 2 = 28.
        final int left = (getWidth() - drawableWidth) / 2;

        buttonDrawable.setBounds(left, top, left + drawableWidth, top + drawableHeight);
        buttonDrawable.draw(canvas);
    }
}
