/*
 * Turns a reply Packet taken from the message's obj into one ResponseCallback call. With listener,
 * packet and JSON data all present, it reports success with the reply's data object only for
 * packet code 3004 with the success flag set. Every other reply is reported as failure with a null
 * payload. Both paths pass 0.0f, the message code, the message text, the packet code and the
 * packet.
 */
package com.cyviren.android.armisifamily.callback;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.JsonResponse;

class ResultHandler extends ContextHandler {
	  private final ResponseCallback listener;
	  private final Context context3;

	  ResultHandler(Context paramContext1, Looper paramLooper, ResponseCallback paramResponseCallback, Context paramContext2)
	  {
	    super(paramContext1, paramLooper);
	    this.listener = paramResponseCallback;
	    this.context3 = paramContext2;
	  }

	  @Override
	  public void handleResult(Message paramMessage)
	  {
	    if (this.listener != null)
	    {
	      Packet localPacket = (Packet)paramMessage.obj;
	      if (localPacket != null)
	      {
	        JsonResponse localJsonResponse = localPacket.getData();
	        if (localJsonResponse != null)
	        {
	          short s = localPacket.getCode();
	          boolean bool = localJsonResponse.success;
	          String str = localJsonResponse.msg;
	          int i = localJsonResponse.msgCode;
	          // Both conditions must hold, so a successful flag under another code, such as 2012,
	          // still lands in the failure branch.
	          if ((s == 3004) && (bool))
	          {
	             Object localObject = localJsonResponse.data;
	            this.listener.process(true, this.context3, localObject, 0.0f, i, str, s, localPacket);
	          }
	          else
	          {
	            this.listener.process(false, this.context3, null, 0.0f, i, str, s, localPacket);
	          }
	        }
	      }
	    }
	  }
	}
