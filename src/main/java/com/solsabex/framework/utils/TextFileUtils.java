/*
 * Reads a whole file as text in a given charset and writes a string to a file, creating parent
 * directories; both report failures through return values after printing the stack trace.
 */
package com.solsabex.framework.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TextFileUtils {

	/**
	 * The platform's path separator, read once when the class loads.
	 */
	public static final String SEPARATOR = System.getProperty("file.separator");

	/**
	 * 将字节流拷贝到另一个字节流中
	 */
	public static void copyStream(InputStream from, OutputStream to)
			throws IOException {
		byte[] buffer = new byte[1024];
		while (true) {
			int bytesRead = from.read(buffer, 0, buffer.length);
			if (bytesRead == -1) {
				break;
			}
			to.write(buffer, 0, bytesRead);
		}
	}

	/**
	 * A null file gives an empty string, while a read or decode failure gives null; an unknown
	 * charset name raises UnsupportedEncodingException, an IOException, so it also yields null.
	 */
	public static String readText(File file, String encode) {
		if (file == null) {
			return "";
		}

		FileInputStream fis = null;
		ByteArrayOutputStream baos = null;
		try {
			fis = new FileInputStream(file);
			baos = new ByteArrayOutputStream();
			copyStream(fis, baos);
			String s = new String(baos.toByteArray(),encode);// 使用指定字符集解码
			return s;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}

			} catch (IOException e) {
				e.printStackTrace();
			}

			try {
				if (baos != null) {
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static boolean writeText(File file, String text, boolean isAppend) {
		if (file == null || text == null) {
			return false;
		}

		boolean success = false;
		FileWriter writer = null;
		try {
			File parent = file.getParentFile();
			if(parent!=null && !parent.exists()){
				parent.mkdirs();
			}
			// isAppend true adds to the end, false replaces the content; FileWriter encodes with
			// the platform default charset.
			writer = new FileWriter(file, isAppend);
			writer.write(text, 0, text.length());
			writer.flush();
			// Set only after flush, so any earlier exception leaves false.
			success = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
					// 关闭失败也视为写入失败
					success = false;
				}
			}
		}
		return success;
	}
}
