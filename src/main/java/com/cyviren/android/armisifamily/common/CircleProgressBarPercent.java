/*
 * Circular gauge like the level view, but its label is the progress as a percentage of max, with
 * one decimal. Style 0 draws a stroked arc with the label, and style 1 a filled wedge without one.
 * Progress starts from the Progress attribute, default 30. setProgress rejects negative values and
 * clamps values above max before it posts a redraw.
 */
package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cyviren.android.armisifamily.R;

import java.math.BigDecimal;

public class CircleProgressBarPercent extends View {
	private int backgroundColor;
	private int progressColor;
	private int textColor;
	private float textSize;
	private float strokeWidth;
	private float progress;
	private float max;
	private boolean showText;
	private int style;
	private Paint paint = new Paint();
	private boolean textBold;

	public CircleProgressBarPercent(Context context) {
		this(context, null);
	}

	public CircleProgressBarPercent(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBarPercent(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBarPercent);
		backgroundColor = array.getColor(
				R.styleable.CircleProgressBarPercent_BackgroundColor,
				0xFFFF0000);
		progressColor = array.getColor(
				R.styleable.CircleProgressBarPercent_ProgressColor, 0xFF00FF00);
		textColor = array.getColor(
				R.styleable.CircleProgressBarPercent_TextColor, 0xFF00FF00);
		textSize = array.getDimension(
				R.styleable.CircleProgressBarPercent_TextSize, 15);
		// Text defaults to bold here, unlike in the level view.
		textBold = array.getBoolean(
				R.styleable.CircleProgressBarPercent_TextBold, true);
		strokeWidth = array.getDimension(
				R.styleable.CircleProgressBarPercent_StrokeWidth, 5);
		progress = array.getFloat(
				R.styleable.CircleProgressBarPercent_Progress, 30);
		max = array.getFloat(R.styleable.CircleProgressBarPercent_Max, 100);
		showText = array.getBoolean(
				R.styleable.CircleProgressBarPercent_showText, true);
		style = array.getInt(R.styleable.CircleProgressBarPercent_style, 0);
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int center = getWidth() / 2;
		int radius = (int) (center - strokeWidth / 2);

		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);

		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		if (textBold) {
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		float percent = progress / max * 100;

		// BigDecimal scale 1 with rounding mode 4, ROUND_HALF_UP: progress 1 of max 3 gives
		// 33.333… and a label "33.3%", while 30 of 100 gives "30.0%".
		float per = new BigDecimal(percent).setScale(1, 4).floatValue();
		// Exactly 100 and 0 are printed as "100%" and "0%", without a trailing ".0".
		if (per == 100.00f) {
			float textWidth = paint.measureText("100%");
			if (showText && style == 0) {
				// The baseline sits half the text size below the centre.
				canvas.drawText("100%", center - textWidth / 2, center
						+ textSize / 2, paint);
			}

		} else if (per == 0) {
			float textWidth = paint.measureText("0%");
			if (showText && style == 0) {
				canvas.drawText("0%", center - textWidth / 2, center
						+ textSize / 2, paint);
			}
		} else {
			float textWidth = paint.measureText(per + "%");
			if (showText && per != 0 && style == 0) {
				canvas.drawText(per + "%", center - textWidth / 2, center
						+ textSize / 2, paint);
			}
		}

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);
		RectF oval = new RectF(center - radius, center - radius, center
				+ radius, center + radius);

		switch (style) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// The sweep starts at the top; 30 of 100 gives 108 degrees clockwise.
			canvas.drawArc(oval, -90, 360 * progress / max, false,
					paint);
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (progress != 0) {
				canvas.drawArc(oval, -90, 360 * progress / max,
						true, paint);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * setProgress(150) with max 100 stores 100, which draws a full ring labelled "100%"; a
	 * negative value throws IllegalArgumentException. The method is synchronized, so concurrent
	 * callers update progress one at a time.
	 */
	public synchronized void setProgress(float progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			postInvalidate();
		}
	}
}
