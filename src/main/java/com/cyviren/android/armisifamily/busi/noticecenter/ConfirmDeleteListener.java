/*
 * Positive-button handler of the delete-all dialog: it removes the cached notices of the logged-in
 * user and has the notice center activity reload its list.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.content.DialogInterface;

import com.cyviren.android.armisifamily.cache.CacheDao;
import com.cyviren.android.armisifamily.common.CacheHelper;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final DeleteAllClickListener owner;

	ConfirmDeleteListener(DeleteAllClickListener deleteAllClickListener) {
		this.owner = deleteAllClickListener;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Dismissed first, then the current user's stored notices are deleted, and the list is
		// reloaded.
		dialogInterface.dismiss();
		CacheDao cacheDao = CacheDao.getInstance();
		// The user id scopes the deletion, so only this user's NOTICE_CENTER_CACHE entries are
		// removed.
		long userId = CacheHelper.getCurrentUser(owner.activity).getUserId();
		cacheDao.deleteByCacheName("NOTICE_CENTER_CACHE", userId);
		owner.activity.reloadNotices();
	}
}
