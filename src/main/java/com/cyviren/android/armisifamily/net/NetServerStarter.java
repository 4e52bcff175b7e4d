/*
 * Starts the networking layer for the given Context. It fills NetConfig with a usage record,
 * pipeline factory, asset-backed resource resolver and packet codec, registers a ConnectionHandler
 * around h, and starts the connection manager on its own "netServer" thread. Last, it stores the
 * server address and app info in private SharedPreferences. All steps run in order inside one try,
 * so the first exception is logged and every later step is skipped.
 */
package com.cyviren.android.armisifamily.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import com.cyviren.android.armisifamily.common.AssetFileResolver;
import com.cyviren.android.armisifamily.common.CacheHelper;
import com.cyviren.android.armisifamily.common.DefaultPacketCodec;
import com.cyviren.android.armisifamily.util.Logger;

public final class NetServerStarter {

	public static final void start(final Context c, final HandlerHolder h) {
		if (c != null) {
			// Locking on the Context serializes start calls that pass the same Context object.
			synchronized (c) {
				try {
					// On a repeat start, the previously stored manager is asked to connect before
					// being replaced.
					if (NetConfig.connectionManager != null) {
						NetConfig.connectionManager.connect();
					}
					// Built as "Android:<model>,<sdk>,<release>".
					String netType = "Android"+":"+Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE;
					String appType = c.getPackageManager().getPackageInfo(
							"com.cyviren.android.armisifamily", 0).versionName;//app版本号

					NetConfig.protocol = new UsageRecord();
					NetConfig.protocol.setImei("FA_APP");
					NetConfig.protocol.setModel("1.0");
					NetConfig.protocol.setNetTypeAndMark(netType);//机型版本信息
					NetConfig.protocol.setCity("Android");
					NetConfig.protocol.setProvince(appType);
					NetConfig.protocol.setCarrier("ams");
					NetConfig.protocol.setChannel(CacheHelper.getOrCreateOriginId(c) + "");
					NetConfig.protocol.setUid("星河家长应用");

					NetConfig.pipelineFactory = new ClientPipelineFactory();
					NetConfig.messageLogger = new AssetFileResolver(c.getAssets());
					NetConfig.codec = new DefaultPacketCodec();
					// The app's own folder for the images it takes, uploads and downloads.
					NetConfig.appName = new File(Environment.getExternalStorageDirectory(), c.getPackageName()).getAbsolutePath();
					new File(NetConfig.appName).mkdirs();

					//----------------处理器注册-----------------
					final ConnectionHandler connectionHandler = new ConnectionHandler(h);
					HandlerRegistry.getInstance().register(connectionHandler);
					final SessionController cm = ConnectionManager.getInstance(connectionHandler);
					final ConnectionListener connectionListener = (ConnectionListener) cm;
					// If the cast yields null, neither onOpen nor onClose is called; otherwise the
					// initial state follows RequestFactory.checkNetwork.
					if (connectionListener != null) {
						if (RequestFactory.checkNetwork(c)) {
							connectionListener.onOpen();
						} else {
							connectionListener.onClose();
						}
					}
					java.lang.Thread nnt = new java.lang.Thread((Runnable) cm, "netServer");
					nnt.start();

					NetConfig.connectionManager = cm;
					long id = CacheHelper.loadCachedUser(c).getUserId();
					NetConfig.protocol.setDuration(id);
					
					//获取wifimanager对象
					WifiManager manager =(WifiManager)c.getSystemService(Context.WIFI_SERVICE);
					if (manager != null) {
						//获得无线连接信息
						WifiInfo winfo = manager.getConnectionInfo();
						if (winfo != null) {
							//获得MAC地址
							String mac =winfo.getMacAddress();
							// When Wi-Fi info is available, the MAC address replaces the origin id
							// set above as the channel.
							NetConfig.protocol.setChannel(mac);
						}
					}
					
					//保存服务器地址与应用信息
					SharedPreferences listener = c.getSharedPreferences(NetConfig.getModuleConfig(), Context.MODE_PRIVATE);
					SharedPreferences.Editor e2 = listener.edit();
					// ServerConfig reads its file through NetConfig.messageLogger, so it must not
					// be built before that resolver is set above.
					e2.putString(NetConfig.getServerAddressConfig(), ServerConfig.getInstance().getLastServer().toAddressString());
					e2.putString(NetConfig.getAppInfoConfig(), NetConfig.protocol.toRecordString());
					e2.putString(NetConfig.getAppInfoNameConfig(), NetConfig.protocol.getCity());
					e2.commit();
				} catch (Exception e) {
					Logger.log("startNetServer Exception:" + e);
				}
			}
		}
	}

}
