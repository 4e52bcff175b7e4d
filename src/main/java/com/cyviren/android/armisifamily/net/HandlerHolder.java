/*
 * Interface that hands out an Android Handler, with a nested enum of three network statuses, each
 * carrying an int code.
 */
package com.cyviren.android.armisifamily.net;

import android.os.Handler;

public interface HandlerHolder
{
	Handler getHandler();

	static enum NetStatus
    {
		localnetLess(0), remoteNetUnConnected(1), remoteNetConnected(2);

		private int code;

		NetStatus(int code)
        {
			this.code = code;
		}
	};
}
