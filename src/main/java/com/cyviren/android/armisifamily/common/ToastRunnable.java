package com.cyviren.android.armisifamily.common;

import android.content.Context;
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
		// A Toast needs a Looper on its thread. loop() then blocks here so the toast's messages
		// keep being handled.
		Looper.prepare();
		ToastUtil.makeText(context, message, duration).show();
		Looper.loop();
	}
}
