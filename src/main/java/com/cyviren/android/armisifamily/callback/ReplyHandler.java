/*
 * Reports failed replies to a ResponseCallback. handleResult reads a Packet from the message's
 * obj, and when listener, packet and its JSON data are all present, it forwards every reply except
 * a successful code-2012 one as a failure. It passes a null payload, 0.0f, the reply's message
 * code and text, the packet code and the packet itself.
 */
package com.cyviren.android.armisifamily.callback;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.cyviren.android.armisifamily.net.ContextHandler;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.request.JsonResponse;

class ReplyHandler extends ContextHandler {
	  private final ResponseCallback listener;
	  private final Context context2;

	  ReplyHandler(Context paramContext1, Looper paramLooper, ResponseCallback paramResponseCallback, Context paramContext2)
	  {
	    super(paramContext1, paramLooper);
	    this.listener = paramResponseCallback;
	    this.context2 = paramContext2;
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
	          String str = localJsonResponse.msg;
	          int i = localJsonResponse.msgCode;
	          short s = localPacket.getCode();
	          // Only code 2012 paired with the success flag stays silent; a successful reply under
	          // any other code still reaches the listener as a failure.
	          if ((s != 2012) || (!localJsonResponse.success))
	            this.listener.process(false, this.context2, null, 0.0f, i, str, s, localPacket);
	        }
	      }
	    }
	  }
}
