/*
 * Holds one usage record for a device and app session and flattens it into a semicolon-separated
 * string. Only uid, imei, model, appVersion, start time, duration and channel are written.
 * Province, city, carrier and netType stay in memory.
 */
package com.cyviren.android.armisifamily.net;

public final class UsageRecord {
	private String uid;
	private String imei;
	private String model;
	private String appVersion;
	private String province;
	private String city;
	private String carrier;
	private int netType;
	private long startTime;
	private long duration;
	private String channel;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getCarrier() {
		return carrier;
	}

	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	public void setNetTypeAndMark(String market) {
		// The value goes into appVersion, which getTag returns and toRecordString writes in the
		// fourth slot; netType is always set to 1.
		this.appVersion = market;
		this.netType = 1;
	}

	public String getTag() {
		return appVersion;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String toRecordString() {
		// Every field is followed by ';', the last one too, and unset strings print as "null": uid
		// "u1" with nothing else set gives "u1;null;null;null;0;0;null;".
		StringBuilder sb = new StringBuilder();
		sb.append(uid).append(";");
		sb.append(imei).append(";");
		sb.append(model).append(";");
		sb.append(appVersion).append(";");
		sb.append(startTime).append(";");
		sb.append(duration).append(";");
		sb.append(channel).append(";");
		return sb.toString();
	}
}
