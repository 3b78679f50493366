package com.mivaro.market.util;

/**
 * 应用程序的安装状态
 */
public enum InstallState {
	INSTALL_LAYEST, // 已安装最新版本
	UNINSTALL, // 未安装
	INSTALL_OLD, // 已安装旧版本
	INSTALL_LAGE // 已安装更高版本
}
