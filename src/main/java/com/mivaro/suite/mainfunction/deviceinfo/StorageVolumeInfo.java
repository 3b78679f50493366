package com.mivaro.suite.mainfunction.deviceinfo;

/**
 * 存储卷：根路径及是否已挂载
 */
public final class StorageVolumeInfo {
	private final String path;
	private final boolean mounted;

	public StorageVolumeInfo(String path, boolean mounted) {
		this.path = path;
		this.mounted = mounted;
	}

	public final String getPath() {
		return path;
	}

	public final boolean isMounted() {
		return mounted;
	}
}
