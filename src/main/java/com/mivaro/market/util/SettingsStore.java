/*
 * Reads and writes user settings kept in the "setting" shared preferences file, and checks two
 * fixed paths for an su binary. Writers use commit, which writes synchronously before returning.
 * Each reader supplies its own default, which applies until that key has been written.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/**
 * 设置关联属性工具类
 */
public final class SettingsStore {

	/**
	 * 保存流量大小
	 * 
	 * @param context
	 *            当前使用Context
	 * @param size
	 *            流量大小
	 */
	public static void saveDownloadFlow(Context context, long size) {
		SharedPreferences sp = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putLong("download_file_flow", size);
		editor.commit();
	}

	/**
	 * 保存静默安装状态
	 * 
	 * @param context
	 *            当前使用Context
	 * @param isAutoInstall
	 *            是否静默安装
	 */
	public static void saveAutoInstall(Context context, boolean isAutoInstall) {
		// hasRootAccess calls this with false whenever su exits with a non-zero code.
		SharedPreferences sp = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean("auto_install", isAutoInstall);
		editor.commit();
	}

	/**
	 * 检查是否存在su文件
	 * 
	 * @return 是否存在su文件
	 */
	public static boolean hasSuBinary() {
		// Only these two locations are checked; an su binary elsewhere on the device is not found.
		File suLoc = new File("/system/bin/su");
		File xSuLoc = new File("/system/xbin/su");
		return suLoc.exists() || xSuLoc.exists();
	}

	/**
	 * 是否开启消息推送
	 * 
	 * @param context
	 *            当前应用程序环境
	 * @return true开启
	 */
	public static boolean isMessageNotificationOn(Context context) {
		// Defaults to true, so notifications count as on until a false value is stored.
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"set_message_notification", true);
	}

	/**
	 * 检查通知是否显示
	 */
	public static boolean isNoticeShown(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"notice_show", true);
	}

	/**
	 * 检查icon是否显示
	 */
	public static boolean isLocIconShown(Context context) {
		// Reads the key "loac_icon" exactly as spelled; a writer must use the same string, or the
		// default true is returned.
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"loac_icon", true);
	}

	/**
	 * 是否wifi下下载
	 * 
	 * @return true是
	 */
	public static boolean isDownloadInWifiOnly(Context context) {
		// Wi-Fi-only downloading and updating, auto-install and auto-delete all default to false.
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"download_in_wifi", false);

	}

	/**
	 * 是否wifi下更新
	 * 
	 * @return 是否wifi下更新
	 */
	public static boolean isAutoUpdateWifiOnly(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE).getBoolean(
				"auto_update_has_wifi", false);
	}

	/**
	 * 获取流量大小
	 * 
	 * @return 流量大小
	 */
	public static long getDownloadFlow(Context context) {
		// Defaults to 5242880, which is 5 × 1024 × 1024, until saveDownloadFlow stores a value.
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getLong("download_file_flow", 5242880L);
	}

	/**
	 * 是否自动安装
	 * 
	 * @return 是否自动安装
	 */
	public static boolean isAutoInstall(Context context) {
		// hasRootAccess also resets this to false when su exits with a non-zero code.
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean("auto_install", false);
	}

	/**
	 * 是否自动删除已装应用
	 * 
	 * @return 是否自动删除已装应用
	 */
	public static boolean isAutoApkDelete(Context context) {
		return context.getSharedPreferences("setting", Context.MODE_PRIVATE)
				.getBoolean("auto_apk_del", false);
	}
}
