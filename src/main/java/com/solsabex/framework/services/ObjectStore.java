/*
 * Map-backed provider whose first value put under a key is kept; later puts for that key are
 * ignored.
 */
package com.solsabex.framework.services;

import java.util.HashMap;

public class ObjectStore implements ServiceProvider {

	private HashMap values = new HashMap();

	@Override
	public Object getService(String key) {
		return values.get(key);
	}

	public void put(String key, Object value) {
		if (!values.containsKey(key)) {
			values.put(key, value);
		}
	}
	
	@Override
	public void release() {
		
	}
}
