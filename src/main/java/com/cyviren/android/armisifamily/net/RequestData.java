/*
 * Per-request state shared by the caller and the network layer: the Android handlers that receive
 * results, a ready flag that gates failure notices, the command code of the active handler used
 * for cancellation, and an optional result listener.
 */
package com.cyviren.android.armisifamily.net;

import com.cyviren.android.armisifamily.request.MessageHeader;

public final class RequestData extends Request {
	private long requestId;
	private int retries;
	/**
	 * Starts true; RequestFactory posts failure messages only while this is set.
	 */
	private boolean ready = true;
	private boolean paused = false;
	private ContextHandler handler;
	private ContextHandler secondHandler;
	/**
	 * Set by RequestFactory to the handler's command; cancelRequest unregisters by this value.
	 */
	private int code;
	private ResultListener listener;
	private String fileName2;
	private String directory2;
	
	public RequestData(MessageHeader header) {
		super(header);
	}

	public void setRequestId(long requestId) {
		this.requestId = requestId;
	}

	public void configure(String fileName, String directory) {
		super.setFileName(fileName);
		super.setDirectory(directory);

		// Status 2 selects the download path in RequestFactory.createRequest.
		super.setStatus(2);
	}

	public void setRetries(int retries) {
		this.retries = retries;
	}
	
	public void setFileName2(String fileName2) {
		this.fileName2 = fileName2;
	}

	public void setDirectory2(String directory2) {
		this.directory2 = directory2;
	}

	public ContextHandler getHandler() {
		return handler;
	}

	public void setHandler(ContextHandler handler) {
		this.handler = handler;
	}
	
	public ContextHandler getSecondHandler() {
		return secondHandler;
	}

	public void setSecondHandler(ContextHandler secondHandler) {
		this.secondHandler = secondHandler;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isReady() {
		return ready;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public ResultListener getListener() {
		return listener;
	}
}
