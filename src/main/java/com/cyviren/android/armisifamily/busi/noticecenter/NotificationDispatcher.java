/*
 * Bridges the socket client and the notification bar. As the client's MessageReceiver, it parses
 * each CommandMessage body as JSON into a SystemMessage and posts a notification that opens
 * AmsMenuActivity. Through its Messenger, bound clients ask IncomingHandler to send a report (what
 * 100) or cancel a notification (what 101).
 */
package com.cyviren.android.armisifamily.busi.noticecenter;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.cyviren.android.armisifamily.R;
import com.cyviren.android.armisifamily.common.AmsMenuActivity;
import com.cyviren.android.armisifamily.net.CommandMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationDispatcher implements MessageReceiver {

	/**
	 * Created without an explicit looper, so it handles messages on the thread that built the
	 * dispatcher.
	 */
	static class IncomingHandler extends Handler {

		private final NoticeSocketClient socketClient;
		private final NotificationManager notificationManager;

		public IncomingHandler(NoticeSocketClient socketClient, NotificationManager notificationManager) {
			super();
			this.socketClient = socketClient;
			this.notificationManager = notificationManager;
		}

		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			if (what == 100) {
				Bundle data = msg.getData();
				if (data != null) {
					// A Bundle without "uid" gives 0, which is still queued as a report for uid 0.
					long uid = data.getLong("uid");
					socketClient.sendRequest(uid, 1);
				}
			} else if (what == 101) {
				int nid = msg.arg1;
				// arg1 must hold the id passed to notify, which is the type code such as 1004 or
				// 1000.
				notificationManager.cancel(nid);
			}
		}
	}
	private int notificationId;

	private final NoticeSocketClient socketClient;
	private final NotificationManager notificationManager;
	private final Messenger messenger;
	private final Context context;

	public Messenger getMessenger() {
		return messenger;
	}

	public NotificationDispatcher(NoticeSocketClient socketClient, Context context, NotificationManager notificationManager) {
		super();
		this.context = context;
		this.notificationManager = notificationManager;
		notificationId = 100;
		this.socketClient = socketClient;
		this.socketClient.setReceiver(this);
		messenger = new Messenger(new IncomingHandler(this.socketClient, this.notificationManager));
	}

	public void showNotification(String title, String content, Context context, NotificationManager nm, int nid2, long nid) {

		Notification notification = new Notification(R.drawable.icon, content, System.currentTimeMillis());
		notification.defaults = Notification.DEFAULT_SOUND;
		nextNotificationId();
		Intent intent = null;
		// Every branch builds the same intent; only the MSG_CS_Intent_Type extra carries the type.
		if (nid2 == 1001) {
			intent = new Intent(context, AmsMenuActivity.class);
		} else if (nid2 == 1002) {
			intent = new Intent(context, AmsMenuActivity.class);
		} else if (nid2 == 1003) {
			intent = new Intent(context, AmsMenuActivity.class);
		} else if (nid2 == 1004) {
			intent = new Intent(context, AmsMenuActivity.class);
		} else {
			intent = new Intent(context, AmsMenuActivity.class);
		}
		intent.putExtra("MSG_CS_Intent_Type", nid2);
		// The type is the request code, so each notification keeps its own PendingIntent.
		PendingIntent pintent = PendingIntent.getActivity(context, nid2, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, content, pintent);
		// Using the type as the notification id means a new message of the same type replaces the
		// earlier one in the bar.
		nm.notify(nid2, notification);
	}

	/**
	 * Increments the counter, which starts at 100, and returns it, so the first call gives 101.
	 */
	public int nextNotificationId() {
		notificationId += 1;
		return notificationId;
	}

	@Override
	public void onMessage(CommandMessage cm) {
		if (cm != null) {
			try {
				String json = cm.getBodyString();
				JSONObject jo = new JSONObject(json);
				SystemMessage sysm = new SystemMessage();
				sysm.parseJSonObjecttoThis(jo);

				int nid = 0;
				long nid1 = 0L;
				int count = sysm.getCount();
				String msg = sysm.getContent();
				// Count 33 becomes type 1004, with the message title prefixed to the content and
				// the task id kept; any other count becomes type 1000 with the plain content.
				switch (count) {
					case 33:
						nid = 1004;
						msg = sysm.getMessage() + "：" + msg;
						nid1 = sysm.getTaskId();
						break;
					default:
						nid = 1000;
						break;

				}

				showNotification("阿爸阿妈", msg, this.context, this.notificationManager, nid, nid1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
