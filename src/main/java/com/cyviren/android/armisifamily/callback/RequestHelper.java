package com.cyviren.android.armisifamily.callback;

import android.content.Context;
import android.os.Looper;

import com.cyviren.android.armisifamily.callback.ResponseCodes.ResultCode;
import com.cyviren.android.armisifamily.net.Packet;
import com.cyviren.android.armisifamily.net.RequestData;
import com.cyviren.android.armisifamily.net.RequestFactory;
import com.cyviren.android.armisifamily.request.MessageHeader;

public class RequestHelper {

    /**
     * This overload delivers handler callbacks on the main looper.
     */
    public static int send(Context context, MessageHeader data, ResponseCallback listener) {
    	System.out.println("发送数据请求request！！！！");
        return send(context, data, listener, Looper.getMainLooper());
    }

    public static int send(Context context, MessageHeader data, ResponseCallback listener,
    		Looper looper) {
        RequestData d = new RequestData(data);
        d.setReady(false);
        d.setSecondHandler(new ReplyHandler(context, looper, listener, context));
        // Both handlers are attached before createRequest, so the request carries them from the
        // start.
        d.setHandler(new ResultHandler(context, looper, listener, context));
        Packet p = RequestFactory.createRequest(d);
        short code = p.getCode();
        // A request that was not handed to a handler (its data got no handler command) with a
        // code other than 2010 is reported at once as a failure with REQUEST_ERROR and the packet
        // code; a handed-on request may already carry its reply's code. The packet type is still
        // returned.
        if (code != 2010 && d.getCode() == 0) {
            if (listener != null)
                listener.process(false, context, null, 0.0f
                        , ResultCode.REQUEST_ERROR.getCode(), "请求错误", (int)code, p);
        }
        System.out.println("请求完毕————————————————");
        return p.getType();
    }
}
