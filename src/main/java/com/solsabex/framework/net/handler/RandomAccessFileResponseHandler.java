/*
 * Writes a response body into a local file at a chosen offset, so a transfer can start mid-file.
 * open opens the file in rw mode without truncating it, begin positions and sizes it, write stores
 * bytes at the current position, and complete closes it.
 */
package com.solsabex.framework.net.handler;

import android.text.TextUtils;

import com.solsabex.framework.net.ResponseHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.apache.http.HttpResponse;

/**
 * 使用RandomAccessFile的方式将文件写入。
 */
public class RandomAccessFileResponseHandler implements
		ResponseHandler {

	private RandomAccessFile raf;
	private File file = null;

	public RandomAccessFileResponseHandler(String localFilePath) {
		if ((!TextUtils.isEmpty(localFilePath))) {
			File tempF = new File(localFilePath);
			if (!tempF.getParentFile().exists()) {
				tempF.getParentFile().mkdirs();
			}

			file = tempF;
		}
	}

	@Override
	public boolean begin(long startLen, long dataLen) {
		// Does nothing until open has succeeded.
		if (raf != null) {
			try {
				raf.seek(startLen);
				// Only a transfer from offset zero sets the length: begin(0, 5000) makes the file
				// 5000 bytes, while begin(2000, 3000) seeks to 2000 and keeps the existing content
				// and length.
				if (startLen == 0) {
					raf.setLength(dataLen);
				}
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean write(byte[] buffer, int start, int len) {
		if (raf != null) {
			// 写入数据
			try {
				raf.write(buffer, start, len);

			} catch (IOException e) {
				e.printStackTrace();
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
		// errcode is ignored; the file is closed only by complete.
		finish();
	}

	@Override
	public boolean open(String redirectUrl) {
		try {
			raf = new RandomAccessFile(file, "rw");
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	public boolean complete() {
		try {
			if (raf != null) {
				raf.close();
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
