package com.mivaro.market.util;

/**
 * 应用程序内部文件的存在状态
 * 
 */
public enum FileExistState {
	/**
	 * Order: latest version, older version, absent.
	 */
	EXISTFILE_LATEST, // 当前有最新版本
	EXISTFILE_OLD, // 当前为旧版本
	NOT_EXISTFILE // 不存在

}
