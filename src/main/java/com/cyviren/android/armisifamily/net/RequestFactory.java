/*
 * Turns a RequestData into a Packet and starts the matching handler: status 0 a server data
 * request, 1 an upload, 2 a download. Each path first checks network reachability and parameters.
 * On failure it sets a code on the packet, posts the packet to the caller's handler and returns
 * it; on success the handler is registered and given to the connection manager. Session and logout
 * handlers are only registered. Codes set here: 1009 when unreachable, 2008 with no params, 2005
 * for blank names, 2007 for a missing upload file, and 2001 when no handler was made.
 */
package com.cyviren.android.armisifamily.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Message;
import android.util.Log;

import java.io.File;

import com.cyviren.android.armisifamily.common.ToastUtil;

/**
 * 数据请求处理
 * 
 */
public final class RequestFactory {
	public static final Packet createRequest(RequestData params) {
		Packet packet = new Packet((short) 2010, params);
		packet.setHandler(params);

		// Both branches run the same reachability check, so the connection state does not change
		// the outcome here.
		if(NetConfig.connectionManager == null || NetConfig.connectionManager.isConnected()){
			if (params != null && !isReachable(params)) {
				packet.setCode((short) 1009);
				notifyFailure(packet);
				return packet;
			}
		} else {
			if (params != null && !isReachable(params)) {
				packet.setCode((short) 1009);
				notifyFailure(packet);
				return packet;
			}
		}

		RequestHandler handler = null;

		if (params == null) {
			packet.setCode((short) 2008);
			notifyFailure(packet);
		} else {
			switch (params.getStatus()) {
			case 0: {
				handler = new ServDataRequest();
				break;
			}
			case 1: {
				// Exceptions in the upload checks are only logged, which leaves handler null, so
				// the packet gets 2001.
				try {
					short result = checkParams(params);
					if (result != 2010) {
						packet.setCode(result);
						notifyFailure(packet);
						return packet;
					}

					String filePath = params.getFullPath();
					File file = new File(filePath);
					if (file.isFile() && file.exists()) {
						handler = new FileUploadTask(params.getDirectory(), params.getFileName());
					} else {
						packet.setCode((short) 2007);
						notifyFailure(packet);
						return packet;
					}
				} catch (Exception e) {
					Log.v("UploadFile", "requestAData:" + e);
				}
				break;
			}
			case 2: {
				short result = checkParams(params);
				if (result != 2010) {
					packet.setCode(result);
					notifyFailure(packet);
					return packet;
				}

				String filePath = params.getFullPath();
				String bkFilePath = filePath+"bk.ctf";
				File file = new File(filePath);
				File bkFile = new File(bkFilePath);
				// A target that exists without a breakpoint record counts as already downloaded:
				// the listener gets true, no handler starts, and notifyFailure still posts the
				// packet with its 2010 code.
				if (file.exists() && !bkFile.exists()) {
					ResultListener listener = params.getListener();
					if(listener != null){
						listener.onResult(true);
					}
					
					notifyFailure(packet);
					return packet;
				}
				handler = new FileDownloadRequest(params.getFileName(), params.getDirectory());
				break;
			}
			}

			// The handler's command becomes both the packet type and the params code, which
			// cancelRequest later uses to unregister.
			if (handler != null) {
				packet.setType(handler.getCommand());
				params.setCode(handler.getCommand());
				handler.setSession(packet);
				dispatch(handler);
			} else {
				packet.setCode((short) 2001);
				notifyFailure(packet);
			}
		}
		return packet;
	}

	public static final Packet createSessionRequest(RequestData params) {
		Packet packet = new Packet((short) 2010, params);
		packet.setHandler(params);

		if (params == null) {
			packet.setCode((short) 2008);
		} else {
			RequestHandler handler = new MsgSessionRequest();
			packet.setType(handler.getCommand());
			handler.setSession(packet);
			// Registered only; unlike dispatch, it is not handed to the connection manager.
			HandlerRegistry.getInstance().register(handler);
		}
		return packet;
	}

	public static final Packet createLogoutRequest(RequestData params) {
		Packet packet = new Packet((short) 2010, params);
		packet.setHandler(params);

		if (params == null) {
			packet.setCode((short) 2008);
			notifyFailure(packet);
		} else {
			RequestHandler handler = new LogoutRequest();
			packet.setType(handler.getCommand());
			handler.setSession(packet);
			HandlerRegistry.getInstance().register(handler);
		}
		return packet;
	}
	
	  public static final short checkParams(RequestData params)
	  {
	    // Returns 2005 when the file name or directory is null or blank, else 2010.
	    return ((params.getFileName() == null) || (params.getFileName().trim().equals("")) || (params.getDirectory() == null) || (params.getDirectory().trim().equals("")) ? (short) 2005 : (short) 2010);
	  }

	public static final void cancelRequest(RequestData params) {
		if (params != null) {
			int type = params.getCode();
			params.setRequestId(0L);
			HandlerRegistry.getInstance().unregister(type);
		}
	}

	public static final boolean isReachable(RequestData params) {
		if (params == null) {
			return false;
		} else {
			// Without a handler or context the check cannot be made, and the request is treated as
			// reachable.
			if(params.getHandler() != null){
				Context context = params.getHandler().getContext();
				if (context != null) {
					return isNetworkAvailable(context);
				}
			}
		}

		return true;
	}

	public static final boolean isNetworkAvailable(Context context) {
		if (context == null) {
			return false;
		}
		return checkNetwork(context);
	}

	public static final boolean checkNetwork(Context cx) {
		// A toast is shown on each negative result.
		ConnectivityManager cm = (ConnectivityManager) cx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			ToastUtil.makeText(cx, "网络不给力!", 3).show();
			return false;
		} else {
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null && ni.isAvailable() && ni.isConnected()) {
				// The network is up but the manager reports disconnected, so its close callback is
				// invoked.
				if(NetConfig.connectionManager != null && !NetConfig.connectionManager.isConnected()){
					ConnectionListener listener = (ConnectionListener)NetConfig.connectionManager;
					if(listener != null){
						listener.onClose();
					}
				}
				return true;
			} else {
				ToastUtil.makeText(cx, "网络不给力!", 3).show();
				return false;
			}
		}
	}

	/**
	 * Runs only when there are params and they are ready. The message goes to the second handler
	 * if one is set, otherwise to the first. The toast always uses the first handler's context.
	 */
	private static final void notifyFailure(Packet packet) {
		if (packet.getHandler() != null && packet.getHandler().isReady()) {
			ContextHandler handler = packet.getHandler().getSecondHandler();
			if (handler == null) {
				handler = packet.getHandler().getHandler();
				ToastUtil.makeText(handler.getContext(), "网络不给力！", 3).show();
				Message message = new Message();
				message.obj = packet;
				handler.sendMessage(message);
			} else {
				ContextHandler firstHanlder = packet.getHandler().getHandler();
				ToastUtil.makeText(firstHanlder.getContext(), "网络不给力！", 3).show();
				Message message = new Message();
				message.obj = packet;
				handler.sendMessage(message);
			}
		}
	}

	private static final void dispatch(MessageHandler msgHandle) {
		if (msgHandle == null) {
			System.err.println("msgHandle is null:" + msgHandle);
			return;
		}

		// Without a connection manager the handler is neither registered nor started; the message
		// is only printed.
		if (NetConfig.connectionManager == null) {
			System.err.println("busiWork is null:" + msgHandle);
			return;
		}

		HandlerRegistry.getInstance().register(msgHandle);
		NetConfig.connectionManager.setHandler(msgHandle);
	}
}
