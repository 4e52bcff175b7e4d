/*
 * Draws a line chart. setData derives axis geometry from a view size and gives each map entry an x
 * position. onDraw paints both axes with arrowheads, a tick and label per position, a circle, drop
 * line, value text and joining segment per point, and y ticks labelled from values. valueToY
 * treats values[1] as the amount one y step stands for, so drawing any point needs at least two
 * values with a nonzero second one.
 */
package com.cyviren.android.armisifamily.busi.statistics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 曲线图
 */
public class StatisticsOneView extends View {

	/**
	 * view左边位置
	 */
	private int originX = 0;
	/**
	 * view下边位置
	 */
	private int originY = 0;

	/**
	 * x轴长度
	 */
	private int axisWidth = 240;
	/**
	 * y轴长度
	 */
	private int axisHeight = 320;
	/**
	 * x轴上单位间距
	 */
	private int stepX = 5;
	/**
	 * y轴上单位间距
	 */
	private int stepY = 5;

	private int[] values;

	private int margin = 40;

	Map labels = new HashMap();

	Map valueMap = new HashMap();

	public StatisticsOneView(Context context) {
		super(context);
	}

	public StatisticsOneView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(int widthView, int heightView, int[] values, Map labels) {

		// originX is added to, not assigned, so it is 40 after the first call and grows by 40 on
		// each later one. For setData(400, 600), originY becomes 522, axisWidth 320 and axisHeight
		// 482.
		originX += margin;
		originY = heightView - margin - 38;
		axisWidth = widthView - margin * 2;
		axisHeight = heightView - margin * 2 - 38;

		// Both steps divide by the number of gaps between labels. With 5 labels, stepX =
		// computeStep(4, 320) = 77 and stepY = computeStep(4, 482) = 118.
		stepX = computeStep(labels.size() - 1, axisWidth);
		stepY = computeStep(labels.size() - 1, axisHeight);
		this.values = values;

		// The first entry gets the highest position and the last gets 0, so map order is reversed
		// along the x axis. The stored maps are not cleared, so old positions survive a call with
		// fewer labels.
		int pos = labels.size() - 1;
		Set labelSet = labels.entrySet();
		Iterator its = labelSet.iterator();
		while (its.hasNext()) {
			Map.Entry entry = (Map.Entry) its.next();
			this.labels.put(pos, (String) entry.getKey());
			valueMap.put(pos, (Integer) entry.getValue());
			pos--;
		}
	}

	/**
	 * 画图
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint p = new Paint();
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		p.setColor(Color.BLACK);
		p.setTextSize(12);

		p.setColor(Color.parseColor("#ff7175"));

		// 画X轴
		canvas.drawLine(originX, originY, originX + axisWidth, originY, p);
		canvas.drawLine(originX + axisWidth - 6, originY - 3, originX
				+ axisWidth, originY, p);
		canvas.drawLine(originX + axisWidth - 6, originY + 3, originX
				+ axisWidth, originY, p);

		// 画 Y轴
		canvas.drawLine(originX, originY, originX, originY - axisHeight, p);
		canvas.drawLine(originX + 3, originY - axisHeight + 6, originX, originY
				- axisHeight, p);
		canvas.drawLine(originX - 3, originY - axisHeight + 6, originX, originY
				- axisHeight, p);
		// 画X轴 下标
		for (int i = 0; labels != null && i < labels.size(); i++) {
			// 刻度
			canvas.drawLine(originX + stepX * i, originY - 3, originX + stepX
					* i, originY, p);
			// 标签
			canvas.drawText((String) labels.get(i), originX + stepX * i - 16,
					originY + 15, p);

			// 折线
			int common = valueToY(((Integer) valueMap.get(i)).intValue());
			// A point whose y coordinate comes out exactly 0 is skipped, with no circle, drop
			// line, value text or segment.
			if (labels != null && labels.size() > 0 && i < labels.size()
					&& common != 0) {
				// 圈
				p.setStyle(Paint.Style.FILL);
				p.setColor(Color.parseColor("#ff7175"));
				canvas.drawCircle(originX + stepX * i, common, 16, p);
				p.setColor(Color.BLACK);

				// Y点
				canvas.drawLine(originX + stepX * i, originY - 3, originX + stepX
						* i, common, p);
				// 值
				canvas.drawText(valueMap.get(i) + "个", originX + stepX * i - 5,
						common - 10, p);

				// The segment to the next point starts only from points that passed the check
				// above, even if the next point is itself skipped.
				if (labels.size() > i + 1) {
					canvas.drawLine(originX + stepX * i, valueToY(((Integer) valueMap
							.get(i)).intValue()), originX + stepX * (i + 1),
							valueToY(((Integer) valueMap.get(i + 1)).intValue()), p);
				}
			}
		}

		// 画Y轴 下标
		for (int i = 0; values != null && i < values.length; i++) {
			// Tick i is labelled values[i] at stepY*i above the origin, so points match these
			// labels only when values[i] equals i times values[1].
			canvas.drawLine(originX, originY - stepY * i, originX + 3, originY
					- stepY * i, p);
			canvas.drawText("" + values[i], originX - 30,
					originY - stepY * i + 3, p);
		}

	}

	/**
	 * 计算具体单位间距
	 */
	private int computeStep(int count, int xlength) {
		int step = 0;
		// Zero gaps or zero length give a step of 0, which stacks every point at the origin.
		// Otherwise 10 pixels are held back and the rest is split evenly; for example, 320 with 4
		// gaps gives 310/4 = 77.
		if (count > 0 && xlength > 0) {
			int length = xlength - 10;
			step = (length - length % count) / count;
		}
		return step;
	}

	/**
	 * y点坐标
	 */
	private int valueToY(int y) {
		// Example with stepY 118, originY 522 and values[1] of 5: y = 12 gives d = 23 and yy = 2,
		// so the result is 522 - 2*118 - 23*2 = 240.
		int d = (int) (stepY / (double) values[1]);
		int yy = y % values[1];
		int common = 0;
		if (yy == 0) {
			common = originY - y / values[1] * stepY;
		} else {
			common = originY - y / values[1] * stepY - d * yy;
		}
		return common;
	}

}
