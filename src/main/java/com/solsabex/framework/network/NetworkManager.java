/*
 * Process-wide holder for a single NetworkEngineImpl. getNetworkState and its aliases create a
 * default engine on first use and keep it. A later setEngine replaces that engine.
 */
package com.solsabex.framework.network;

import com.solsabex.framework.http.NetworkAgent;

/**
 * 网络状态与网络环境的入口，App 启动时通过 setEngine 设置。
 */
public class NetworkManager {

	private static NetworkManager instance;
	private NetworkEngineImpl engine;

	public static synchronized NetworkManager getInstance() {
		if (instance == null) {
			instance = new NetworkManager();
		}
		return instance;
	}

	public void setEngine(NetworkEngineImpl engine) {
		this.engine = engine;
	}

	/**
	 * No lazy creation here: the result is null until setEngine or a getNetworkState call has run.
	 */
	public NetworkAgent getAgent() {
		return engine;
	}

	/**
	 * 未设置时使用默认实现。
	 */
	public NetworkEngineImpl getNetworkState() {
		if (engine == null) {
			engine = new NetworkEngineImpl();
		}
		return engine;
	}

	public NetworkEngineImpl getNetworkProvider() {
		return getNetworkState();
	}

	public NetworkEngineImpl getNetworkSensor() {
		return getNetworkState();
	}

	public NetworkEngineImpl getState() {
		return getNetworkState();
	}

	public NetworkEngineImpl getNetworkInfo() {
		return getNetworkState();
	}
}
