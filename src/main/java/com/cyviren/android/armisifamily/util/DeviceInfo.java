package com.cyviren.android.armisifamily.util;

/**
 * This device as the server knows it: its MAC address, stored when the app saves its device
 * information (CacheHelper.saveDeviceInfo), names it in file transfers.
 */
public class DeviceInfo {

	private static String macAddress;

	public void setMacAddress(String mac) {
		macAddress = mac;
	}

	public String getDeviceTag() {
		return getDeviceId();
	}

	public static String getDeviceId() {
		return macAddress;
	}
}
