/*
 * Reacts to system broadcasts. On boot it starts a background service. For connectivity changes it
 * turns the shared connection manager's automatic reconnection off while the broadcast reports no
 * connectivity and back on otherwise, with a short notice shown when the network is down.
 */
package com.cyviren.android.armisifamily.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.cyviren.android.armisifamily.busi.noticecenter.CyvirenMessageTestService;
import com.cyviren.android.armisifamily.common.ToastUtil;

public class AmisNetStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Boot-completed broadcasts start CyvirenMessageTestService; every action still falls
        // through to the connectivity handling below.
        if(action.equals(Intent.ACTION_BOOT_COMPLETED)){
        	Intent service=new Intent(context, CyvirenMessageTestService.class);
        	service.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        	context.startService(service);
        }
		
    	if(intent==null||NetConfig.connectionManager==null) return;
		// Bundle.getBoolean returns false when the extra is absent, so such broadcasts re-enable
		// reconnection.
		boolean on=intent.getExtras().getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);
		
		//网络不给力，不开启自动重连。
		if(on){
			NetConfig.connectionManager.setAutoReconnect(!on);
			ToastUtil.makeText(context, "网络不给力！", 3);
		}else{
			NetConfig.connectionManager.setAutoReconnect(!on);
		}
	}
}
