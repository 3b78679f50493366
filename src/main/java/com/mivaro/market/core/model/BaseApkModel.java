/*
 * Abstract base that lets differently shaped apk records be handled through one set of accessors
 * for version, download path, icon, name, sales id, MD5, size, package and id, plus one shared
 * installing flag.
 */
package com.mivaro.market.core.model;

/**
 *@category  抽取出apk的公共信息
 */
public abstract class BaseApkModel {
    
    /**
     * Starts false on every new instance and is changed only through setInstalling; it is
     * protected, so subclasses may read or write it directly.
     */
    protected boolean isInstalling = false; 
    
	public abstract int getApkVersionCode();
	
	public abstract String getApkVersionName();

	public abstract String getDownLoadpath();
	
	public abstract String getApkIconPath();

	public abstract String getApkName();
	
	public abstract int getSalesID();

	public abstract String getApkMD5();
	
	public abstract String getApkSize();
	
	public abstract String getApkPackageName();

	public abstract String getApkCompletePath();
	
	public abstract String getApkId();
	
	public abstract long getApkSizelong();

    public boolean isInstalling() {
        return isInstalling;
    }

    public void setInstalling(boolean isInstalling) {
        this.isInstalling = isInstalling;
    }
}
