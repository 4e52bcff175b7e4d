/*
 * Shows a single-button alert dialog from a background thread by giving that thread its own
 * Looper. The thread stays in Looper.loop() until the dialog is dismissed; the dismiss listener
 * then quits the loop and lets the thread end.
 */
package com.cyviren.android.armisifamily.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;

class AlertRunnable implements Runnable{
	private final Context context;
	private final String message;
	AlertRunnable(final Context context, final String message){
		this.context = context;
		this.message = message;
	}
	public void run(){
		// Looper.prepare throws if the thread already has a Looper, so run must execute on a
		// thread without one, such as the new thread that ToastUtil.showToast starts.
		Looper.prepare();
		//设置当前的线程的为一个消息循环
		try{
			AlertDialog.Builder alert = new AlertDialog.Builder(this.context);  
			alert.setTitle(null);
			alert.setMessage(this.message);  
			alert.setPositiveButton("确定",
				new AlertOkListener(this));  
			AlertDialog dl = alert.create();
			// Captured so that the dismiss listener quits this thread's loop and not the main one.
			final Looper looper = Looper.myLooper();
			dl.setOnDismissListener(new DialogInterface.OnDismissListener(){
				public void onDismiss(DialogInterface dialog){
					looper.quit();
				}
			});
			dl.show();
		}
		catch(Exception e){
			// A failure while building or showing the dialog is logged and the looper is quit,
			// so loop() returns at once.
			Log.i("ssLogout eerr:", "", e);
			Looper.myLooper().quit();
		}
		// Blocks here and handles the dialog's messages until quit() is called.
		Looper.loop();
	}
	
}
