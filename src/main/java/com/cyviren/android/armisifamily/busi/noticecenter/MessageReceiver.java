/*
 * Callback that NoticeSocketClient hands each decoded CommandMessage to.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import com.cyviren.android.armisifamily.net.CommandMessage;

public interface MessageReceiver {



	void onMessage(CommandMessage cm);
	
	
}
