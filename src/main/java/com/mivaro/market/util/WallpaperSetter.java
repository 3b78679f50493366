package com.mivaro.market.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads wallpapers into the wallpaper directory and sets them as the phone's wallpaper.
 */
public final class WallpaperSetter {
	private final Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private Toast toast;
	private WallpaperSetCallback stateCallback;
	private Handler handler;
	private WallpaperStatsTracker statsTracker;
	private WallpaperModel model;
	private boolean downloading;

	public WallpaperSetter(Context context) {
		this.context = context;
	}

	public void setToast(Toast toast) {
		this.toast = toast;
	}

	public void setStateCallback(WallpaperSetCallback stateCallback) {
		this.stateCallback = stateCallback;
	}

	/** Told (an empty message) when a download has finished, so the page shows the local file. */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setStatsTracker(WallpaperStatsTracker statsTracker) {
		this.statsTracker = statsTracker;
	}

	/** The wallpaper now shown, which the buttons act on. */
	public void bindModel(WallpaperModel model) {
		this.model = model;
	}

	/** Tells the state callback whether the shown wallpaper is downloaded. */
	public void refresh() {
		if (stateCallback != null && model != null) {
			stateCallback.onStateChanged(downloading ? DownloadState.DOWNLOADING
					: new File(localPath(model.getImgURL())).exists() ? DownloadState.DOWNLOADED : DownloadState.DOWNLOAD);
		}
	}

	/** Downloads the shown wallpaper and, with setAsWallpaper, sets it. */
	public void handleAction(boolean setAsWallpaper) {
		if (model != null && !downloading) {
			fetch(model.getImgURL(), setAsWallpaper);
		}
	}

	public void setWallpaper(String url) {
		fetch(url, true);
	}

	/** The stage screen: the wallpaper with id detailId, viewed while tracker runs. */
	public void setWallpaper(boolean setAsWallpaper, String url, int detailId, WallpaperStatsTracker tracker) {
		statsTracker = tracker;
		statsTracker.start(String.valueOf(detailId));
		fetch(url, setAsWallpaper);
	}

	/** Where the wallpaper at url is kept: the last part of its path in the wallpaper directory. */
	static String localPath(String url) {
		if (new File(url).isAbsolute()) {
			return url;
		}
		String name = url.substring(url.lastIndexOf('/') + 1);
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return ApkUtils.getWallpaperDirectory() + (name.length() > 0 ? name : String.valueOf(url.hashCode()));
	}

	private void fetch(final String url, final boolean setAsWallpaper) {
		final File file = new File(localPath(url));
		if (file.exists()) {
			finish(file, true, setAsWallpaper);
			return;
		}
		downloading = true;
		refresh();
		new Thread(new Runnable() {
			public void run() {
				final boolean ok = download(url, file);
				mainHandler.post(new Runnable() {
					public void run() {
						downloading = false;
						finish(file, ok, setAsWallpaper);
					}
				});
			}
		}).start();
	}

	private static boolean download(String url, File file) {
		File part = new File(file.getPath() + ".part");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			InputStream in = conn.getInputStream();
			OutputStream out = new FileOutputStream(part);
			try {
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;) {
					out.write(buffer, 0, n);
				}
			} finally {
				out.close();
				in.close();
			}
			return part.renameTo(file);
		} catch (IOException e) {
			part.delete();
			return false;
		}
	}

	private void finish(File file, boolean downloaded, boolean setAsWallpaper) {
		refresh();
		if (handler != null && downloaded) {
			handler.sendEmptyMessage(0);
		}
		String message;
		if (!downloaded) {
			message = "壁纸下载失败";
		} else if (!setAsWallpaper) {
			message = "壁纸已保存到 " + file.getParent();
		} else {
			message = apply(file) ? "壁纸设置成功" : "壁纸设置失败";
		}
		show(message);
	}

	private boolean apply(File file) {
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
		if (bitmap == null) {
			return false;
		}
		try {
			WallpaperManager.getInstance(context).setBitmap(bitmap);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	private void show(String message) {
		if (toast == null) {
			toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
		} else {
			toast.setText(message);
		}
		toast.show();
	}
}
