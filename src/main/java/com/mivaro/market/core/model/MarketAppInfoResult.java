/*
 * Carries one app's market-side details: download location, id, md5, name, full size,
 * last-modified value, package, version code and name, updescText, and a patch path with its own
 * size. It has no logic; callers fill it through setters and read it back through the matching
 * getters, with sizes, times and the version code held as long values.
 */
package com.mivaro.market.core.model;

/**
 * 基准包信息
 * 
 */
public class MarketAppInfoResult {
    private String apkDownloadPath;
    private String apkId;
    private String apkMd5;
    private String apkName;
    /**
     * The patch location and patchSize are kept apart from apkDownloadPath and apkSize, so one
     * object can describe both the full package and a patch for the same app.
     */
    private String apkPatchPath;
    private long apkSize;
    /**
     * Stored as a raw long; its unit is whatever the caller supplies.
     */
    private long lastModified;
    private String packageName;
    private long patchSize;
    private String updescText;
    private long versionCode;
    private String versionName;

    public String getApkDownloadPath() {
        return apkDownloadPath;
    }

    public String getApkId() {
        return apkId;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkPatchPath() {
        return apkPatchPath;
    }

    public long getApkSize() {
        return apkSize;
    }

    public long getLastModified() {
        return lastModified;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPatchSize() {
        return patchSize;
    }

    public String getUpdescText() {
        return updescText;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    /**
     * The parameter is named as a URL but is stored in apkDownloadPath, the field that
     * getApkDownloadPath returns.
     */
    public void setApkDownloadPath(String apkDownloadUrl) {
        this.apkDownloadPath = apkDownloadUrl;
    }

    public void setApkId(String apkId) {
        this.apkId = apkId;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkPatchPath(String apkPatchPath) {
        this.apkPatchPath = apkPatchPath;
    }

    public void setApkSize(long apkSize) {
        this.apkSize = apkSize;
    }

    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPatchSize(long patchSize) {
        this.patchSize = patchSize;
    }

    public void setUpdescText(String updescText) {
        this.updescText = updescText;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

}
