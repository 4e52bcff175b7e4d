/*
 * User search module: results of the FindUserWithNickName command are parsed as UserInfo and shown
 * with ShUserViewHolder rows in search_user_item.
 */
package com.cyviren.android.armisifamily.busi.tasklist;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.busi.user.UserInfo;
import com.cyviren.android.armisifamily.common.widget.ViewHolderAdapter;

import java.util.ArrayList;

public class ShUserModule extends ShModule {
	public ShUserModule() {
		super("FindUserWithNickName",false);
	}
	
	@Override
	public ViewHolderAdapter getAdapter() {
		list = new ArrayList();
		return new ViewHolderAdapter(ShUserViewHolder.class, list,
				context, R.layout.search_user_item);
	}
	
	@Override
	protected Class getModuleClassType() {
		return UserInfo.class;
	}
	
	@Override
	public void initKwdsShow() {
	}
}
