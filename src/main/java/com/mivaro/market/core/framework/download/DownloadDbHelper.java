/*
 * Creates and upgrades the SQLite file that holds one row per download, opened through a single
 * shared helper. onCreate builds the full current schema, while onUpgrade adds only the columns an
 * older file lacks, so both must be kept in step when a column is added.
 */
package com.mivaro.market.core.framework.download;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class DownloadDbHelper extends SQLiteOpenHelper
{
	/**
	 * 数据库名称
	 */
	private static final String DATABASE_NAME = "downloads.db";

	/**
	 * 数据库版本号
	 */
	private static final int DATABASE_VERSION = 5;

	private static DownloadDbHelper instance;

	private DownloadDbHelper(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Lazily creates one helper from the first context passed in; later calls ignore their
	 * context.
	 */
	public static DownloadDbHelper getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new DownloadDbHelper(context);
		}
		return instance;
	}

	@Override
	public final void onCreate(SQLiteDatabase db)
	{
		StringBuilder sql = new StringBuilder();

		sql.append("CREATE TABLE ").append("downloads").append("(");
		sql.append("_id").append(" INTEGER PRIMARY KEY autoincrement,");
		sql.append("apk_id").append(" TEXT,");
		sql.append("apk_name").append(" TEXT,");
		sql.append("apk_packagename").append(" TEXT,");
		sql.append("apk_logo_path").append(" TEXT,");
		sql.append("apk_complete_path").append(" TEXT,");
		// Numeric values such as version code and sizes go into TEXT columns; DownloadTask reads
		// them back with getLong, getInt or Integer.valueOf.
		sql.append("apk_version_code").append(" TEXT,");
		sql.append("apk_version_name").append(" TEXT,");
		sql.append("apk_size").append(" TEXT,");
		sql.append("apk_size_long").append(" TEXT,");
		sql.append("apk_md5").append(" TEXT,");

		sql.append("src_url").append(" TEXT,");
		sql.append("dest_url").append(" TEXT,");
		sql.append("total_size").append(" TEXT,");
		sql.append("download_size").append(" TEXT,");
		sql.append("status").append(" TEXT,");
		sql.append("sales_id").append(" TEXT,");
		sql.append("download_time").append(" Long,");
		sql.append("is_from_wifi_auto_download").append(" BOOL,");
		sql.append("timestamp").append(" TEXT");
		sql.append(");");

		db.execSQL(sql.toString());
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Steps are cumulative: a version 3 file gets sales_id, download_time and the wifi flag,
		// while a version 4 file gets only the wifi flag.
		if (oldVersion <= 3)
		{
			db.execSQL(
					"ALTER TABLE " + "downloads" + " ADD " + "sales_id" + " " + "TEXT");

			db.execSQL(
					"ALTER TABLE " + "downloads" + " ADD " + "download_time" + " " + "Long");
		}
		if (oldVersion <= 4)
		{
			db.execSQL(
					"ALTER TABLE " + "downloads" + " ADD " + "is_from_wifi_auto_download" + " "
							+ "BOOL");
		}
	}
}
