package com.mivaro.suite.contact;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片目录（专辑）
 */
public final class ImageBucket {
	private String name;
	private String path;
	private List<ImageItem> images = new ArrayList<ImageItem>();

	public final String getName() {
		return name;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final String getPath() {
		return path;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final void addImage(ImageItem image) {
		images.add(image);
	}

	public final List<ImageItem> getImages() {
		return images;
	}
}
