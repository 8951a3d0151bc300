/*
 * Plain holder for one uploaded file: its type, name and raw bytes.
 */
package com.solsabex.framework.http;

/**
 * 上传的文件表单项。
 */
public class FormPart {

	public String mimeType;
	public String fileName;
	public byte[] data;
}
