/*
 * Keeps a list of VersionListener objects without duplicates and calls each one with every new
 * NoticeConfig.
 */
package com.cyvorio.rc.base.update;

import com.cyvorio.rc.base.bean.NoticeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 配置监听列表
 */
public class ConfigObserver {

	private List listeners = new ArrayList();

	public synchronized void addListener(VersionListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public synchronized void removeListener(VersionListener listener) {
		listeners.remove(listener);
	}

	void notifyUpdate(NoticeConfig config) {
		List copy;
		synchronized (this) {
			// Copied under the lock and called outside it, so a listener can add or remove
			// listeners during onUpdate without a ConcurrentModificationException and without
			// holding the lock.
			copy = new ArrayList(listeners);
		}
		for (int i = 0; i < copy.size(); i++) {
			((VersionListener) copy.get(i)).onUpdate(config);
		}
	}
}
