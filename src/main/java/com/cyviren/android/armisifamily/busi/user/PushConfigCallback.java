/*
 * Marks each toggle button on the push-message settings screen as selected or not, based on a
 * comma-separated code list in the reply. A failed reply leaves the buttons unchanged.
 */
package com.cyviren.android.armisifamily.busi.user;

import android.content.Context;
import android.widget.Button;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.net.Packet;

/**
 * The Class PushConfigCallback.
 */
class PushConfigCallback implements ResponseCallback {

	/** The activity. */
	final PushMsgCfgActivity activity;

	/**
	 * Instantiates a new push config callback.
	 * 
	 * @param activity
	 *            the activity
	 */
	PushConfigCallback(PushMsgCfgActivity activity) {
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.cyviren.android.armisifamily.callback.ResponseCallback
	 * #process(boolean, android.content.Context, java.lang.Object, float, int,
	 * java.lang.String, int,
	 * com.cyviren.android.armisifamily.net.Packet)
	 */
	@Override
	public void process(boolean success, Context context, Object data, float progress, int errorCode, String msg,
			int responseStatus, Packet rawResponse) {
		if (!success) {
			return;
		}
		if (data != null && data.toString().length() > 0) {
			// Codes are split on commas without trimming, so "3, 7" yields " 7", which does not
			// match tag 7.
			String[] appCodes = data.toString().split(",");
			List<String> inGloblist = new ArrayList<String>();
			Collections.addAll(inGloblist, appCodes);
			// Each button's tag must be an Integer. Listed tags are deselected and all others
			// selected; for example, data "3,7" with buttons tagged 3, 5 and 7 leaves only 5
			// selected.
			for (Button btn : activity.toggleButtons) {
				int tag = (Integer) btn.getTag();
				String tagStr = ((Integer) tag).toString();
				if (inGloblist.contains(tagStr)) {
					btn.setSelected(false);
				} else {
					btn.setSelected(true);
				}
			}
		} else {
			// An empty or null list selects every button.
			for (Button btn : activity.toggleButtons) {
				btn.setSelected(true);
			}
		}
	}
}
