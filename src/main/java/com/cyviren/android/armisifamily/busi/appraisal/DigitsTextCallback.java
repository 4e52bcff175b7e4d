/*
 * Writes a number from the server reply into an array of text views, one digit per view.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.widget.TextView;

import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

class DigitsTextCallback implements ResponseCallback {

	private final TextView[] numTvs;
	DigitsTextCallback(TextView[] numTvs){
		this.numTvs = numTvs;
	}
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		if (success && result != null) {	
			// Round-tripping through Integer drops leading zeros, e.g. "0305" becomes "305";
			// non-numeric text throws NumberFormatException.
			String num =  ""+Integer.parseInt(result.toString());
			// one digit per view, starting with the last digit
			int v_i = 0;
			// For 305, numTvs[0] gets "5", numTvs[1] "0" and numTvs[2] "3"; the array needs at
			// least as many views as digits, and extra views keep their old text.
			for (int i = num.length(); i > 0; i--) {
				String s = num.substring(i-1, i);
				numTvs[v_i].setText(s);
				v_i++;
			}
		}
	}

}
