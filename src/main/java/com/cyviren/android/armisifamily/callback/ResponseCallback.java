/*
 * One callback shared by both reply handlers, taking success flag, context, payload, a float,
 * message code, message, packet code and packet.
 */
package com.cyviren.android.armisifamily.callback;

import android.content.Context;

import com.cyviren.android.armisifamily.net.Packet;

public abstract interface ResponseCallback
{
  public abstract void process(boolean paramBoolean, Context paramContext, Object paramObject, float paramFloat, int paramInt1, String paramString, int paramInt2, Packet paramPacket);
}
