package com.cyviren.android.armisifamily.util;

import com.cyviren.android.armisifamily.common.CacheHelper;

public final class RequestParams {

	/** The request data of a query about the logged-in user: that user's id. */
	public static String currentUserParams() {
		return String.valueOf(CacheHelper.getCurrentUserId());
	}
}
