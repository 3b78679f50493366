package com.mivaro.market.core.model;

/**
 * 本机已安装应用的信息，保存在数据库中（flag：1 用户应用，0 系统应用）
 */
public class InstalledAppInfoModel {
    private int id;
    private String appName;
    private String packageName;
    private int versionCode;
    private String versionName;
    private String filePath;
    private long appSize;
    private int flag;
    private String apkMd5;

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getAppSize() {
        return appSize;
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setAppSize(long appSize) {
        this.appSize = appSize;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }
}
