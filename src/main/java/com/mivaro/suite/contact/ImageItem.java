package com.mivaro.suite.contact;

/**
 * 图片条目
 */
public final class ImageItem {
	private String id;
	private String data;
	private String size;
	private String displayName;
	private String bucketDisplayName;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getData() {
		return data;
	}

	public final void setData(String data) {
		this.data = data;
	}

	public final String getSize() {
		return size;
	}

	public final void setSize(String size) {
		this.size = size;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final String getBucketDisplayName() {
		return bucketDisplayName;
	}

	public final void setBucketDisplayName(String bucketDisplayName) {
		this.bucketDisplayName = bucketDisplayName;
	}
}
