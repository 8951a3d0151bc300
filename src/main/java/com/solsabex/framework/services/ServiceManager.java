/*
 * Singleton holding one ServiceProvider, set through setRegistry. releaseAll forwards release to
 * it and does nothing when none is set.
 */
package com.solsabex.framework.services;

/**
 * 按名称提供应用服务，BaseApp.getSystemService 先在这里查找。
 */
public class ServiceManager {

	private static ServiceManager instance;
	private ServiceProvider provider;

	public static synchronized ServiceManager getInstance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	public void setRegistry(ServiceProvider provider) {
		this.provider = provider;
	}

	public ServiceProvider getServiceProvider() {
		return provider;
	}

	public ServiceManager getServiceContainer() {
		return this;
	}

	public void releaseAll() {
		if (provider != null) {
			provider.release();
		}
	}
}
