package com.cyviren.android.armisifamily.net;

import java.util.ResourceBundle;

import com.cyviren.resource.ResourceFactory;

/**
 * Shared network settings and configuration keys.
 */
public final class NetConfig
{
	static ResourceBundle resources = null;

	/**
	 * Gets default buffer size
	 */
	public static final int getBufferSize()
	{
		return 7168;
	}

	/**
	 * Returns key for server address configuration
	 */
	public static final String getServerAddressConfig()
	{
		if (serverAddressConfigKey == null)
			serverAddressConfigKey = "Ams_ServerAddressConfig";

		return serverAddressConfigKey;
	}

	/**
	 * Returns key for AppInfo object storage
	 */
	public static final String getAppInfoConfig()
	{
		if (appInfoConfigKey == null)
			appInfoConfigKey = "Ams_Service_TP_AppInfo_Config";

		return appInfoConfigKey;
	}

	/**
	 * Returns key for module configuration
	 */
	public static final String getModuleConfig()
	{
		if (moduleConfigKey == null)
			moduleConfigKey = "Ams_Service_TP_Moudle_Config";

		return moduleConfigKey;
	}

	/**
	 * Returns key for AppInfo name
	 */
	public static final String getAppInfoNameConfig()
	{
		if (appInfoNameConfigKey == null)
			appInfoNameConfigKey = "Ams_Service_TP_AppInfo_Name_Config";

		return appInfoNameConfigKey;
	}

	private static String serverAddressConfigKey = "Ams_ServerAddressConfig";
	private static String appInfoConfigKey = "Ams_Service_TP_AppInfo_Config";
	private static String moduleConfigKey = "Ams_Service_TP_Moudle_Config";
	private static String appInfoNameConfigKey = "Ams_Service_TP_AppInfo_Name_Config";

	/**
	 * Current session controller
	 */
	public static SessionController connectionManager = null;

	/**
	 * Device information sent with the handshake
	 */
	public static UsageRecord protocol;

	/**
		* codec to deal with connection things.
		*/
	public static Codec codec;

	/**
		* pipeline factory for asynch client/server.
		*/
	public static PipelineFactory pipelineFactory;

	public static String appName;

	/**
		* Current release
		*/
	public static String version;

	public static ResourceFactory messageLogger;
}
