/*
 * Holds the details of one installed package as plain mutable fields. AppInfoCollector fills these
 * fields and AppInfoJsonBuilder reads them back into JSON. No setter checks its argument. The size
 * is stored as display text rather than a byte count.
 */
package com.mivaro.suite.mainfunction.deviceinfo.app;

/**
 * 应用程序信息
 */
public final class AppInfo {
	private String appName;
	private String packageName;
	private int versionCode;
	private String versionName;
	private String sourceDir;
	/**
	 * Text made by Formatter.formatFileSize from the APK file length, such as "2.50 MB", so it
	 * cannot be summed or compared as a number.
	 */
	private String size;
	private boolean systemApp;
	private boolean inInternal;
	/**
	 * Milliseconds taken from PackageInfo; the collector stores 0 here and in lastUpdateTime when
	 * the platform API level is 8 or lower.
	 */
	private long firstInstallTime;
	private long lastUpdateTime;
	/**
	 * Stays false unless the collector's isMovableApp check returns true for the package.
	 */
	private boolean movable = false;

	public final void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public final void setFirstInstallTime(long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
	}

	public final void setAppName(String appName) {
		this.appName = appName;
	}

	public final void setMovable(boolean movable) {
		this.movable = movable;
	}

	public final boolean isMovable() {
		return this.movable;
	}

	public final String getAppName() {
		return this.appName;
	}

	public final void setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final void setInInternal(boolean inInternal) {
		this.inInternal = inInternal;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setSourceDir(String sourceDir) {
		this.sourceDir = sourceDir;
	}

	public final void setSystemApp(boolean systemApp) {
		this.systemApp = systemApp;
	}

	public final String getSourceDir() {
		return this.sourceDir;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getSize() {
		return this.size;
	}

	public final void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public final String getVersionName() {
		return this.versionName;
	}

	public final int getVersionCode() {
		return this.versionCode;
	}

	public final long getFirstInstallTime() {
		return this.firstInstallTime;
	}

	public final long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	public final boolean isInInternal() {
		return this.inInternal;
	}

	public final boolean isSystemApp() {
		return this.systemApp;
	}

	@Override
	public final String toString() {
		// Lists the fields in a fixed order but leaves out inInternal and movable.
		return "AppInfo [appName=" + this.appName + ", packageName="
				+ this.packageName + ", sourceDir=" + this.sourceDir
				+ ", size=" + this.size + ", versionName=" + this.versionName
				+ ", versionCode=" + this.versionCode + ", firstInstallTime="
				+ this.firstInstallTime + ", lastUpdateTime="
				+ this.lastUpdateTime + ", isSystemApp=" + this.systemApp + "]";
	}
}
