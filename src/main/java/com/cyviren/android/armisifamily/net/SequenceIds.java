/*
 * Hands out per-handler command ids counting up from 100, plus fixed ids 95 to 98 for report,
 * logout, heartbeat and handshake, so the counter starts above every fixed id.
 */
package com.cyviren.android.armisifamily.net;

public final class SequenceIds {
	private static int nextId = 100;

	public static final int nextSequenceId() {
		return nextId++;
	}

	/**
	 * 握手id号
	 */
	public static final int handshakeId() {
		return 98;
	}

	/**
	 * 登出id号
	 */
	public static final int logoutId() {
		return 97;
	}

	/**
	 * 心跳id号
	 */
	public static final int heartbeatId() {
		return 96;
	}
	
	/**
	 * 定时上报 id号
	 */
	public static final int reportId() {
		return 95;
	}
}
