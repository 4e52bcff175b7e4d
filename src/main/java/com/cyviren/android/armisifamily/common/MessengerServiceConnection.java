/*
 * Keeps the activity's mService Messenger in step with its bound service. It is set on connect,
 * after which serviceConnectedDoSomething receives it together with the activity's own mMessenger,
 * and it is cleared to null on disconnect.
 */
package com.cyviren.android.armisifamily.common;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Messenger;

class MessengerServiceConnection implements ServiceConnection {
	final BaseViewActivity activity;
	MessengerServiceConnection(BaseViewActivity activity){
		this.activity = activity;
	}
	public void onServiceDisconnected(ComponentName name) {
		this.activity.mService = null;				
	}			
	public void onServiceConnected(ComponentName name, IBinder service) {
		this.activity.mService = new Messenger(service);
		this.activity.serviceConnectedDoSomething(this.activity.mService, this.activity.mMessenger);
	}
}
