/*
 * Fills one history row from an AppraisalTestRecord. initViewHoler looks up the two TextViews
 * once, then setViewHolerValues writes the record's getName2() value and its test date formatted
 * as year-month-day.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.appraisal.AppraisalTestRecord;
import com.cyviren.android.armisifamily.common.widget.BaseViewHolder;
import com.cyviren.android.armisifamily.util.DateUtil;

import java.util.List;

public class HistoryEQMultIntelligenceViewHolder extends BaseViewHolder {
	private TextView ageText;

	private TextView timeText;

	public HistoryEQMultIntelligenceViewHolder(Context context, List objectList) {
		super(context, objectList);
	}

	@Override
	public void initViewHoler(int position, View rowView) {
		ageText = (TextView) rowView.findViewById(R.id.history_appraisal_item_age);
		timeText = (TextView) rowView.findViewById(R.id.history_appraisal_item_time);
	}

	@Override
	public void setViewHolerValues(int position, View rowView) {
		// Every element of list must be an AppraisalTestRecord, otherwise this cast throws.
		AppraisalTestRecord appraisalTestRecord = (AppraisalTestRecord) list.get(position);
		ageText.setText(appraisalTestRecord.getName2());
		timeText.setText(DateUtil.format(appraisalTestRecord.getTestDate(), "yyyy-MM-dd"));
	}
}
