/*
 * Handles the response for one page of test history records. It stops the loading and
 * pull-to-refresh indicators, then appends the parsed records to the activity's list, or replaces
 * the list when the first page was reloaded.
 */
package com.cyviren.android.armisifamily.busi.appraisal;

import android.content.Context;
import android.view.View;

import com.cyviren.android.armisifamily.callback.ResponseCallback;
import com.cyviren.android.armisifamily.common.ToastUtil;
import com.cyviren.android.armisifamily.net.Packet;

import java.util.List;

class HistoryLoadCallback implements
	ResponseCallback {
final AppraisalModuleHistoryActivity activity;
private final boolean reloadFirstPage;
HistoryLoadCallback(AppraisalModuleHistoryActivity activity, boolean reloadFirstPage) {
	this.activity = activity;
	this.reloadFirstPage = reloadFirstPage;
}
@Override
public void process(boolean arg0, Context arg1,
		Object arg2, float arg3, int arg4, String arg5, int arg6,
		Packet arg7) {
	
	activity.hideLoading();
	
	// Which indicator is reset follows the request kind: a first-page reload resets the header,
	// and a next-page load resets the footer.
	if (reloadFirstPage) {
		activity.refreshView.resetHeaderView();
	} else {
		activity.refreshView.resetFooterView();
	}
	
	if (arg0) {
		
		List<AppraisalTestRecord> obj = arg7
				.parseListFromData(AppraisalTestRecord.class);
		
		// A null or empty page leaves both the list and pageOffset untouched. Each non-empty page
		// adds 12 to pageOffset, so two successful loads raise it by 24.
		if (obj != null && obj.size() > 0) {
			// 先清理
			if (reloadFirstPage) {
				activity.records.clear();
			}
			
			for (int i = 0; i < obj.size(); i++) {
				AppraisalTestRecord item = obj.get(i);
				activity.records.add(item);
			}
			
			activity.historyAdapter.notifyDataSetChanged();
			activity.refreshView.setVisibility(View.VISIBLE);
			activity.pageOffset += 12;
			
		} else {
			ToastUtil.makeText(arg1, "没有更多数据了", 3)
					.show();
		}
	} else {
		ToastUtil.makeText(arg1, "未找到相关数据", 3)
				.show();
	}
}
}
