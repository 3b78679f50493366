/*
 * Plain data holder for one channel entry: seven string fields, each reached only through its own
 * getter and setter, with no checks, so any of them may be null.
 */
package com.mivaro.market.json.bean;

public class ChannelData{
    private String channelId;//渠道id
    private String channelName;//渠道名称
    private String apkName;//渠道包名
    /**
     * Read and written like the other fields, but never shown in toString output.
     */
    private String apkName1;
    private String apkLogoPath;//apk图标路径
    private String channelIcon;//渠道图标名称
    private String versionName;//版本名称

    public String getApkLogoPath() {
        return apkLogoPath;
    }
    public String getApkName() {
        return apkName;
    }
    public String getApkName1() {
        return apkName1;
    }
    public String getChannelIcon() {
        return channelIcon;
    }
    public String getChannelId() {
        return channelId;
    }
    public String getChannelName() {
        return channelName;
    }
    public String getVersionName() {
        return versionName;
    }
    public void setApkLogoPath(String apkLogoPath) {
        this.apkLogoPath = apkLogoPath;
    }
    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
    public void setApkName1(String apkName1) {
        this.apkName1 = apkName1;
    }
    public void setChannelIcon(String channelIcon) {
        this.channelIcon = channelIcon;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Builds a bracketed name=value list for logging; null fields print as the text null.
     */
    @Override
    public String toString() {
        return "ChannelData [channelId=" + channelId + ", channelName="
                + channelName + ", apkName=" + apkName + ", apkLogoPath="
                + apkLogoPath + ", channelIcon=" + channelIcon
                + ", versionName=" + versionName + "]";
    }

}
