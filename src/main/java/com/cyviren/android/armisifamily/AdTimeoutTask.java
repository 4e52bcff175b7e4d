/*
 * Runs after the ad's display time and goes to the business screen only if nothing has set
 * hasNetIn yet, then sets it.
 */
package com.cyviren.android.armisifamily;

/** timer任务 */
class AdTimeoutTask implements Runnable {

	final AdvertisementLoadCallback callback;
	AdTimeoutTask(AdvertisementLoadCallback callback){
		this.callback = callback;
	}
	// 广告显示超时自动进入业务画面
	@Override
	public void run() {
			if (!callback.activity.hasNetIn) {
				callback.activity.hasNetIn = true;
				callback.activity.turnToBusiActivity();
			}		
	}

}
