package com.cyviren.android.armisifamily.busi.tasklistshare;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.util.StringUtils;

/**
 * Lays the keywords of GetSearchKeywordTagCloud (one comma-separated string) out as a cloud, at
 * random free spots and sizes, as busi.tasklist's shared-list search does.
 */
class KeywordCloudCallback implements ResponseCallback {
	final MySearchActivity activity;

	KeywordCloudCallback(MySearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean success, Context context, Object data, float progress,
			int errorCode, String message, int code, Packet packet) {
		if (!success || data == null || "".equals(data.toString())) {
			return;
		}
		RelativeLayout layout = activity.keywordLayout;
		layout.removeAllViews();
		layout.setVisibility(View.VISIBLE);
		RandomSlotAllocator slots = new RandomSlotAllocator(layout.getWidth(), layout.getHeight());
		int color = activity.getResources().getColor(R.color.kwd_font);
		for (String word : data.toString().split(",")) {
			TextView tv = new TextView(activity);
			tv.setText(StringUtils.decode(word));
			tv.setTextColor(color);
			tv.setTextSize(slots.randomInRange(15, 45));
			tv.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			int w = tv.getMeasuredWidth();
			int h = tv.getMeasuredHeight();
			// A keyword that fits nowhere (also one wider or taller than the area, as before the
			// area is laid out) is left out.
			int[] rect = w < layout.getWidth() && h < layout.getHeight() ? slots.allocateSlot(w, h) : null;
			if (rect != null) {
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(rect[0], rect[1], 0, 0);
				tv.setLayoutParams(lp);
				tv.setClickable(true);
				tv.setOnClickListener(activity.clickListener);
				layout.addView(tv);
				slots.markOccupied(rect[0], w, rect[1], h);
			}
		}
	}
}
