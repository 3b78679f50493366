package com.mivaro.suite.mainfunction.deviceinfo;

import android.content.Context;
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
		return Formatter.formatFileSize(context, statFs.getBlockCountLong() * statFs.getBlockSizeLong());
	}

	public final String getAvailable(String path) {
		StatFs statFs = new StatFs(path);
		return Formatter.formatFileSize(context, statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong());
	}

	public final String getUsed(String path) {
		StatFs statFs = new StatFs(path);
		return Formatter.formatFileSize(context,
				(statFs.getBlockCountLong() - statFs.getAvailableBlocksLong()) * statFs.getBlockSizeLong());
	}
}
