package com.mivaro.suite.mainfunction.deviceinfo;

import android.os.Environment;

import java.util.HashMap;

/**
 * API 14 以下：只有 Environment 给出的一张 SD 卡
 */
public final class LegacyStorageInfoProvider implements ImageLoader {

	@Override
	public final HashMap<String, RequestParam> getVolumes() {
		HashMap<String, RequestParam> volumes = new HashMap<String, RequestParam>();
		volumes.put("internal", new RequestParam(Environment.getExternalStorageDirectory().getPath(),
				Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())));
		return volumes;
	}
}
