/*
 * Callback interface that receives each NoticeConfig that UpdateManager loads.
 */
package com.cyvorio.rc.base.update;

import com.cyvorio.rc.base.bean.NoticeConfig;

/**
 * 配置和通知更新的监听，在工作线程中调用
 */
public interface VersionListener {

	public void onUpdate(NoticeConfig config);
}
