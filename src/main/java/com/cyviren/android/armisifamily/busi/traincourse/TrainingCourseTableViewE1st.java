/*
 * Draws a table of course items. buildCells adds a header row of three fixed titles followed by
 * one row per item (label text, count, score) as child TextViews in row-major order. onLayout
 * places the children left to right, wrapping after columnCount cells, with the height split into
 * rowCount+1 equal rows, and dispatchDraw draws the border and grid lines on that same grid before
 * the children. rowCount and columnCount have to match the children added for cells and lines to
 * line up.
 */
package com.cyviren.android.armisifamily.busi.traincourse;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TrainingCourseTableViewE1st extends ViewGroup {
	private int rowCount;
	private int columnCount;
	/**
	 * Subtracted from the row height when computing each cell's top padding.
	 */
	private final int cellPadding = 16;
	private List items=null;
	private SparseArray labels=null;
	
	public TrainingCourseTableViewE1st(Context context, int rowCount, int columnCount,List items ,SparseArray labels) {
		super(context);
		this.items=items;
		this.labels=labels;
		// A zero in either count falls back to one row per item and three columns.
		if(rowCount == 0 || columnCount == 0){
			this.rowCount = this.items.size();
			this.columnCount = 3;
		}else{
			this.rowCount = rowCount;	
			this.columnCount = columnCount;
		}
		buildCells(context);
	}

	/**
	 * Built with an empty item list, so only the header row is added, while rowCount 3 still draws
	 * three empty grid rows.
	 */
	public TrainingCourseTableViewE1st(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.items = new ArrayList();
		this.rowCount = 3;	
		this.columnCount = 3;
		buildCells(context);
	}
	
	public void buildCells(Context context){
	    
		// Only the first three header cells get titles; any further columns stay blank.
		for (int i = 0; i < columnCount; i++) {
			TextView textview = new TextView(context); 
			textview.setTextSize(16);
			textview.setGravity(Gravity.CENTER);
			textview.setTextColor(Color.rgb(161, 165, 173));
			addView(textview);
			if(i == 0){
				textview.setText("智能\\指标");
			}
			if(i == 1){
				textview.setText("基础游戏");
			}
			if(i ==2){
				textview.setText("进阶游戏");
			}
		}
		
		for(int i = 0; i < items.size(); i++){
			TrainingCourseItem item = (TrainingCourseItem)items.get(i);
			for (int j = 0; j < columnCount; j++) {
				TextView textview = new TextView(context); 
				textview.setTextSize(16);
				textview.setGravity(Gravity.CENTER);
				textview.setTextColor(Color.rgb(161, 165, 173));
				addView(textview);
				if(j == 0){
					// labels must hold each item's label index as a CharSequence; a missing index
					// gives null, which a TextView shows as empty text.
					textview.setText((CharSequence)labels.get(item.getLabelIndex()));
				}
				if(j == 1){
					// Count and score are shown as decimal strings.
					textview.setText(new StringBuilder().append(item.getCount()).toString());
				}
				if(j ==2){
					textview.setText(new StringBuilder().append(item.getScore()).toString());
				}
			}
		}	
	}
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		Paint paint = new Paint();
		paint.setStrokeWidth(2);
		paint.setColor(Color.rgb(156, 159, 168));
		paint.setStyle(Paint.Style.STROKE);
		// Outer border, then vertical lines at each column boundary and horizontal lines under the
		// header and each item row; e.g. width 300 with 3 columns puts vertical lines at x=100 and
		// x=200.
		canvas.drawRect(0, 0, 0 + getWidth(), 0 + getHeight(), paint);
		for (int i = 1; i < columnCount; i++) {
			canvas.drawLine(getWidth() / columnCount * i, 0, getWidth()/ columnCount * i, 0 + getHeight(), paint);
		}
		for (int i = 1; i < rowCount+1; i++) {
			canvas.drawLine(0, getHeight() / (rowCount+1) * i, 0 + getWidth(),getHeight() / (rowCount+1) * i, paint);
		}
		// Children are drawn after the grid, so the text sits on top of the lines.
		super.dispatchDraw(canvas);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int ct = getChildCount();
		int h = 2;
		int x = 2;
		int now_column = 0; 
		for (int i = 0; i < ct; i++) {
			View child = getChildAt(i);
			// Padding moves the text down by a quarter of the row height left after the 4-pixel
			// inset and cellPadding; e.g. height 400 with 3 rows gives rows of 100 and padding
			// (100-4-16)/4 = 20.
			int textPadding = (getHeight() / (rowCount+1) - 4 - cellPadding) / 4;
			// Each cell is inset 2 pixels from the grid on every side, hence the start at 2 and
			// the width and height reduced by 4.
			child.layout(x, h, x + getWidth() / columnCount - 4, h+ getHeight() / (rowCount+1) - 4);
			child.setPadding(0, textPadding, 0, 0);
			// After the last column the position wraps to the start of the next row.
			if (now_column >= columnCount - 1) {
				now_column = 0;
				x = 2;
				h += getHeight() / (rowCount+1);
			} else {
				now_column++;
				x += getWidth() / columnCount;
			}
		}
	}
}
