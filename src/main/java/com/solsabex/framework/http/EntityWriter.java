/*
 * A request body that reports its length and streams itself out.
 */
package com.solsabex.framework.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * POST 请求体。
 */
public interface EntityWriter {

	long getLength();

	void writeTo(OutputStream out) throws IOException;
}
