package com.cyviren.android.armisifamily.common;

import android.content.Context;
import android.widget.Toast;

/**
 *显示提示信息，一个统一的Toast公有类
 *选择使用Toast还是AlertDialog 
 * 
 */
public class ToastUtil extends Toast
{
	/**
	 * showMethod is passed on as the Toast duration. Each call starts a new thread, which hands
	 * the toast to the main thread's Looper.
	 */
	public final static void showToast(final Context context, final String message, final int showMethod){
		new Thread(new ToastRunnable(context, message, showMethod)).start();
	}
	/**
	 * The two-argument form shows an AlertDialog with a confirm button instead of a toast.
	 */
	public final static void showToast(final Context context, final String message){
		new Thread(new AlertRunnable(context, message)).start();
	} 

	protected ToastUtil()
	{
		super(null);
	}

}
