/*
 * Describes one app entry: its icon, name, version, size, package name and path. Two flags tell
 * whether the app sits only in internal storage and whether it is selected. It has plain getters
 * and setters and no logic.
 */
package com.mivaro.market.core.model;

import android.graphics.drawable.Drawable;

public class ApkMovingEntity {
	private Drawable Icon;//ICON
	private String name;//APK名字
    private String version;//版本号
    private String size;
    private String PackgName;//包名
    /**
     * Both flags are Boolean objects defaulting to true and false; a null passed to a setter is
     * stored and returned as null.
     */
    private Boolean IsInternalOnly = true;//是否是内置在手机那部分
    private Boolean IsSelect = false;//是否被选中
	public Drawable getIcon() {
		return Icon;
	}
	public void setIcon(Drawable icon) {
		Icon = icon;
	}
	
	public String getPackgName() {
		return PackgName;
	}
	public void setPackgName(String packgName) {
		PackgName = packgName;
	}
	public Boolean getIsInternalOnly() {
		return IsInternalOnly;
	}
	public void setIsInternalOnly(Boolean isInternalOnly) {
		IsInternalOnly = isInternalOnly;
	}
	public Boolean isSelect() {
		return IsSelect;
	}
	public void setIsSelect(Boolean isSelect) {
		IsSelect = isSelect;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	/**
	 * path is declared below this method but is still an ordinary field, so toString includes it.
	 */
	@Override
	public String toString() {
		return "ApkEntity [name=" + name + ", version=" + version + ", size="
				 + size + ", Icon=" + Icon + ", PackgName=" + PackgName
				+ ", IsInternalOnly=" + IsInternalOnly + ", IsSelect=" + IsSelect
				+ ", path=" + path + "]";
	}
	
	private String path;//路径

	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
}
