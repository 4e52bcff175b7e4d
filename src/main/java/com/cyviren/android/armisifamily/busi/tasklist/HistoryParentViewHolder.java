/*
 * Fills one history row from an AppraisalTestRecord, showing its test date and one star image for
 * each pass level. initViewHoler finds the date TextView and the star container, then
 * setViewHolerValues fills them for a position.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalTestRecord;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.List;

public class HistoryParentViewHolder extends BaseViewHolder {
	private TextView timeText;

	private LinearLayout starLine;

	public HistoryParentViewHolder(Context context, List objectList) {
		super(context, objectList);
	}

	@Override
	public void initViewHoler(int position, View rowView) {
		timeText = (TextView) rowView.findViewById(R.id.history_appraisal_item_time);
		starLine = (LinearLayout) rowView.findViewById(R.id.history_appraisal_item_star);
	}

	@Override
	public void setViewHolerValues(int position, View rowView) {
		AppraisalTestRecord appraisalTestRecord = (AppraisalTestRecord) list.get(position);
		timeText.setText(DateUtil.format(appraisalTestRecord.getTestDate(), "yyyy-MM-dd"));
		// Clears earlier stars first, so binding the same row view again does not add to the stars
		// already there.
		starLine.removeAllViews();
		// Adds one star for each pass level, for example pass level 3 gives three stars, while 0
		// or less adds none and leaves the line empty.
		for (int i = 1; i <= appraisalTestRecord.getPassLevel(); i++) {
			ImageView starImage = new ImageView(context);
			starImage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			starImage.setBackgroundResource(R.drawable.xingxing);
			starImage.setContentDescription(null);
			starLine.addView(starImage);
		}
	}
}
