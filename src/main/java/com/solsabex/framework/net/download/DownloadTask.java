/*
 * Holds one download's URL, local path, and the share of overall progress it contributes.
 */
package com.solsabex.framework.net.download;

/**
 * 下载任务。
 */
public class DownloadTask {
	public String url;
	public String path;
	public float weight;// 权重。

	public DownloadTask(String url, String path, float weight) {
		this.url = url;
		this.path = path;
		this.weight = weight;
	}
}
