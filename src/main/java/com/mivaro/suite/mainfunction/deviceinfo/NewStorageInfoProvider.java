package com.mivaro.suite.mainfunction.deviceinfo;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.HashMap;

/**
 * API 14 起：主存储之外，应用在各卷上的外部文件目录给出第二张 SD 卡（取其 Android 目录之上的根）
 */
public final class NewStorageInfoProvider implements StorageInfoProvider {
	private Context context;

	public NewStorageInfoProvider(Context context) {
		this.context = context;
	}

	@Override
	public final HashMap<String, StorageVolumeInfo> getVolumes() {
		HashMap<String, StorageVolumeInfo> volumes = new LegacyStorageInfoProvider().getVolumes();
		File[] dirs = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				? context.getExternalFilesDirs(null) : new File[0];
		for (int i = 1; i < dirs.length; i++) {
			if (dirs[i] != null) {
				String path = dirs[i].getPath();
				int index = path.indexOf("/Android/");
				volumes.put("external", new StorageVolumeInfo(index == -1 ? path : path.substring(0, index),
						Environment.MEDIA_MOUNTED.equals(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
								? Environment.getExternalStorageState(dirs[i])
								: Environment.getStorageState(dirs[i]))));
				break;
			}
		}
		return volumes;
	}
}
