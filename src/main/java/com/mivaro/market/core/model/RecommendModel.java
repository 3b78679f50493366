/*
 * Carries one recommendation slot and adapts it to BaseApkModel, so code written for that base
 * type can read name, package, version, size, icon and download location from it. The type field
 * chooses what the slot is, using TYPE_APP through TYPE_HTTP (1 to 8); the field comments tie
 * softId and the app fields, topicId, html5Url or httpUrl to those kinds. Several base methods
 * have no backing data here and return fixed values: null for md5, 0 for the long size and 0 for
 * the sales id.
 */
package com.mivaro.market.core.model;

/**
 * 推荐model
 * 
 */
public class RecommendModel extends BaseApkModel{
	
	/**
	 * Values for type, as listed on that field: 1 app, 2 game, 3 app topic, 4 game topic, 5 topic,
	 * 6 wallpaper, 7 html5, 8 http.
	 */
	public final static int TYPE_APP = 1;
	public final static int TYPE_GAME = 2;
	public final static int TYPE_APP_SPECIAL = 3;
	public final static int TYPE_GAME_SPECIAL = 4;
	public final static int TYPE_SPECIAL_MANAGER = 5;
	public final static int TYPE_WALLPAPER = 6;
	public final static int TYPE_HTML5 = 7;
	public final static int TYPE_HTTP=8;
	
	private String apkSize;//":"应用大小", 
	private String appName;//":"应用名称", 
	private String appPackage;//":"应用包名", 
	private String editorRecommend;//":"编辑推荐语", 
	private String html5Url;//":"跳转地址", 
	private String httpUrl;//":"跳转地址", 
	private String picture;//":"图片", 
	private String softDownloadPath;//":"应用下载地址", 
	private int softId;//":"应用Id", 
	private String softLogoPath;//":"应用图标地址", 
	private String topicId;//":"专题id", 
	/**
	 * Defaults to 0, which matches none of the TYPE_ constants until it is set.
	 */
	private int type;//":"类型:1:应用 2:游戏 3:应用专题 4:游戏专题5:专题 6:壁纸 7:html5 8:http"
	private int versionCode;//":"应用版本号", 
	private String versionName;//":"应用版本名" 


	@Override
	public String getApkCompletePath() {
		return softDownloadPath;
	}

	@Override
	public String getApkIconPath() {
		return softLogoPath;
	}

	@Override
    public String getApkId() {
	    // softId is an int, so the id is its decimal text; an unset softId gives "0".
	    return String.valueOf(softId);
    }

	@Override
	public String getApkMD5() {
		// No md5 is held for a recommendation, so callers of the base method get null.
		return null;
	}

	@Override
    public String getApkName() {
	    return appName;
    }

	@Override
    public String getApkPackageName() {
	    return appPackage;
    }

	@Override
    public String getApkSize() {
	    // The size text as set; the long form below is not derived from it.
	    return this.apkSize;
    }

	@Override
    public long getApkSizelong() {
	    // Always 0, since apkSize is text and is never parsed here.
	    return 0;
    }

	@Override
    public int getApkVersionCode() {
	    return versionCode;
    }

	@Override
    public String getApkVersionName() {
	    return versionName;
    }

	/**
	 * getAppName and getAppPackage read the same fields as getApkName and getApkPackageName, under
	 * the field names.
	 */
	public String getAppName() {
	    return appName;
    }

	public String getAppPackage() {
	    return appPackage;
    }

	@Override
	public String getDownLoadpath() {
		return softDownloadPath;
	}

	public String getEditorRecommend() {
	    return editorRecommend;
    }

	public String getHtml5Url() {
	    return html5Url;
    }

	public String getHttpUrl() {
	    return httpUrl;
    }

	public String getPicture() {
	    return picture;
    }

	@Override
    public int getSalesID() {
	    return 0;
    }

	public int getSoftId() {
	    return softId;
    }
	public String getTopicId() {
		return topicId;
	}
	public int getType() {
	    return type;
    }
	

	public void setApkSize(String apkSize) {
	    this.apkSize = apkSize;
    }

	public void setAppName(String appName) {
	    this.appName = appName;
    }

	public void setAppPackage(String appPackage) {
	    this.appPackage = appPackage;
    }

	public void setEditorRecommend(String editorRecommend) {
	    this.editorRecommend = editorRecommend;
    }

	public void setHtml5Url(String html5Url) {
	    this.html5Url = html5Url;
    }

	public void setHttpUrl(String httpUrl) {
	    this.httpUrl = httpUrl;
    }

	public void setPicture(String picture) {
	    this.picture = picture;
    }

	public void setSoftDownloadPath(String softDownloadPath) {
	    this.softDownloadPath = softDownloadPath;
    }

	public void setSoftId(int softId) {
	    this.softId = softId;
    }

	public void setSoftLogoPath(String softLogoPath) {
	    this.softLogoPath = softLogoPath;
    }

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public void setType(int type) {
	    this.type = type;
    }

	public void setVersionCode(int versionCode) {
	    this.versionCode = versionCode;
    }

	public void setVersionName(String versionName) {
	    this.versionName = versionName;
    }

	@Override
	public String toString() {
		// Leaves out size, versions, paths and the editor text.
		return "RecommendModel [type=" + type + ", appName=" + appName + ", softId=" + softId + ", appPackage=" + appPackage + ", html5Url=" + html5Url + ", httpUrl=" + httpUrl + ", picture=" + picture + "]";
	}

}
