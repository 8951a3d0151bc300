/*
 * Byte-array handler that, once cancel is called, makes open, begin, write, finish and complete
 * return false without doing their work; the flag is never reset.
 */
package com.solsabex.framework.net.handler;

/**
 * 可以主动取消的Handler.
 */
public class CancelableResponseHandler extends ByteArrayResponseHandler {

	private boolean cancelled = false;

	public void cancel() {
		cancelled = true;
	}

	@Override
	public boolean begin(long startLen, long dataLen) {
		if (cancelled) {
			// Returning false here skips creating the buffer.
			return false;
		}

		return super.begin(startLen, dataLen);
	}

	@Override
	public boolean write(byte[] buffer, int start, int len) {
		if (cancelled) {
			return false;
		}

		return super.write(buffer, start, len);
	}

	@Override
	public boolean finish() {
		if (cancelled) {
			return false;
		}

		return super.finish();
	}

	@Override
	public void close(int errcode) {
		// Close still runs after cancelling, so the buffer is still released.
		super.close(errcode);
	}

	@Override
	public boolean open(String redirectUrl) {
		if (cancelled) {
			return false;
		}

		return super.open(redirectUrl);
	}

	@Override
	public boolean complete() {
		if (cancelled) {
			return false;
		}

		return super.complete();
	}

}
