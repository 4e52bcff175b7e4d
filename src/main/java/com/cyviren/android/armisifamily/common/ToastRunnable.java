package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

class ToastRunnable implements Runnable{
	private final Context context;
	private final String message;
	private final int duration;
	ToastRunnable(final Context context, final String message, final int showMethod){
		this.context = context;
		this.message = message;
		this.duration = showMethod;
	}
	public void run(){
		// A Toast needs a Looper on its thread, so it is shown on the main thread's Looper,
		// which keeps handling the toast's messages.
		new Handler(Looper.getMainLooper()).post(new Runnable(){
			public void run(){
				ToastUtil.makeText(context, message, duration).show();
			}
		});
	}
}
