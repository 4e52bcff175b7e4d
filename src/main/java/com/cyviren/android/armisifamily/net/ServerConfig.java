/*
 * Builds, once, the table of server addresses from a properties resource read through
 * NetConfig.messageLogger. Keys sc and spc give the counts of hosts and port entries, tpv goes to
 * NetConfig.version, each spN holds "id/port" and each sN a host. Every host is paired with every
 * port entry, and lookups pick an address from that table.
 */
package com.cyviren.android.armisifamily.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;

import com.cyviren.resource.FileResource;

/**
 * the class is responsible for deal with the sever configuration file
 * 
 * 
 */
public final class ServerConfig {

	private static ServerConfig instance = null;
	private final Hashtable serverMap;			//Hashtable<Integer,ServerAddress>
	private final Hashtable defaultServers;		//Hashtable<Integer,ServerAddress>
								
	/**
	 * If the constructor throws IOException, null is returned and the next call tries again. A
	 * missing or non-numeric key instead throws an unchecked exception to the caller.
	 */
	public static ServerConfig getInstance() {
		if (instance == null) {
			try {
				instance = new ServerConfig();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return instance;
	}

	private ServerConfig() throws IOException {
		serverMap = new Hashtable();
		defaultServers = new Hashtable();
		final FileResource serverFile = NetConfig.messageLogger
				.createResource("config/cyviren.properties");

		Properties sp = new Properties();

		InputStream in = serverFile.openStream();
		try {
			sp.load(in);
		} finally {
			in.close();
		}

		final int serverCount = Integer.parseInt(sp.getProperty("sc"));
		final int serverPortCount = Integer.parseInt(sp.getProperty("spc"));
		final ServerSpec[] portSpecs = new ServerSpec[serverPortCount];

		NetConfig.version = sp.getProperty("tpv");

		/**
		 * 遍历服务侦听端口 ,名字规则sp+端口次序从0开始，如sp0,sp1等
		 */
		for (int i = 0; i < serverPortCount; i++) {
			String key = "sp" + i;
			String value = sp.getProperty(key);
			ServerSpec spec = new ServerSpec();
			// For example "2/8080" gives id 2 and port 8080.
			int index = value.indexOf('/');
			spec.id = Integer.parseInt(value.substring(0, index));
			spec.port = Integer.parseInt(value.substring(index + 1));
			portSpecs[i] = spec;
		}

		/**
		 * 遍历服务侦听端口与服务器地址的组合
		 */
		for (int i = 0; i < serverCount; i++) {
			for (int j = 0; j < serverPortCount; j++) {
				// Key i*10+j stays unique only for at most ten port entries; for example, host 1
				// with port entry 2 is key 12. Only each host's first port entry starts enabled.
				ServerAddress address = new ServerAddress(i * 10 + j,
						portSpecs[j].port, sp.getProperty("s" + i), portSpecs[j].id);
				if (j == 0) {
					address.setEnabled(true);
				}
				serverMap.put(i * 10 + j, address);
			}
		}

		String primaryAddress = null;
		// Default addresses pair host s0 with every port entry; with no hosts, their host is null.
		if (serverCount > 0) {
			primaryAddress = sp.getProperty("s0");
		}
		for (int i = 0; i < serverPortCount; i++) {
			ServerAddress address = new ServerAddress(i, portSpecs[i].port,
					primaryAddress, portSpecs[i].id);
			defaultServers.put(i, address);
		}
	}

	public class ServerSpec {
		public int id;
		public int port;
	}

	/** 创建指定的socket地址. */
	public static final SocketAddress createSocketAddress(final String host,
			final int port) {
		return new InetSocketAddress(host, port);
	}

	/**
	 * 查找第一个匹配且已启用的地址,没有匹配时返回最后遍历到的地址
	 * 
	 * @param timeout
	 *            要匹配的值
	 * @return 服务器地址对象
	 */
	private ServerAddress findServer(int timeout) {

		// Hashtable iteration has no defined order, so "first" and "last" depend on the table's
		// internal order, not on key values; an empty table gives null.
		ServerAddress ret = null;
		Iterator i = serverMap.keySet().iterator();
		while (i.hasNext()) {
			Integer value = (Integer) i.next();
			ret = (ServerAddress) serverMap.get(value);
			if (ret.getTimeout() == timeout && ret.isEnabled()) {
				break;
			}
		}
		return ret;
	}
    /**
     * 获得第一次连接地址
     */
	public final ServerAddress getPrimaryServer() {
		// The first enabled address whose getTimeout (its spN id) equals 1, or else whichever
		// address was visited last.
		return findServer(1);
	}
    /**
     * 获得地址表中最后遍历到的地址
     */
	public final ServerAddress getLastServer() {
		Iterator i = serverMap.keySet().iterator();
		ServerAddress ret = null;
		while (i.hasNext()) {
			Integer value = (Integer) i.next();
			ret = (ServerAddress) serverMap.get(value);
		}
		return ret;

	}

}
