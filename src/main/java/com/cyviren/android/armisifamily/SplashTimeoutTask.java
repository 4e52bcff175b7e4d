/*
 * The 15 s fallback posted in onCreate; it navigates only if no ad path or skip has already set
 * hasNetIn.
 */
package com.cyviren.android.armisifamily;

/** timer任务 */
class SplashTimeoutTask implements Runnable {

	final CyvirenFamilyAndroidActivity activity;

	SplashTimeoutTask(CyvirenFamilyAndroidActivity activity) {
		this.activity = activity;
	}

	// 启动超时显示启动画面
	@Override
	public void run() {
		if (!activity.hasNetIn) {
			/** 进入启动画面 */
			activity.hasNetIn = true;
			activity.turnToBusiActivity();
		}
	}

}
