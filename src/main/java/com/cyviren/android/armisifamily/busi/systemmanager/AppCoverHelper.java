/*
 * Fetches the latest app cover. It sends GetLastAppCover with the cached cover's id and status, or
 * with defaults when nothing is cached. AppCoverCallback handles the reply and calls storeAppCover
 * on success, and storeAppCover keeps exactly one cached cover under the "APPCOVER" name and key.
 */
package com.cyviren.android.armisifamily.busi.systemmanager;

import android.content.Context;

import com.cyviren.android.armisifamily.cache.CacheDao;
import com.cyviren.android.armisifamily.cache.CacheItem;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.common.CallBack;
import com.cyviren.android.armisifamily.callback.RequestHelper;

import java.util.Date;

public class AppCoverHelper {
	public static void fetchAppCover(Context ctx, CallBack handle){
		CacheDao dao = CacheDao.getInstance();
		CacheItem item = dao.queryByKey("APPCOVER");
		//获取最新
		MessageHeader msgbody = new MessageHeader();
		msgbody.setCmd("GetLastAppCover");

		if (item == null || item.getValue() == null) {
			//为空,采用默认值
			msgbody.setData("1,-1");
		} else {
			AppCover cover = (AppCover)item.getValue();
			StringBuilder sb = new StringBuilder();
			// Sends the cached cover as "coverId,status". For example, id 12 and status 3 give
			// "12,3".
			sb.append(cover.getCoverId()).append(",").append(cover.getStatus());
			msgbody.setData(sb.toString());
		}

		RequestHelper.send(ctx, msgbody, new AppCoverCallback(handle));
	}

	public static void storeAppCover(AppCover cover){
		CacheDao dao = CacheDao.getInstance();
		// The old entry is deleted before the insert, so only one cover is ever stored under this
		// name and key.
		dao.deleteEntry("APPCOVER", "APPCOVER");
		//缓存新数据
		CacheItem citem = new CacheItem();
		citem.setCacheName("APPCOVER");
		citem.setKey("APPCOVER");
		citem.setDataTag("APPCOVER");
		citem.setValue(cover);
		citem.setExtraInfo((String)null);	//无扩展字段
		// One Date is used for the expire, order and update times, so all three equal the moment
		// of storing.
		Date date = new Date();
		citem.setExpireDate(date);
		citem.setOrderDate(date);
		citem.setUpdateTime(date);
		citem.setVersion(1);				//版本固定为1
		dao.insert(citem);
	}
}
