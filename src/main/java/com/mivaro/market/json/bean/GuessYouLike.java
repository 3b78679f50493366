/*
 * Holds one suggested application as three strings, id, logo path and name, with plain getters and
 * setters that store whatever they are given, including null.
 */
package com.mivaro.market.json.bean;

/**
 * 猜你喜欢实体类
 */

public class GuessYouLike {
    private String apkId;//应用Id
    private String apkLogoPath;//应用图片路径
    private String apkName;//应用名称
    public String getApkId() {
        return apkId;
    }
    public String getApkLogoPath() {
        return apkLogoPath;
    }
    public String getApkName() {
        return apkName;
    }
    public void setApkId(String apkId) {
        this.apkId = apkId;
    }
    public void setApkLogoPath(String apkLogoPath) {
        this.apkLogoPath = apkLogoPath;
    }
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
    /**
     * Output lists all three fields in declaration order, for logging.
     */
    @Override
    public String toString() {
        return "GuessYouLike [apkId=" + apkId + ", apkLogoPath=" + apkLogoPath
                + ", apkName=" + apkName + "]";
    }

}
