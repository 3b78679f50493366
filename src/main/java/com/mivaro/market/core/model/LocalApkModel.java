/*
 * Holds the details of one locally installed app (file path, name, package name, md5 signature,
 * version code and name, size text and id) as a serializable bean filled through setters.
 * Instances sort by the first letter of the pinyin initials of their names, compared without
 * regard to case, so a list of apps can be shown in alphabetical order. toString prints only the
 * name, package and version fields, one per line.
 */
package com.mivaro.market.core.model;

import com.mivaro.market.util.CommonUtils;

import java.io.Serializable;

/**
 * 本地安装应用的信息包括 应用的安装路径,应用的名称,应用的包名,应用程序的签名(md5值),版本号
 * 
 */
public class LocalApkModel implements Serializable, Comparable<LocalApkModel> {

    /**
     * Fixed serialization id, so stored or passed instances stay readable while the field set is
     * unchanged.
     */
    private static final long serialVersionUID = 7608159227357878417L;
    private String apkMd5; // apk文件的数字签名,md5值
    private String apkName; // 应用程序的名称
    private String apkPackageName;// apk文件的包名(唯一标识号)
    private int apkVersionCode; // apk版本号
    private String apkVersionName;
    private String filePath;
    private long id;
    /**
     * Size is kept as display text rather than a number, so nothing here compares or sums it.
     */
    private String apkSize;

    @Override
    public int compareTo(LocalApkModel other) {
        // Only the first character of each name's pinyin initials is compared, so names sharing a
        // leading initial compare as 0 even when the rest differs; for example, initials "WX" and
        // "WB" tie. Each name must give at least one initial character for substring(0, 1) to
        // succeed.
        String left = CommonUtils.getPinyinInitials(this.apkName).substring(0, 1);
        String right =
                CommonUtils.getPinyinInitials(other.getApkName()).substring(0, 1);
        return left.compareToIgnoreCase(right);
    }

    public String getApkMd5() {
        return apkMd5;
    }

    public String getApkName() {
        return apkName;
    }

    public String getApkPackageName() {
        return apkPackageName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getId() {
        return id;
    }

    public void setApkMd5(String apkMd5) {
        this.apkMd5 = apkMd5;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }

    public void setApkPackageName(String apkPackageName) {
        this.apkPackageName = apkPackageName;
    }

    public void setApkSize(String apkSize) {
        this.apkSize = apkSize;
    }

    public void setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
    }

    public void setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Path, md5, size and id are left out of this text.
        sb.append("appName: ").append(apkName).append("\n");
        sb.append("packageName: ").append(apkPackageName).append("\n");
        sb.append("versionName: ").append(apkVersionName).append("\n");
        sb.append("versionCode: ").append(apkVersionCode).append("\n");
        return sb.toString();
    }
}
