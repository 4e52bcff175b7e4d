/*
 * Singleton that fetches notices, stores them per user in CacheDao and tells registered listeners.
 * Replies from requestNotices go to a fresh NoticePushHandler, and primary-channel replies go to
 * NoticeListHandler; both feed dispatchNotices. Handlers for the two long-lived channels are set
 * lazily by ensureInitialized, which should run before release so the session and logout replies
 * have a handler.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.Context;
import android.util.SparseArray;

import com.cyviren.android.armisifamily.cache.CacheDao;
import com.cyviren.android.armisifamily.cache.CacheItem;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.MenuManager;
import com.cyviren.android.armisifamily.request.MessageHeader;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;

import java.util.List;

/**
 * 消息中心
 */
public class NoticeCenter {
	/**
	 * 唯一实例
	 */
	private static final NoticeCenter instance = new NoticeCenter();

	/**
	 * 构造方法私有化
	 */
	private NoticeCenter() {
	}

	/**
	 * 主要请求通道
	 */
	private final RequestData primaryChannel = new RequestData(null);

	/**
	 * 次要请求通道
	 */
	private final RequestData secondaryChannel = new RequestData(null);

	/**
	 * 请求通道初始化
	 * 
	 * @param context
	 *            上下文实例
	 */
	private final void initChannels(Context context) {
		NoticeListHandler handler = new NoticeListHandler(this, context);
		primaryChannel.setHandler(handler);
		LoginConflictHandler handler2 = new LoginConflictHandler(this, context);
		secondaryChannel.setHandler(handler2);
	}

	/**
	 * 获取唯一实例
	 * 
	 * @return 唯一实例
	 */
	public static final NoticeCenter getInstance() {
		return instance;
	}

	/**
	 * 获取消息列表
	 * 
	 * @param context
	 *            上下文实例
	 */
	public final void requestNotices(Context context) {
		MessageHeader header = new MessageHeader();
		header.setOpr(3);
		header.setCmd("RequestMessage");
		RequestData data = new RequestData(header);
		// Each request gets its own NoticePushHandler, which reads the list from the packet's data
		// part.
		NoticePushHandler handler = new NoticePushHandler(this, context);
		data.setHandler(handler);
		RequestFactory.createRequest(data);
	}

	/**
	 * 释放资源
	 * 
	 * @param context
	 *            上下文实例
	 */
	public final void release(Context context) {
		RequestFactory.createSessionRequest(primaryChannel);
		RequestFactory.createLogoutRequest(secondaryChannel);
	}

	/**
	 * 确保已初始化
	 * 
	 * @param context
	 *            上下文实例
	 */
	public final void ensureInitialized(Context context) {
		// The primary channel's handler doubles as the initialized flag; both handlers are set
		// together, so calls after the first do nothing.
		if (primaryChannel.getHandler() == null) {
			initChannels(context);
		}
	}

	/**
	 * 监听器集合
	 */
	private final SparseArray listeners = new SparseArray();

	/**
	 * 添加监听者
	 * 
	 * @param listener
	 *            监听者
	 */
	public final void addListener(NoticeListener listener) {
		// Listeners are keyed by getId; a second listener with an id already present is ignored
		// rather than replacing the first, and removeListener drops whichever listener holds that
		// id.
		int int1 = listener.getId();
		if (listeners.get(int1) == null) {
			listeners.put(int1, listener);
		}
	}

	/**
	 * 移除监听者
	 * 
	 * @param listener
	 *            监听者
	 */
	public final void removeListener(NoticeListener listener) {
		int j = listener.getId();
		listeners.delete(j);
	}

	/**
	 * 处理未读消息
	 * 
	 * @param list
	 *            消息列表
	 * @param context
	 *            上下文实例
	 */
	final void dispatchNotices(List list, Context context) {
		// A null list skips everything, listeners included; an empty list stores nothing and adds
		// 0 but still calls each listener.
		if (list != null) {
			int i = list.size();
			for (int j = 0; j < i; j++) {
				SystemMessage systemmessage = (SystemMessage) list.get(j);
				CacheDao cacheDao = CacheDao.getInstance();
				// 移除旧的消息数据
				String s = "NOTICE_CENTER_CACHE_" + CacheHelper.getCurrentUserId();
				String s1 = systemmessage.getUniqueKey();
				cacheDao.deleteEntry(s1, s);
				// 插入新的消息数据
				CacheItem cacheItem = new CacheItem();
				cacheItem.setCacheName(s);
				cacheItem.setKey(s1);
				// The message count goes into the data tag, and the create time serves as expiry,
				// order and update time alike.
				cacheItem.setDataTag(String.valueOf(systemmessage.getCount()));
				cacheItem.setExpireDate(systemmessage.getCreateTime());
				cacheItem.setOrderDate(systemmessage.getCreateTime());
				cacheItem.setUpdateTime(systemmessage.getCreateTime());
				cacheItem.setValue(systemmessage);
				cacheItem.setVersion(1);
				cacheItem.setExtraInfo(null);
				cacheDao.insert(cacheItem);
			}

			MenuManager instance = MenuManager.getInstance(context);
			// The unread count grows by the number of messages received, so a list of 3 adds 3.
			instance.addUnreadCount(i);
			int l = listeners.size();
			for (int i1 = 0; i1 < l; i1++) {
				int key = listeners.keyAt(i1);
				NoticeListener listener = (NoticeListener) listeners.get(key);
				if (listener != null) {
					listener.onNoticesUpdated(list);
				}
			}
		}
	}
}
