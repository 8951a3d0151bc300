/*
 * Streams a response body to a local file: the constructor prepares the parent directory, open
 * creates a truncating FileOutputStream, write appends through it, and complete closes it.
 */
package com.solsabex.framework.net.handler;

import android.text.TextUtils;

import com.solsabex.framework.net.ResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * 使用FileOutputStream的方式将文件写入。
 */
public class FileResponseHandler implements ResponseHandler {

	private FileOutputStream fos;
	private File file = null;

	public FileResponseHandler(String localFilePath) {
		// An empty path leaves file null.
		if ((!TextUtils.isEmpty(localFilePath))) {
			File tempF = new File(localFilePath);
			if (!tempF.getParentFile().exists()) {
				tempF.getParentFile().mkdirs();
			}

			file = tempF;
		}
	}

	public File getFile() {
		return file;
	}

	@Override
	public boolean begin(long startLen, long dataLen) {
		return true;
	}

	@Override
	public boolean write(byte[] buffer, int start, int len) {
		// Writes before a successful open are accepted and discarded.
		if (fos != null) {
			try {
				fos.write(buffer, start, len);
			} catch (IOException e) {
				e.printStackTrace();
				// A failed write returns false; the stream stays open.
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean finish() {
		return true;
	}

	@Override
	public void close(int errcode) {
		// Ignores errcode and only calls finish, so a subclass's finish override also runs on
		// close; the stream is closed only by complete.
		finish();
	}

	@Override
	public boolean open(String redirectUrl) {
		try {
			fos = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean complete() {
		try {
			if (fos != null) {
				fos.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean handleResponse(HttpResponse response) {
		return false;
	}
}
