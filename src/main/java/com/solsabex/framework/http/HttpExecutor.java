/*
 * Issues GET or POST requests for a URL with the given options and handler, each returning an
 * HttpResult.
 */
package com.solsabex.framework.http;

import com.solsabex.framework.net.HttpResult;
import com.solsabex.framework.net.ResponseHandler;

/**
 * HTTP 执行器。
 */
public interface HttpExecutor {

	HttpResult get(String url, RequestOptions request, ResponseHandler handler);

	HttpResult post(String url, RequestOptions request, ResponseHandler handler);
}
