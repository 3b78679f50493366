/*
 * Wraps the downloads table behind insert, update, query and delete, and turns each write into a
 * DownloadListener callback so observers hear of every stored change. The listener must be set
 * before any write, since every write calls it without a null check; DownloadManager sets it at
 * construction.
 */
package com.mivaro.market.core.framework.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class DownloadDatabase implements DownloadStore
{
	private DownloadDbHelper dbHelper;
	private SQLiteDatabase database;

	private DownloadListener listener;

	public DownloadDatabase(Context context)
	{
		dbHelper = DownloadDbHelper.getInstance(context);
		database = dbHelper.getWritableDatabase();
	}

	@Override
	public final synchronized int updateTask(DownloadTask info)
	{
		ContentValues values = info.toContentValues();
		String[] selectionArgs = new String[]{info.getId() + ""};
		// Rows are matched by _id, so a task still at id -1 matches no row and the update returns
		// 0, yet the listener below is still notified.
		int i = database.update("downloads", values, "_id=?", selectionArgs);
		switch (info.getStatus())
		{
			case STATUS_COMPLETE:
				listener.onComplete(info);
				break;

			case STATUS_ERROR:
				listener.onError(info);
				break;

			case STATUS_IDLE:
				listener.onIdle(info);
				break;

			case STATUS_PAUSE:
				listener.onPause(info);
				break;

			case STATUS_START:
				listener.onStart(info);
				break;

			// Statuses without a case, such as STATUS_NORMAL and STATUS_DELETE, are written with
			// no callback.
			default:
				break;
		}
		return i;
	}

	/**
	 * The caller owns the returned cursor and must close it.
	 */
	public final Cursor query(String selection, String[] selectionArgs,
	                          String orderBy)
	{
		Cursor cursor = database.query("downloads", null, selection, selectionArgs, null, null, orderBy);
		return cursor;
	}

	public final void setListener(DownloadListener listener)
	{
		this.listener = listener;
	}

	public final synchronized long insert(DownloadTask task)
	{
		ContentValues values = task.toContentValues();
		// onIdle fires before the row is written, so the task passed still has the id it came in
		// with.
		listener.onIdle(task);
		return database.insert("downloads", null, values);
	}

	public final synchronized void delete(DownloadTask task)
	{

		String[] selectionArgs = new String[]{task.getId() + ""};
		database.delete("downloads", "_id=?", selectionArgs);
		listener.onRemove(task);
	}

}
