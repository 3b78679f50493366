/*
 * Process-wide download settings in static fields; maxConcurrent is read when a DownloadManager is
 * constructed, so setMaxConcurrent must run before DownloadManagerBuilder.build to affect that
 * manager's queue.
 */
package com.mivaro.market.core.framework.download;

/**
 * 下载器配置
 *
 */
public final class DownloadConfig {

	/**
	 * 默认同时下载数
	 */
	public static int maxConcurrent = 2;

	/**
	 * 默认请求优先级
	 */
	public static int priority = 1;

	/**
	 * 设置最大同时下载数量
	 */
	public final static void setMaxConcurrent(int maxConcurrent)
	{
		DownloadConfig.maxConcurrent = maxConcurrent;
	}

	/**
	 * 设置默认优先级
	 */
	public final static void setPriority(int priority)
	{
		DownloadConfig.priority = priority;
	}

}
