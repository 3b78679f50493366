package com.mivaro.market.util;

import java.io.File;
import java.io.FileFilter;
import java.util.Locale;

/**
 * Accepts the picture files a wallpaper directory holds.
 */
public final class ImageFileFilter implements FileFilter {
	private static final String[] EXTENSIONS = { ".jpg", ".jpeg", ".png", ".bmp", ".gif", ".webp" };

	@Override
	public boolean accept(File file) {
		if (!file.isFile()) {
			return false;
		}
		String name = file.getName().toLowerCase(Locale.US);
		for (String extension : EXTENSIONS) {
			if (name.endsWith(extension)) {
				return true;
			}
		}
		return false;
	}
}
