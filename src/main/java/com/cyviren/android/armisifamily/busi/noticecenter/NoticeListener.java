package com.cyviren.android.armisifamily.busi.noticecenter;

import java.util.List;

/**
 * 消息监听器
 */
public interface NoticeListener {

	/**
	 * 消息已更新
	 * 
	 * @param list
	 *            更新后的消息列表
	 */
	void onNoticesUpdated(java.util.List list);

	/**
	 * 监听器ID
	 * 
	 * @return 监听器ID
	 */
	int getId();
}
