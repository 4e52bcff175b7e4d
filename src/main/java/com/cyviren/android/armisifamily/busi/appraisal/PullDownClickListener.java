/*
 * Turns the share-information reply into a UserInfo and opens the share menu on the report
 * activity, which it reaches through the click listener. The UserInfo fields carry share data: the
 * nickname holds the share text, the account holds the image name and the phone holds a
 * comma-joined caption.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.systemmanager.AppSignInfo;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.OneKeyShareLauncher;
import com.cyviren.android.armisifamily.common.UserInfo;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.util.DateUtil;

import org.json.JSONObject;

class PullDownClickListener implements ResponseCallback {

	final NavTitleClickListener shareClick;
	
	PullDownClickListener(NavTitleClickListener shareClick){
		this.shareClick = shareClick;
	}
	@Override
	public void process(boolean success, Context context, Object result,
			float totalProgress, int subId, String subTotal, int totalSubCount,
			Packet packet) {
		if(success && result != null){
			// The result must be a JSONObject; any other type throws ClassCastException.
			JSONObject json = (JSONObject)result;
			AppSignInfo signInfo = new AppSignInfo(json);
			UserInfo userInfo = new UserInfo() ;
			userInfo.setProfile(signInfo);
			userInfo.setEnabled(true);
			userInfo.setAvatarUrl("MakeERAImgShareTo3rd");
			// The report-share string has its XXX placeholder replaced by the analysis code, then
			// the address from the share info is appended.
			userInfo.setNickname(shareClick.activity.getString(R.string.appraisal_report_share).replace("XXX", shareClick.activity.evaluationAnalysis.getCode())+signInfo.getAddress());
			userInfo.setAccount(shareClick.activity.testReport.getStartTime()+".jpg");
			String user_name = CacheHelper.getCurrentUser(shareClick.activity).getNickname();
			StringBuilder sb = new StringBuilder();
			// Builds, in order, the image name, 用户名称 with the current user's nickname, the fixed
			// text 备孕中, 测评时间 with the formatted test date, and the record status, separated by
			// commas.
			sb.append(shareClick.activity.testReport.getStartTime()+".jpg").append(",用户名称：");
			sb.append(user_name).append(",");
			sb.append("备孕中").append(",测评时间：");
			sb.append(DateUtil.formatDate(shareClick.activity.testReport.getTestDate())).append(",");
			sb.append(shareClick.activity.testReport.getStatus());
			userInfo.setPhone(sb.toString());
			OneKeyShareLauncher.showShareMenu(shareClick.activity, userInfo);
		}
	}

}
