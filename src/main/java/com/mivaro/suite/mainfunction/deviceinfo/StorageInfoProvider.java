package com.mivaro.suite.mainfunction.deviceinfo;

import java.util.HashMap;

/**
 * 存储卷信息提供者：键 "internal" 为主存储（SD卡），"external" 为第二张（可移除）SD卡
 */
public interface StorageInfoProvider {
	HashMap<String, StorageVolumeInfo> getVolumes();
}
