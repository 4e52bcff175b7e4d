package com.cyviren.android.armisifamily.net;

/**
 * 请求报文
 */
public interface Packet2
{
}
