/*
 * Contract the app implements to supply ErrorManager's hint text.
 */
package com.solsabex.framework.error;

/**
 * 把服务器错误码转换为提示文字。
 */
public interface ErrorMessageHandler {

	String getErrorMessage(String code, String msg);
}
