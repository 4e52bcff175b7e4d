/*
 * Background service that runs the notice socket client on its own thread named "msgTec" and
 * exposes the dispatcher's Messenger binder so bound clients can send it commands. Setup happens
 * in onCreate, and onStartCommand repeats it when the notification manager is still null.
 * onDestroy starts the service again, so stopping it brings it straight back.
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class CyvirenMessageTestService extends Service {

	private NoticeSocketClient socketClient;
	private NotificationManager notificationManager;
	private NotificationDispatcher dispatcher;

	@Override
	public IBinder onBind(Intent intent) {

		// Bound clients reach NotificationDispatcher's IncomingHandler through this binder;
		// Android calls onCreate before onBind, so dispatcher is set by then.
		return dispatcher.getMessenger().getBinder();
	}

	@Override
	public void onCreate() {

		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		socketClient = NoticeSocketClient.getInstance(this);
		Thread t = new Thread(socketClient);
		t.setName("msgTec");
		t.start();
		dispatcher = new NotificationDispatcher(socketClient, this,
				notificationManager);

	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (notificationManager == null) {
			notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);
			socketClient = NoticeSocketClient.getInstance(this);
			Thread t = new Thread(socketClient);
			t.setName("msgTec");
			t.start();
			dispatcher = new NotificationDispatcher(socketClient, this,
					notificationManager);
		}
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onLowMemory() {

		super.onLowMemory();
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		// 重启服务
		Intent i = new Intent();
		i.setClass(this, CyvirenMessageTestService.class);
		startService(i);
	}
}
