/*
 * Receives one callback per stored change from DownloadDatabase: insert yields onIdle, delete
 * yields onRemove, and updateTask picks a method from the task's status.
 */
package com.mivaro.market.core.framework.download;

public abstract interface DownloadListener
{
	public abstract void onPause(DownloadTask task);

	public abstract void onError(DownloadTask task);

	public abstract void onStart(DownloadTask task);

    public abstract void onRemove(DownloadTask task);

	public abstract void onIdle(DownloadTask task);

	public abstract void onComplete(DownloadTask task);
}
