package com.mivaro.market.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.cache.disk.naming.FileNameEncoder;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Start-up work of the application, the common request parameters and the image cache files.
 */
public final class AppInitializer {

	private AppInitializer() {
	}

	/** Runs first in App.onCreate: makes sure the cache directory exists. */
	public static void init() {
		ApkUtils.getCacheDirectory();
	}

	/** Parameters every wallpaper/list request carries, starting with "&". */
	public static String getCommonParams() {
		App app = App.getInstance();
		return "&imei=" + app.getImei() + "&versionCode=" + app.getVersionCode() + "&t="
				+ System.currentTimeMillis();
	}

	/** Shows the image at url in view with the options' images and caches, and reports the load to callback. */
	public static void displayImage(String url, ImageView view, ImageLoader imageLoader, DisplayOptions options,
			ImageLoadCallback callback) {
		imageLoader.show(view, url, options, callback);
	}

	/** Where a copy of the image at url is kept in the application's cache directory. */
	public static String getCachedFilePath(String url) {
		return buildCachePath(url, "");
	}

	/** Where the image loader keeps the image at url. */
	public static String getCachedFilePath(Context context, String url) {
		return ImageLoader.getInstance(context).getCacheFile(url).getAbsolutePath();
	}

	/** The image at url as the image loader cached it, or null when it is not cached. */
	public static Bitmap loadCachedBitmap(Context context, String url) {
		File file = new File(getCachedFilePath(context, url));
		return file.isFile() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
	}

	public static String buildCachePath(String url, String extension) {
		return ApkUtils.getCacheDirectory() + new FileNameEncoder().encode(url) + extension;
	}

	/** Writes the bitmap as PNG; false when the file can't be written. */
	public static boolean saveBitmap(Bitmap bitmap, String path) {
		OutputStream out = null;
		try {
			out = new FileOutputStream(path);
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		} finally {
			close(out);
		}
	}

	/** FileUtils.copyFile; false when the copy fails. */
	public static boolean copyFile(String src, String dest) {
		try {
			FileUtils.copyFile(src, dest);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private static void close(java.io.Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
