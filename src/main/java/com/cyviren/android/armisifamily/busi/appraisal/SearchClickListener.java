/*
 * Fills the parent report's result chart from a list reply. Each item's label and detail go into
 * the pair of text views the activity returns for that label, and items with an unknown label are
 * skipped. The label matching the user's own analysis code is then recoloured, and a dot view is
 * placed centred above it in the report layout.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import java.util.List;

class SearchClickListener implements ResponseCallback {

	final AppraisalParentReportActivity activity;
	SearchClickListener(AppraisalParentReportActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			com.cyviren.android.armisifamily.net.Packet packet) {
		if (success && result != null) {
			List<AppraisalResultItem> list = packet.parseListFromData(AppraisalResultItem.class);
			if(list != null && list.size()>0){
				for (int i = 0; i < list.size(); i++) {
					AppraisalResultItem result_item = list.get(i);
					String label = result_item.getLabel();
					String detail = result_item.getDetail();
					TextView[] labelViews = activity.getLabelViews(label);
					if(labelViews != null){
						labelViews[0].setText(label);
						labelViews[1].setText(detail);
					} 
				}
				// marks the label of the own result with a dot above it
				String label = activity.evaluationAnalysis.getCode();
				TextView tv = new TextView(context);
				TextView[] labelViews = activity.getLabelViews(label);
				RelativeLayout.LayoutParams layout_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
				tv.setBackgroundResource(R.drawable.xuanzhongdian);
				// UNSPECIFIED with size 0 lets measure report each view's natural size from its
				// content and background.
				int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
				tv.measure(w, h);
				int xuanzhongdian_width = tv.getMeasuredWidth();
				int xuanzhongdian_height = tv.getMeasuredHeight();
				tv.setLayoutParams(layout_params);
				if(labelViews != null){
					labelViews[0].setTextColor(activity.getResources().getColor(R.color.appraisal_color12));
					labelViews[0].measure(w, h);
					
					int label_view_width = labelViews[0].getMeasuredWidth();
					// getLeft and getTop come from the last layout pass, so both are 0 if the
					// chart has not been laid out yet.
					int label_view_left = labelViews[0].getLeft();
					int label_view_top = labelViews[0].getTop();
					// Centres the dot over the label and sits it just above: a label of width 80
					// at left 100 with a dot of width 20 gives 40+100-10 = 130, and top 50 with
					// dot height 12 gives 38.
					int margin_left = label_view_width/2+label_view_left-xuanzhongdian_width/2;
					int margin_top = label_view_top-xuanzhongdian_height;
					layout_params.setMargins(margin_left,margin_top, 0, 0);
					activity.reportLayout.addView(tv);
				}
			}
		}
	}

}
