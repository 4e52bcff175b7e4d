/*
 * Draws a radar chart on top of the ImageView content, with pointCount axes spread evenly
 * counterclockwise from the right. onSizeChanged places each axis end on a circle whose radius is
 * half the smaller side, and sets up square regions along each axis. onDraw scales each value by
 * value / maxValue along its axis, closes the points into a path, fills it translucently and
 * strokes it. It can also draw grid rings, spokes, labels and dots when their flags are set. The
 * arrays are sized from pointCount in init, which every constructor calls, and values must have
 * one entry per axis.
 */
package com.cyviren.android.armisifamily.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Region;
import android.util.AttributeSet;
import android.widget.ImageView;

import junit.framework.Assert;

public class RadarView extends ImageView {

    private int pointCount = 8;    //雷达维度，默认8条

    /**
     * init recomputes this with float division, for example 360f / 8 = 45 degrees.
     */
    private float angleStep = 360 / pointCount;    //按照维度大小，设置角度值

    private int pointRadius = 2;

    //雷达图顶点集
    private Point[] vertices;
    private Point[] dataPoints;
    private Path dataPath;
    private Paint gridPaint;
    private Paint areaPaint;

    /**
     * Side length in px of each square region built in onSizeChanged.
     */
    private int regionSize = 80;
    /**
     * One region per axis for each of the ringCount * 2 steps along it: 8 axes and 5 rings give
     * 80.
     */
    private Region[] regions;
    private float[] regionScales;

    private int ringCount = 5;

    private int radius = 0;
    private int centerX;
    private int centerY;

    private String[] labels = {"工作", "财富", "健康", "娱乐", "家庭", "社交", "精神", "贡献"};

    private float[] values = {85, 68, 87, 68, 69, 67, 74, 55};    //默认雷达维度量

    /**
     * A value equal to this reaches the axis end, so 85 is drawn at 85% of the radius.
     */
    private float maxValue = 100;    //雷达维度默认最大值

    /**
     * With every flag false, only the data polygon and its outline are drawn.
     */
    private boolean showFill = false;    //显示区域颜色填充
    private boolean showGrid = false;    //显示网格
    private boolean showLabels = false;    //显示文字标签
    private boolean showDots = false;    //显示圆点

    private int strokeColor = 0xFFFFFF00;
    private int fillColor = 0xFF0000FF;

    public RadarView(Context context) {
        super(context);
        init();
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RadarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * 初始化维度标签数组
     *
     * @param labels
     */
    public void setLabels(String[] labels) {
        this.labels = labels;
    }

    /**
     * 初始化描边颜色
     *
     * @param strokeColor
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /**
     * 初始化内容区域填充色
     *
     * @param fillColor
     */
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    /**
     * 初始化维度个数
     *
     * @param s
     */
    public void setDimensionCount(int s) {
        // Only the count is stored; the arrays built in init keep their length. setValues checks
        // new values against this count.
        this.pointCount = s;
    }

    /**
     * 设置雷达图数值
     *
     * @param values
     */
    public void setValues(float[] values) {
        // The JUnit assert throws an AssertionFailedError when the length differs, leaving the old
        // values in place.
        Assert.assertTrue("传递的values数组大小不是" + pointCount, values.length == pointCount);

        this.values = values;
    }

    public void init() {

        angleStep = 360f / pointCount;

        gridPaint = new Paint();
        areaPaint = new Paint();
        vertices = new Point[pointCount];
        dataPoints = new Point[pointCount];
        dataPath = new Path();
        for (int s = 0; s < pointCount; s++) {
            vertices[s] = new Point();
            dataPoints[s] = new Point();
        }

        regionScales = new float[pointCount * ringCount * 2];
        regions = new Region[pointCount * ringCount * 2];
        for (int s = 0; s < regions.length; s++)
            regions[s] = new Region();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The radius is set on every size change, as half the smaller side.
        radius = Math.min(height, width) / 2;

        centerX = width / 2;
        centerY = height / 2;

        for (int s = 0; s < pointCount; s++) {
            // Angles run counterclockwise from the positive x-axis, and y is subtracted because
            // screen y grows downward. With 8 axes, radius 100 and center (100,100), axis 2 at 90
            // degrees ends at (100,0).
            vertices[s].x = centerX + (int) (radius * Math.cos(Math.toRadians(angleStep * s)));
            vertices[s].y = centerY - (int) (radius * Math.sin(Math.toRadians(angleStep * s)));

            for (int t = 1; t <= ringCount * 2; t++) {
                // The offset is divided before it is multiplied, so it truncates per step: an
                // offset of 100 over 10 steps gives 10 * t. Region index 2 * ringCount * s + t - 1
                // puts axis 1, step 1 at index 10.
                int posX = centerX + (vertices[s].x - centerX) / (ringCount * 2) * t;
                int posY = centerY + (vertices[s].y - centerY) / (ringCount * 2) * t;
                regions[ringCount * s * 2 + t - 1].set(posX - regionSize / 2, posY - regionSize / 2,
                        posX + regionSize / 2, posY + regionSize / 2);
                regionScales[ringCount * s * 2 + t - 1] = (float) t;
            }
        }

        // Requests a redraw so the new geometry is used.
        postInvalidate();//刷新

        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawColor(Color.TRANSPARENT);

        gridPaint.setAntiAlias(true);

        //显示网格线
        if (showGrid) {
            gridPaint.setColor(Color.GRAY);
            gridPaint.setStyle(Paint.Style.FILL_AND_STROKE);

            //绘制网格线和顶点到中心点的连接线
            for (int s = 0; s < pointCount; s++) {
                // The last axis links back to axis 0, closing each ring.
                int k = (s + 1 == pointCount) ? 0 : s + 1;

                // Rings sit at t/5 of each spoke and are joined by straight segments, so they are
                // drawn as polygons, not circles.
                for (int t = 1; t <= ringCount; t++) //绘制分环线
                    canvas.drawLine(centerX + (vertices[s].x - centerX) / 5 * t, centerY + (vertices[s].y - centerY) / 5 * t,
                            centerX + (vertices[k].x - centerX) / 5 * t, centerY + (vertices[k].y - centerY) / 5 * t, gridPaint);

                canvas.drawLine(centerX, centerY, vertices[s].x, vertices[s].y, gridPaint);
            }
        }

        //显示雷达图维度标签
        if (showLabels) {
            gridPaint.setTextSize(20);
            gridPaint.setColor(Color.BLACK);

            // The ascent is negative, so this is the text height above the baseline; it moves the
            // 270 degree label below its vertex.
            float fontOffset = -gridPaint.getFontMetrics().ascent;
            for (int s = 0; s < pointCount; s++) {
                // Labels on the right half are left-aligned and the rest right-aligned, so text
                // extends away from the chart; the labels at the top and bottom are centered.
                if (angleStep * s == 90 || angleStep * s == 270)
                    gridPaint.setTextAlign(Paint.Align.CENTER);
                else if (angleStep * s < 90 || angleStep * s > 270)
                    gridPaint.setTextAlign(Paint.Align.LEFT);
                else if (angleStep * s > 90 || angleStep * s < 270)
                    gridPaint.setTextAlign(Paint.Align.RIGHT);

                //底部字体显示偏移
                if (angleStep * s == 270)
                    canvas.drawText(labels[s], vertices[s].x, vertices[s].y + fontOffset, gridPaint);
                else
                    canvas.drawText(labels[s], vertices[s].x, vertices[s].y, gridPaint);
            }
        }

        // 按照比例显示雷达图数据
        for (int i = 0; i < pointCount; i++) {
            // Each data point is center + spoke offset * value / maxValue: an offset of 100 and
            // value 85 give center + 85.
            dataPoints[i].x = (int) (centerX + (vertices[i].x - centerX) * values[i] / maxValue);
            dataPoints[i].y = (int) (centerY + (vertices[i].y - centerY) * values[i] / maxValue);
        }

        Paint dataPathLinePaint = new Paint();
        dataPathLinePaint.setColor(strokeColor);
        dataPathLinePaint.setStyle(Paint.Style.STROKE);
        dataPathLinePaint.setStrokeWidth(3f);
        dataPathLinePaint.setAntiAlias(true);

        dataPath.reset();

        areaPaint.setAntiAlias(true);
        areaPaint.setColor(fillColor);
        areaPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        areaPaint.setAlpha(40);

        for (int s = 0; s < vertices.length; s++) {
            if (s == 0)
                dataPath.moveTo(dataPoints[s].x, dataPoints[s].y);
            else
                dataPath.lineTo(dataPoints[s].x, dataPoints[s].y);

            // Dots use gridPaint in whatever colour the grid or label step last set.
            if (showDots)
                canvas.drawCircle(dataPoints[s].x, dataPoints[s].y, pointRadius, gridPaint);
        }

        dataPath.close();

        // This alpha of 150 is the one in force when the fill is drawn.
        areaPaint.setAlpha(150);

        // 显示内容区域
        canvas.drawPath(dataPath, areaPaint);

        //显示内容区域描边
        canvas.drawPath(dataPath, dataPathLinePaint);
    }
}
