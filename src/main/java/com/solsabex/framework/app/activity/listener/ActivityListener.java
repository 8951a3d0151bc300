package com.solsabex.framework.app.activity.listener;

/**
 * Activity生命周期回调，由BaseApp.setActivityListener保存
 */
public interface ActivityListener {
}
