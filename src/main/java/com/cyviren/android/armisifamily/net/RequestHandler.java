/*
 * Adds a Packet session to the base handler and reports results to the ContextHandler reached
 * through it. dispatchResult stamps progress, code and inBuffer onto a packet and posts it.
 * setCode posts only error codes and prefers the second handler. Both paths notify the
 * ResultListener through setLoading. setSession must precede setCode, onIdle and setLoading, which
 * use session unchecked.
 */
package com.cyviren.android.armisifamily.net;

import android.os.Message;

import org.jboss.netty.channel.MessageEvent;

public class RequestHandler extends BaseNetHandler {

	protected Packet session;

	@Override
	public void onMessage(CommandMessage message, MessageEvent e) {
	}

	@Override
	public void setRequest(Packet2 p) {
	}
	
	public void setSession(Packet session){
		this.session=session;
	}
	
	
	protected void dispatchResult(Packet session,short code,float progress){
		if(this.session==null||this.session.getHandler()==null||this.session.getHandler().getHandler()==null) return;
		ContextHandler handler=this.session.getHandler().getHandler();
		session.setProgress(progress);
		session.setBody(inBuffer);
		session.setCode(code);
		Message msg = new Message();
		msg.obj = session;
		handler.sendMessage(msg);
	}

	@Override
	protected void onIdle(){
		super.onIdle();
		dispatchResult(session, serverPort, 100.0f);
		setLoading(true);
	}
	
	/**
	 * call back method
	 * @param flag
	 */
	protected void setLoading(boolean flag){
		ResultListener r=session.getHandler().getListener();
		if(r!=null)
		r.onResult(flag);
	}
	
	@Override
	public void setCode(short code) {	
		synchronized (session) {
			// Ignored while ready is true, and ready starts true, so codes are acted on only after
			// a subclass clears it.
			if(ready) return;
			ContextHandler errorHandler = session.getHandler().getSecondHandler(),contextHandler=session.getHandler().getHandler();
			boolean errorFlag = isErrorCode(code);
			session.setCode(code);
			if (errorFlag || code == 2012) {
				setLoading(false);
				Message msg = new Message();
				msg.obj = session;
				if (errorHandler != null) {
					errorHandler.sendMessage(msg);
				} else {
					contextHandler.sendMessage(msg);
				}
			}
		}
	}
}
