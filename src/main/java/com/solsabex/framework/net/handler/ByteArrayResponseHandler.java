/*
 * Collects a response body in memory: begin starts a fresh buffer, write appends to it, finish
 * copies it into the array getData returns, and close releases the buffer.
 */
package com.solsabex.framework.net.handler;

import com.solsabex.framework.net.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;

public class ByteArrayResponseHandler implements ResponseHandler {

	private ByteArrayOutputStream out;
	private byte[] data;

	public byte[] getData() {
		// Null until finish has run after a begin.
		return data;
	}

	@Override
	public boolean begin(long startLen, long dataLen) {
		out = new ByteArrayOutputStream();
		return true;
	}

	@Override
	public boolean write(byte[] buffer, int start, int len) {
		// Writes before begin are dropped.
		if (out != null) {
			out.write(buffer, start, len);
		}
		return true;
	}

	@Override
	public boolean finish() {
		if (out != null) {
			data = out.toByteArray();
		}
		return true;
	}

	@Override
	public void close(int errcode) {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// Cleared so later writes are ignored until the next begin.
			out = null;
		}
	}

	@Override
	public boolean open(final String redirectUrl) {
		return true;
	}

	@Override
	public boolean complete() {
		return true;
	}

	@Override
	public boolean handleResponse(HttpResponse response) {
		return false;
	}

}
