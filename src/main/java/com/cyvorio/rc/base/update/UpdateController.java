/*
 * Contract for reading server settings and notices: checkNotice loads them in the background,
 * getInfo returns the last result, and listeners registered on getConfigObserver are told of each
 * load.
 */
package com.cyvorio.rc.base.update;

import com.cyvorio.rc.base.bean.NoticeConfig;

/**
 * 配置服务：读取服务端设置和通知
 */
public interface UpdateController {

	/**
	 * 最近一次读到的配置，未读到时为 null
	 */
	public NoticeConfig getInfo();

	public ConfigObserver getConfigObserver();

	/**
	 * 在后台读取配置和通知，完成后通知监听者
	 */
	public void checkNotice();

	/**
	 * 通知已读：从本地配置中删除并告知服务端
	 */
	public void confirmNotice(String noticeId);
}
