/*
 * Fetches a NoticeConfig on a new thread, keeps the last available result in info, and notifies
 * listeners from that same thread.
 */
package com.cyvorio.rc.base.update;

import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.rc.base.bean.Notice;
import com.cyvorio.rc.base.bean.NoticeConfig;
import com.cyvorio.rc.base.utils.ApiUrls;

/**
 * 配置服务：从 getTransferNoticeUrl 读取设置和通知
 */
public class UpdateManager implements UpdateController {

	private NoticeConfig info;
	private ConfigObserver observer = new ConfigObserver();

	@Override
	public NoticeConfig getInfo() {
		return info;
	}

	@Override
	public ConfigObserver getConfigObserver() {
		return observer;
	}

	@Override
	public void checkNotice() {
		new Thread() {
			public void run() {
				NoticeConfig config = new HttpProvider().get(ApiUrls.getTransferNoticeUrl(), new NoticeConfig());
				// An unavailable response leaves the previous info in place and notifies no one.
				if (config.isAvailable()) {
					info = config;
					observer.notifyUpdate(config);
				}
			}
		}.start();
	}

	@Override
	public void confirmNotice(final String noticeId) {
		NoticeConfig config = info;
		if (config != null && config.notices != null) {
			// Iterates from the end, so removing index i does not shift the entries still to be
			// checked; every notice with a matching id is removed.
			for (int i = config.notices.size() - 1; i >= 0; i--) {
				if (noticeId != null && noticeId.equals(((Notice) config.notices.get(i)).noticeId)) {
					config.notices.remove(i);
				}
			}
		}
		// The server is told on a new thread whether or not a local notice matched, and its
		// response is not read.
		new Thread() {
			public void run() {
				new HttpProvider().get(ApiUrls.getDeleteTransferNoticeUrl(noticeId), new ResponseData());
			}
		}.start();
	}
}
