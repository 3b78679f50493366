package com.mivaro.market.core.framework.download;

/**
 * 下载持久化存储
 *
 */
public abstract interface DownloadStore
{
	/**
	 * 更新下载任务
	 * @param task 下载任务
	 * @return 受影响的记录数
	 */
	public abstract int updateTask(DownloadTask task);
}
