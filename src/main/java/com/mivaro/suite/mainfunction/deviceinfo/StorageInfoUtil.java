package com.mivaro.suite.mainfunction.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

/**
 * 存储空间（总量、可用、已用），按显示格式给出
 */
public final class StorageInfoUtil {
	/* 机身存储（ROM）路径 */
	public static String ROM_PATH = Environment.getDataDirectory().getPath();

	private Context context;

	public StorageInfoUtil(Context context) {
		this.context = context;
	}

	public final String getTotal(String path) {
		StatFs statFs = new StatFs(path);
		return Formatter.formatFileSize(context, totalBytes(statFs));
	}

	public final String getAvailable(String path) {
		StatFs statFs = new StatFs(path);
		return Formatter.formatFileSize(context, availableBytes(statFs));
	}

	public final String getUsed(String path) {
		StatFs statFs = new StatFs(path);
		return Formatter.formatFileSize(context,
				totalBytes(statFs) - availableBytes(statFs));
	}

	@SuppressWarnings("deprecation")
	private static long totalBytes(StatFs statFs) {
		if (Build.VERSION.SDK_INT >= 18) {
			return statFs.getBlockCountLong() * statFs.getBlockSizeLong();
		}
		return (long) statFs.getBlockCount() * statFs.getBlockSize();
	}

	@SuppressWarnings("deprecation")
	private static long availableBytes(StatFs statFs) {
		if (Build.VERSION.SDK_INT >= 18) {
			return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
		}
		return (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
	}
}
