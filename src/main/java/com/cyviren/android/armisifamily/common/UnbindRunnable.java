/*
 * Unbinds the activity's service, reached through the ActivityHandler that posts this runnable one
 * second after message 101.
 */
package com.cyviren.android.armisifamily.common;

class UnbindRunnable implements Runnable {
	final ActivityHandler handler;
	UnbindRunnable(ActivityHandler handler){
		this.handler = handler;			
	}
    public void run() {
    	handler.activity.doUnbindService();
    }
}
