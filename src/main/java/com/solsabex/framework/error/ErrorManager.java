/*
 * Singleton that turns a server error code and message into user-facing text. It delegates to the
 * handler given through setProvider, and otherwise keeps the server's text.
 */
package com.solsabex.framework.error;

/**
 * 错误提示入口，文字由应用设置的 ErrorMessageHandler 提供。
 */
public class ErrorManager {

	private static ErrorManager instance;
	private ErrorMessageHandler provider;

	public static synchronized ErrorManager getInstance() {
		if (instance == null) {
			instance = new ErrorManager();
		}
		return instance;
	}

	/**
	 * Alias of getInstance that returns the same lazily created instance.
	 */
	public static ErrorManager getErrorManager() {
		return getInstance();
	}

	public void setProvider(ErrorMessageHandler provider) {
		this.provider = provider;
	}

	/**
	 * 没有设置 provider 时返回服务器的 msg。
	 */
	public String getErrorHint(String code, String msg) {
		if (provider != null) {
			return provider.getErrorMessage(code, msg);
		}
		return msg;
	}
}
