/*
 * Custom view drawing a circular gauge: a background ring, a centred label and a progress arc
 * starting at twelve o'clock. The label is the text attribute, or "C" when there is none. Style 0
 * draws a stroked arc with the label; style 1 draws a filled wedge and no label. Attributes come
 * from the CircleProgressBarPercent styleable, and each setter calls postInvalidate, which may be
 * called from any thread, to schedule a redraw.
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

public class CircleProgressBarLevel extends View {
	private int backgroundColor;
	private int progressColor;
	private int textColor;
	private float textSize;
	private float strokeWidth;
	/**
	 * Starts at 50 and is not read from attributes, so a new view shows half a ring until
	 * setProgress is called.
	 */
	private float progress = 50;
	private float max;
	private boolean showText;
	private int style;
	private Paint paint = new Paint();
	private String text;
	private boolean textBold;

	public CircleProgressBarLevel(Context context) {
		this(context, null);
	}

	public CircleProgressBarLevel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleProgressBarLevel(Context context, AttributeSet attrs,
			int defStyle) {
		// Defaults when an attribute is absent: red background, green progress and text, text size
		// 15 and stroke 5 in pixels, max 100, label shown, style 0.
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.CircleProgressBarPercent);
		backgroundColor = array.getColor(R.styleable.CircleProgressBarPercent_BackgroundColor, 0xFFFF0000);
		progressColor = array.getColor(R.styleable.CircleProgressBarPercent_ProgressColor, 0xFF00FF00);
		textColor = array.getColor(R.styleable.CircleProgressBarPercent_TextColor, 0xFF00FF00);
		textSize = array.getDimension(R.styleable.CircleProgressBarPercent_TextSize, 15);
		textBold = array.getBoolean(R.styleable.CircleProgressBarPercent_TextBold, false);
		strokeWidth = array.getDimension(R.styleable.CircleProgressBarPercent_StrokeWidth, 5);
		text = array.getString(R.styleable.CircleProgressBarPercent_Text);
		max = array.getFloat(R.styleable.CircleProgressBarPercent_Max, 100);
		showText = array.getBoolean(R.styleable.CircleProgressBarPercent_showText, true);
		style = array.getInt(R.styleable.CircleProgressBarPercent_style, 0);
		array.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The width is used for both axes, so the circle is centred only when height equals width.
		// The radius is inset by half the stroke to keep the ring inside: width 100 and stroke 10
		// give centre 50, radius 45 and outer edge at 50.
		int center = getWidth() / 2;
		int radius = (int) (center - strokeWidth / 2);

		paint.setColor(backgroundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
		canvas.drawCircle(center, center, radius, paint);

		// A stroke width of 0 draws a hairline, so the text is not outlined at the ring's width.
		paint.setStrokeWidth(0);
		if (textBold) {
			paint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		}
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		// without a text the placeholder "C" is drawn, so measure that instead
		float textWidth = paint.measureText(text == null ? "C" : text);
		float textHeight = getTextHeight(paint, textSize);
		if (text == null || "".equals(text)) {
			if (showText && style == 0) {
				canvas.drawText("C", center - textWidth / 2, (textHeight / 4)
						+ center + strokeWidth, paint);
			}
		} else {
			if (showText && style == 0) {
				canvas.drawText(text, center - textWidth / 2, (textHeight / 4)
						+ center + strokeWidth, paint);
			}
		}

		paint.setStrokeWidth(strokeWidth);
		paint.setColor(progressColor);
		RectF oval = new RectF(center - radius, center - radius, center
				+ radius, center + radius);

		switch (style) {
		case 0:
			paint.setStyle(Paint.Style.STROKE);
			// The sweep is proportional to progress/max from -90 degrees, the top; 50 of 100
			// sweeps 180 degrees clockwise.
			canvas.drawArc(oval, -90, 360 * progress / max, false,
					paint);
			break;
		case 1:
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// A zero sweep is skipped only in the filled style.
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
	 * Line height as the rounded-up distance from ascent to descent of the paint's current font.
	 */
	public float getTextHeight(Paint paint, float textSize) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return (float) Math.ceil(fm.descent - fm.ascent);
	}

	public void setProgressColor(int progressColor) {
		this.progressColor = progressColor;
		postInvalidate();
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
		postInvalidate();
	}

	public void setText(String text) {
		this.text = text;
		postInvalidate();
	}

	public void setProgress(float progress) {
		this.progress = progress;
		postInvalidate();
	}
}
