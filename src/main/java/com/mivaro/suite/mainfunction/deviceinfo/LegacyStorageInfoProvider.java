package com.mivaro.suite.mainfunction.deviceinfo;

import android.os.Environment;

import java.util.HashMap;

/**
 * API 14 以下：只有 Environment 给出的一张 SD 卡
 */
public final class LegacyStorageInfoProvider implements StorageInfoProvider {

	@Override
	public final HashMap<String, StorageVolumeInfo> getVolumes() {
		HashMap<String, StorageVolumeInfo> volumes = new HashMap<String, StorageVolumeInfo>();
		volumes.put("internal", new StorageVolumeInfo(Environment.getExternalStorageDirectory().getPath(),
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())));
		return volumes;
	}
}
