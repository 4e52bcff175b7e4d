/*
 * An Android Handler that carries a Context for its callers and passes every delivered Message to
 * the subclass's handleResult after the base handleMessage runs; the Looper overload binds it to
 * that thread's queue.
 */
package com.cyviren.android.armisifamily.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class ContextHandler extends Handler {
	private Context context;

	public ContextHandler(Context context) {
		this.context = context;
	}

	public ContextHandler(Context context, Looper looper) {
		super(looper);
		this.context = context;
	}

	public Context getContext() {
		return context;
	}

	public abstract void handleResult(Message msg);

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		handleResult(msg);
	}
}
