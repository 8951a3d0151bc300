/*
 * Lookup of objects by string key, plus a release hook.
 */
package com.solsabex.framework.services;

public interface ServiceProvider {
	public Object getService(String key);

	public void release();
}
