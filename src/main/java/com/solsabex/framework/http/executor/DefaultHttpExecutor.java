/*
 * Runs one HTTP GET or POST through Apache HttpClient for the NetworkManager's current agent,
 * streams the response body into a ResponseHandler and sums up the outcome in an HttpResult. The
 * agent supplies availability, URL rewriting, extra headers, a proxy and byte counting.
 * RequestOptions supplies the timeout, parameters, body or files, range start, headers and buffer
 * size. The handler is called in order: open, handleResponse, then either close with an error or
 * status, or begin, repeated write calls and finish, with complete during cleanup. A new client is
 * built for each call and shut down afterwards unless the handler keeps the response.
 */
package com.solsabex.framework.http.executor;

import android.text.TextUtils;

import com.solsabex.framework.debug.DebugLogger;
import com.solsabex.framework.http.FormPart;
import com.solsabex.framework.http.HttpExecutor;
import com.solsabex.framework.net.HttpResult;
import com.solsabex.framework.http.NetworkAgent;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.http.RequestOptions;
import com.solsabex.framework.net.ResponseHandler;
import com.solsabex.framework.http.utils.DownloadUtils;
import com.solsabex.framework.http.utils.GzipUtils;
import com.solsabex.framework.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;

public class DefaultHttpExecutor implements HttpExecutor {
	@Override
	public HttpResult get(final String url, final RequestOptions request, final ResponseHandler handler) {
		return doRequest(true, url, request, handler);
	}

	@Override
	public HttpResult post(final String url, final RequestOptions request, final ResponseHandler handler) {
		return doRequest(false, url, request, handler);
	}

	/**
	 * method is true for GET and false for POST. Every outcome is reported through
	 * result.errorCode; negative codes are set here, and an HTTP status other than 200 or 206 is
	 * passed to handler.close as the raw status.
	 */
	private HttpResult doRequest(final boolean method, final String longUrl, final RequestOptions request, final ResponseHandler handler) {
		log("method: " + (method ? "Get" : "Post") + ", execute :" + longUrl);

		// Only a positive request.timeout replaces the default; zero or a negative value keeps 30,
		// which is passed unchanged to DownloadUtils.createClient.
		int timeout = 30;
		if (request != null) {
			if (request.timeout > 0) {
				timeout = request.timeout;
			}
		}

		// The handler is stored on the result so the caller can reach it, which matters when code
		// -8 leaves the response in the handler's hands.
		HttpResult result = new HttpResult();
		result.handler = handler;

		String urlToRequest = longUrl;
		InputStream in = null;
		HttpUriRequest httpRequest = null;
		DefaultHttpClient httpclient = null;
		HttpHost proxy = null;
		HttpResponse response = null;

		NetworkManager networkManager = NetworkManager.getInstance();
		NetworkAgent agent = networkManager.getAgent();
		// Checked before the URL, so a missing or unavailable agent reports -7 even for an empty
		// URL. Both early returns here come before the try, so handler.complete is not called for
		// them.
		if (agent == null || !agent.isAvailable()) {
			result.errorCode = -7;
			if (handler != null) {
				try {
					handler.close(-7);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		if(TextUtils.isEmpty(urlToRequest)){
			if (handler != null) {
				try {
					handler.close(-6);
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
			result.errorCode = -6;
			return result;
		}

		// 状态码异常时跳出，仍执行清理并记录日志
		exchange:
		try {
			if (handler != null) {
				// A refusal returns from inside the try, so the finally block still runs and
				// complete is still called.
				if (!handler.open(urlToRequest)) {
					result.errorCode = -5;
					return result;
				}
			}

			// A null or empty answer from presetUrl keeps the caller's URL; any other value
			// replaces it for the rest of the request.
			String urlParsedFromPreset = agent.presetUrl(urlToRequest);
			if (!TextUtils.isEmpty(urlParsedFromPreset)) {
				urlToRequest = urlParsedFromPreset;
			}

			// This is set before GET parameters are appended, so result.url holds the resolved URL
			// without the added query. The later getHeaders and getProxy calls do see the appended
			// form.
			result.url = urlToRequest;
			if (method) {
				if (request != null) {
					if (request.params != null) {
						urlToRequest = DownloadUtils.appendParams(urlToRequest,
								request.params);
					}
				}
				httpRequest = new HttpGet(urlToRequest);
			} else {
				HttpEntity entity;
				httpRequest = new HttpPost(urlToRequest);
				// A body writer takes priority. Otherwise files give a multipart entity with
				// params as UTF-8 text parts, params alone give a URL-encoded form, and with
				// neither the empty multipart entity is sent.
				if (request != null && request.body != null) {
					entity = new TemplateEntity(this, request.body);
				} else {
					MultipartEntity multipartEntity = new MultipartEntity();
					entity = multipartEntity;
					if (request != null && request.files != null) {
						if (request != null && request.params != null) {
							for (NameValuePair param : request.params) {
								String paramName = param.getName();
								String paramValue = param.getValue();
								multipartEntity.addPart(paramName,new StringBody(paramValue, Charset.forName("UTF-8")));
							}
						}

						Iterator<String> it = request.files.keySet()
								.iterator();
						while (it.hasNext()) {
							String name = it.next();
							FormPart part = request.files.get(name);


							String mimeype = part.mimeType;
							String filePath = part.fileName;
							// A file part with no mime type or no file name is skipped without any
							// error, so the request can go out with fewer parts than were given.
							if(TextUtils.isEmpty(mimeype)||TextUtils.isEmpty(filePath)){
								continue;
							}
							multipartEntity.addPart(name,new ByteArrayBody(part.data, mimeype, filePath));
						}
					} else if (request != null && request.params != null) {
						// This replaces the multipart entity built above, which is then never used
						// for this request.
						entity = new UrlEncodedFormEntity(request.params, "UTF-8");
					}
				}
				((HttpPost) httpRequest).setEntity(entity);
			}

			// 断点续传时添加头部
			long resumeOffset = 0;
			// Only a positive rangeStart requests a resume. For example, 1024 sends "bytes=1024-",
			// and the same offset is passed later to begin unless the server answers 200.
			if (request != null && request.rangeStart > 0) {
				resumeOffset = request.rangeStart;
				String range = "bytes=" + resumeOffset + "-";
				httpRequest.addHeader("RANGE", range);
				result.resumeOffset = resumeOffset;
			}

			// 添加自定义头部
			List < NameValuePair > headers = agent.getHeaders(urlToRequest, request == null ? null : request.proxyKey);
			// Agent headers are added first and request headers after. addHeader appends, so a
			// name supplied by both is sent twice.
			if (headers != null) {
				for (NameValuePair pair : headers) {
					httpRequest.addHeader(pair.getName(), pair.getValue());
				}
			}
			// 添加自定义头部
			if (request != null && request.headers != null) {
				Iterator<String> it = request.headers.keySet().iterator();
				while (it.hasNext()) {
					String key = it.next();
					String item = request.headers.get(key);
					httpRequest.addHeader(key, item);
				}
			}

			// The client is local to this call; the finally block shuts down its connection
			// manager.
			httpclient = DownloadUtils.createClient(timeout);

			// 设置代理
			proxy = agent.getProxy(urlToRequest, request == null ? null : request.proxyKey);
			if (proxy != null) {
				httpclient.getParams().setParameter(
						ConnRoutePNames.DEFAULT_PROXY, proxy);
			}

			// The default is 10 * 1024 = 10240 bytes, used both to size the buffer and as the
			// length of each read.
			int bufferSize = 10 * 1024;

			if (request != null) {
				if (request.bufferSize > 0) {
					bufferSize = request.bufferSize;
				}
			}

			// endTime is taken after handleResponse, so costMillis covers the execute call plus
			// any time the handler spends in handleResponse.
			long beginTime = System.currentTimeMillis();
			response = httpclient.execute(httpRequest);

			if (handler != null) {
				// A true result means the handler keeps the response. Code -8 makes the finally
				// block skip closing the stream, aborting the request, shutting down the client
				// and calling complete.
				if (handler.handleResponse(response)) {
					result.errorCode = -8;
					return result;
				}
			}

			long endTime = System.currentTimeMillis();
			int statusCode = response.getStatusLine().getStatusCode();
			result.costMillis = endTime - beginTime;
			result.statusCode = statusCode;
			log("statusCode :" + statusCode);

			// Only 200 and 206 continue to the body. For example, 404 sets -3, passes 404 to
			// close, and skips begin, write and finish.
			if (statusCode != HttpStatus.SC_OK
					&& statusCode != HttpStatus.SC_PARTIAL_CONTENT) {
				result.errorCode = -3;
				if (handler != null) {
					// If close throws here, the Throwable catch overwrites the code with -4 and
					// calls close a second time.
					handler.close(statusCode);
				}
				break exchange;
			}

			if (Logger.isDebug()) {
				Header[] headRes = response.getAllHeaders();
				if (headRes != null) {
					for (int m = 0; m < headRes.length; m++) {
						log("header name: " + headRes[m].getName() + ", value: "
								+ headRes[m].getValue());
					}
				}
			}

			// 获取内容长度
			long contentLength = response.getEntity().getContentLength();
			// Apache's HttpEntity reports a negative length when the size is unknown, which is
			// common for chunked responses, and that value goes to begin unchanged.
			result.contentLength = contentLength;

			// Only the last Transfer-Encoding header is checked, and the match ignores case.
			Header header = response.getLastHeader("Transfer-Encoding");
			if (header != null) {
				if ("chunked".equalsIgnoreCase(header.getValue())) {
					result.chunked = true;
				}
			}

			// The same flag that is recorded on the result decides below whether the body stream
			// is wrapped in GZIPInputStream.
			boolean isGzipEncoding = result.gzip = GzipUtils.isGzip(response
					.getEntity());

			log("contentLength : " + contentLength + ", trunked : "
					+ result.chunked + ", gzip: " + result.gzip);

			// A 200 reply to a range request carries the whole body, so the offset drops to 0.
			// With rangeStart 1024 and a 200 reply, begin gets (0, contentLength) and
			// result.resumeOffset reads 0.
			if (statusCode == HttpStatus.SC_OK) {
				resumeOffset = 0;
				result.resumeOffset = 0;
			}

			if (handler != null) {
				if (!handler.begin(resumeOffset, contentLength)) {
					result.errorCode = -1;
					return result;
				}
			}

			// 获取输入流
			if (isGzipEncoding) {
				in = new GZIPInputStream(response.getEntity().getContent());
			} else {
				in = response.getEntity().getContent();
			}
			// The byte count from each read goes both to the handler and to agent.recordBytes, so
			// the agent counts bytes even when no handler is given.
			byte[] buffer = new byte[bufferSize];
			int readLen = 0;
			long readBeginTime = System.currentTimeMillis();
			// The loop stops at end of stream. A false return from write stops it early with -2,
			// and isSuccess then suppresses finish.
			while ((readLen = in.read(buffer, 0, bufferSize)) > 0) {
				if (handler != null) {
					if (!handler.write(buffer, 0, readLen)) {
						result.errorCode = -2;
						break;
					}
				}
				if (agent != null) {
					agent.recordBytes(readLen);
				}
			}
			// readMillis covers the whole read loop, including the time spent inside
			// handler.write.
			long readEndTime = System.currentTimeMillis();
			result.readMillis = readEndTime - readBeginTime;
			if (handler != null) {
				if (result.isSuccess()) {
					handler.finish();
				}
			}
		} catch (ClientProtocolException cle) {
			// ClientProtocolException is a subclass of IOException, so it must be caught first.
			// All three catch blocks act the same: close(-4), then code -4.
			if (handler != null) {
				try {
					handler.close(-4);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
			result.errorCode = -4;
			cle.printStackTrace();
		} catch (IOException ioe) {
			if (handler != null) {
				try {
					handler.close(-4);
				} catch (Throwable throwable) {
					throwable.printStackTrace();
				}
			}
			result.errorCode = -4;
			ioe.printStackTrace();
		} catch (Throwable throwable) {
			if (handler != null) {
				try {
					handler.close(-4);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			result.errorCode = -4;
			throwable.printStackTrace();
		} finally {
			// Each cleanup step has its own try, so a failure in one still lets the stream close,
			// the request abort, the connection manager shut down and complete run.
			if (in != null && result.errorCode != -8) {
				try {
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (httpRequest != null && result.errorCode != -8) {
				try {
					httpRequest.abort();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (httpclient != null && result.errorCode != -8) {
				try {
					httpclient.getConnectionManager().shutdown();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (handler != null && result.errorCode != -8) {

				try {
					handler.complete();
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
		}

		// Reached after normal completion, after a caught exception and after the break on a bad
		// status. The early returns inside the try leave before this log line.
		log("isCancel : " + result.isCancelled() + ", reason :" + result.getReason());
		return result;
	}

	/**
	 * Logger output depends on the debug flag, but DebugLogger.logDebug is called on every
	 * message.
	 */
	private void log(String message) {
		if (Logger.isDebug()) {
			Logger.print("DefaultHttpExecutor", message);
		}
		DebugLogger.logDebug(message);
	}

}
