/*
 * Wraps an EntityWriter as a POST body for Apache HttpClient, taking the length from the writer
 * and having the writer write straight into the connection's output stream. The entity is not
 * repeatable and has no readable content, so writeTo is its only way to send data.
 */
package com.solsabex.framework.http.executor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.entity.AbstractHttpEntity;

import com.solsabex.framework.http.EntityWriter;

class TemplateEntity extends AbstractHttpEntity {
    final DefaultHttpExecutor executor;
	private EntityWriter source;
	/**
	 * Set by writeTo or consumeContent; after that isStreaming reports false.
	 */
	private boolean written = false;

	public TemplateEntity(DefaultHttpExecutor executor,EntityWriter source) {
		super();
        this.executor = executor;
		this.source = source;
	}

	/**
	 * Tells HttpClient the body cannot be produced a second time.
	 */
	public boolean isRepeatable() {
		return false;
	}

	/**
	 * Whatever the writer reports is used as is; by HttpEntity convention a negative value means
	 * the length is unknown.
	 */
	public long getContentLength() {
		long len = source.getLength();
		return len;
	}

	public InputStream getContent() {
		throw new UnsupportedOperationException(
				"Entity template does not implement getContent()");
	}

	public void writeTo(OutputStream outstream) throws IOException {
		if (outstream == null) {
			throw new IllegalArgumentException("Output stream may not be null");
		}
		source.writeTo(outstream);
		// Set only after the writer returns normally, so an exception from the writer leaves the
		// entity still marked as streaming.
		written = true;
	}

	public boolean isStreaming() {
		return !written;
	}

	public void consumeContent() {
		written = true;
	}

}
