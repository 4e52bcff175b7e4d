/*
 * Response callback that turns a loaded task list into a ShareTaskList2 and opens
 * CommunityListEdit with it under the "clicklist" extra. A failed reply is ignored with no
 * message.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.content.Intent;

import com.cyviren.android.armisifamily.busi.tasklistshare.CommunityListEdit;
import com.cyviren.android.armisifamily.busi.tasklistshare.ShareTaskList2;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.callback.ResponseCallback;

import org.json.JSONObject;

/**
 * 加载任务清单，并启动编辑页面
 */
class CommunityListLauncher implements ResponseCallback {
	
	final NoticeCenterActivity activity;
	
	CommunityListLauncher(NoticeCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void process(boolean opResult, final Context context,
			Object message, float percent, final int successStatusCode,
			final String errCode, final int localErrCode, final Packet packet) {
		
		if (opResult) {
			
			// The success payload must be a JSONObject; any other type makes this cast throw
			// ClassCastException.
			JSONObject data = (JSONObject) message;
            ShareTaskList2 shareTaskList2 = new ShareTaskList2(data);
            
            Intent intent = new Intent(activity, CommunityListEdit.class);
            intent.putExtra("clicklist", shareTaskList2);
            // The activity given at construction starts the editor, not the context parameter.
            activity.startActivity(intent);
		}
	}
}
