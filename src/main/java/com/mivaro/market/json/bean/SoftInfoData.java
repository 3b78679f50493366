/*
 * Serializable detail record for one application: identifiers, display data, version and size,
 * download location, rating and counts, description texts, permissions, screenshots, and three
 * nested objects of types Tariff, Plugin and Safe. Every field is reached only through a getter
 * and setter pair that stores and returns the reference as is, so lists and maps handed in are
 * shared with the caller.
 */
package com.mivaro.market.json.bean;

import com.mivaro.market.core.model.Plugin;
import com.mivaro.market.core.model.Safe;
import com.mivaro.market.core.model.Tariff;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SoftInfoData implements Serializable {
	/**
	 * Java serialization writes every field, so serializing an instance fails unless the Tariff,
	 * Plugin and Safe values it holds are serializable or null, and the same holds for the
	 * concrete Map and List objects stored here.
	 */
	private static final long serialVersionUID = 1L;
	private String apkId; // 软件ID
	private String apkLogoPath; // 软件图标路径
	private String iconName;// 图片名称
	private String apkName; // 软件名称
	private float score; // 评分
	/**
	 * A raw long with no unit conversion here; whatever the source supplies is stored and printed
	 * unchanged.
	 */
	private long lastModified; // 更新时间
	private long downloadNum; // 下载数
	private String packageName;//软件包名
	/**
	 * Numeric version code, kept next to the text versionName; the two are set independently.
	 */
	private int versionCode ;//软件版本号
	private String versionName;//软件版本名称
	/**
	 * Held as text, unlike the numeric downloadNum, so any unit or formatting comes from whoever
	 * sets it.
	 */
	private String size;// 软件大小
	private String apkDownloadPath; // 下载地址
	private String apkAuthor; // 作者
	/**
	 * safetyState is a plain string while safe holds a structured object; they are separate fields
	 * and nothing here keeps them consistent.
	 */
	private String safetyState;// 安全状态
	private String description; // 描述
	/**
	 * Defaults to false, so a record never given a value reads as not favorited.
	 */
	private boolean favority; // 是否已经收藏
	private String dataSources; // 数据来源
	private Map<String, String> screenshotArray; // 预览图
	private List<String> permission; //软件权限
	private String editor_recommend;// 编辑推荐
	private String updesc;//更新内容
	private Tariff tariff;// 是否付费
	private Plugin plugin; // 插件
	private Safe safe; // 软件安全
	
    public String getApkAuthor() {
        return apkAuthor;
    }
    public String getApkDownloadPath() {
        return apkDownloadPath;
    }
    public String getApkId() {
        return apkId;
    }
    public String getApkLogoPath() {
        return apkLogoPath;
    }
    public String getApkName() {
        return apkName;
    }
    public String getDataSources() {
        return dataSources;
    }
    public String getDescription() {
        return description;
    }
    public long getDownloadNum() {
        return downloadNum;
    }
    public String getEditor_recommend() {
        return editor_recommend;
    }
    public String getIconName() {
        return iconName;
    }
    public long getLastModified() {
        return lastModified;
    }
    public String getPackageName() {
        return packageName;
    }
    public List<String> getPermission() {
        return permission;
    }
    public Plugin getPlugin() {
        return plugin;
    }
    public Safe getSafe() {
        return safe;
    }
    public String getSafetyState() {
        return safetyState;
    }
    public float getScore() {
        return score;
    }
    /**
     * Callers get the same map object that was set, so an empty map and a null map stay distinct.
     */
    public Map<String, String> getScreenshotArray() {
        return screenshotArray;
    }
    public String getSize() {
        return size;
    }
    public Tariff getTariff() {
        return tariff;
    }
    public String getUpdesc() {
        return updesc;
    }
    public int getVersionCode() {
        return versionCode;
    }
    public String getVersionName() {
        return versionName;
    }
    /**
     * The boolean accessor uses the is prefix, so bean-style tools see a property named favority.
     */
    public boolean isFavority() {
        return favority;
    }
    public void setApkAuthor(String apkAuthor) {
        this.apkAuthor = apkAuthor;
    }
    public void setApkDownloadPath(String apkDownloadPath) {
        this.apkDownloadPath = apkDownloadPath;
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
    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public void setDownloadNum(long downloadNum) {
        this.downloadNum = downloadNum;
    }
    public void setEditor_recommend(String editor_recommend) {
        this.editor_recommend = editor_recommend;
    }
    public void setFavority(boolean favority) {
        this.favority = favority;
    }
    public void setIconName(String iconName) {
        this.iconName = iconName;
    }
    public void setLastModified(long lastModified) {
        this.lastModified = lastModified;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPermission(List<String> permission) {
        this.permission = permission;
    }
    public void setPlugin(Plugin plugin) {
        this.plugin = plugin;
    }
    public void setSafe(Safe safe) {
        this.safe = safe;
    }
    public void setSafetyState(String safetyState) {
        this.safetyState = safetyState;
    }
    public void setScore(float score) {
        this.score = score;
    }
    public void setScreenshotArray(Map<String, String> screenshotArray) {
        this.screenshotArray = screenshotArray;
    }
    public void setSize(String size) {
        this.size = size;
    }
    public void setTariff(Tariff tariff) {
        this.tariff = tariff;
    }
    public void setUpdesc(String updesc) {
        this.updesc = updesc;
    }
    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
    /**
     * Prints most fields for logging but leaves out iconName, editor_recommend, updesc, tariff,
     * plugin and safe; the map and list appear through their own toString, or as null.
     */
    @Override
    public String toString() {
        return "SoftInfoData [apkId=" + apkId + ", apkLogoPath=" + apkLogoPath
                + ", apkName=" + apkName + ", score=" + score
                + ", lastModified=" + lastModified + ", downloadNum="
                + downloadNum + ", packageName=" + packageName
                + ", versionCode=" + versionCode + ", versionName="
                + versionName + ", size=" + size + ", apkDownloadPath="
                + apkDownloadPath + ", apkAuthor=" + apkAuthor
                + ", safetyState=" + safetyState + ", description="
                + description + ", dataSources=" + dataSources
                + ", screenshotArray=" + screenshotArray + ", favority="
                + favority + ", permission=" + permission + "]";
    }
	


}
