/*
 * A song's URL and its local cache file. The file lives in MusicFiles' music directory and is
 * named from StringHelper.getMd5 of the URL.
 */
package com.solsabex.framework.audio.bean;

import com.solsabex.framework.audio.MusicFiles;
import com.solsabex.framework.security.StringHelper;

import java.io.File;
import java.io.Serializable;

/**
 * 歌曲：下载地址与本地缓存文件。
 */
public class Song implements Serializable {

	public String url;

	public File getFile() {
		return new File(MusicFiles.getMusicDir(), StringHelper.getMd5(url));
	}
}
