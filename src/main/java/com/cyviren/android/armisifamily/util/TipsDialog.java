package com.cyviren.android.armisifamily.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager.TrackingEvent;

/**
 * A first-time operation tip: a full-screen dialog showing one tip picture. frames[0] holds the
 * picture's margins (left, top, right, bottom); each rules entry is {RelativeLayout verb, index of
 * the picture it applies to}. A touch closes the tip and hands on to the listener; without a
 * listener the tip records its event so that it is not shown again.
 */
public class TipsDialog extends Dialog implements View.OnClickListener {

	private final TrackingEvent event;
	private final View.OnClickListener listener;

	private TipsDialog(Context context, TrackingEvent event, View.OnClickListener listener) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		this.event = event;
		this.listener = listener;
	}

	public static TipsDialog create(Context context, int resId, int[][] frames, int[][] rules,
			TrackingEvent event, View.OnClickListener listener) {
		TipsDialog dialog = new TipsDialog(context, event, listener);
		RelativeLayout root = new RelativeLayout(context);
		ImageView image = new ImageView(context);
		image.setImageResource(resId);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		if (frames.length > 0) {
			lp.setMargins(frames[0][0], frames[0][1], frames[0][2], frames[0][3]);
		}
		for (int[] rule : rules) {
			if (rule[1] == 0) {
				lp.addRule(rule[0]);
			}
		}
		root.addView(image, lp);
		root.setOnClickListener(dialog);
		dialog.setContentView(root);
		return dialog;
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (listener != null) {
			listener.onClick(v);
		} else {
			CacheHelper.incrementAccessCount(event, getContext());
		}
	}
}
