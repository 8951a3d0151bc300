/*
 * Single callback delivering one string result to the caller.
 */
package com.solsabex.framework.services.callback;

/**
 * 回调。
 */
public interface ResultCallback {
	void onResult(String result);
}
