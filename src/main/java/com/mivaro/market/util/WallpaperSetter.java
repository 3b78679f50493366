package com.mivaro.market.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import com.mivaro.market.core.model.BaseWallpaperModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * 壁纸下载与设置：把壁纸图片下载到壁纸目录，并通过 WallpaperManager 设为系统壁纸
 */
public final class WallpaperSetter {
    private final Context context;
    private Toast toast;
    private WallpaperSetCallback stateCallback;
    private Handler handler;
    private WallpaperStatsTracker statsTracker;
    private BaseWallpaperModel model;
    /** Image URLs whose download is running. */
    private final Set<String> downloading = new HashSet<String>();

    public WallpaperSetter(Context context) {
        this.context = context;
    }

    /**
     * Messages go through this toast when one is set, so they replace its text.
     */
    public final void setToast(Toast toast) {
        this.toast = toast;
    }

    public final void setStateCallback(WallpaperSetCallback stateCallback) {
        this.stateCallback = stateCallback;
    }

    /**
     * Gets an empty message whenever a download has finished.
     */
    public final void setHandler(Handler handler) {
        this.handler = handler;
    }

    public final void setStatsTracker(WallpaperStatsTracker statsTracker) {
        this.statsTracker = statsTracker;
    }

    public final void bindModel(BaseWallpaperModel model) {
        this.model = model;
    }

    /**
     * Tells the state callback whether the bound wallpaper is downloaded, downloading or not yet
     * downloaded.
     */
    public final void refresh() {
        // A screen started empty binds a placeholder without an image until its picture arrives.
        if (stateCallback == null || model == null || CommonUtils.isBlank(model.getImgURL())) {
            return;
        }
        String url = model.getImgURL();
        if (downloading.contains(url)) {
            stateCallback.onStateChanged(DownloadState.DOWNLOADING);
        } else if (getLocalFile(url).exists()) {
            stateCallback.onStateChanged(DownloadState.DOWNLOADED);
        } else {
            stateCallback.onStateChanged(DownloadState.DOWNLOAD);
        }
    }

    /**
     * Downloads the bound wallpaper, and sets it as the system wallpaper when setAsWallpaper is
     * true.
     */
    public final void handleAction(boolean setAsWallpaper) {
        if (model != null) {
            setWallpaper(setAsWallpaper, model.getImgURL(), model.getID(), statsTracker);
        }
    }

    public final void setWallpaper(String url) {
        setWallpaper(true, url, model != null ? model.getID() : -1, statsTracker);
    }

    /**
     * A wallpaper already on disk is set at once (or only reported when setAsWallpaper is false);
     * otherwise it is downloaded first.
     */
    public final void setWallpaper(final boolean setAsWallpaper, final String url, final int infoId,
            final WallpaperStatsTracker tracker) {
        if (CommonUtils.isBlank(url)) {
            return;
        }
        final File file = getLocalFile(url);
        if (file.exists()) {
            if (setAsWallpaper) {
                applyWallpaper(file, infoId, tracker);
            } else {
                showToast("壁纸已下载");
            }
            return;
        }
        if (downloading.contains(url)) {
            return;
        }
        if (!CommonUtils.isNetworkConnected(context)) {
            showToast("网络异常,请先检查网络！");
            return;
        }
        downloading.add(url);
        refresh();
        new AsyncTask<Object, Object, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                try {
                    CommonUtils.downloadFile(url, file.getAbsolutePath());
                    return file.exists();
                } catch (Exception e) {
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean downloaded) {
                downloading.remove(url);
                if (!downloaded) {
                    showToast("壁纸下载失败");
                } else if (setAsWallpaper) {
                    applyWallpaper(file, infoId, tracker);
                } else {
                    showToast("壁纸已保存到" + file.getParent());
                }
                refresh();
                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }
            }
        }.execute();
    }

    private void applyWallpaper(File file, int infoId, WallpaperStatsTracker tracker) {
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            WallpaperManager.getInstance(context).setStream(in);
            if (tracker != null) {
                tracker.trackSet(infoId);
            }
            showToast("设置壁纸成功");
        } catch (IOException e) {
            showToast("设置壁纸失败");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * A path to an existing file (a wallpaper listed from the wallpaper folder) is used as it is;
     * a URL maps to a file in the wallpaper folder named after its last path segment.
     */
    public static File getLocalFile(String url) {
        File file = new File(url);
        if (file.isAbsolute() && file.exists()) {
            return file;
        }
        String name = url.substring(url.lastIndexOf('/') + 1);
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        // The wallpaper folder lists image files only, so every saved name ends in an image type.
        if (!ImageFileFilter.isImageName(name)) {
            name = name + ".jpg";
        }
        return new File(ApkUtils.getWallpaperDirectory(), name);
    }

    private void showToast(String text) {
        if (toast != null) {
            toast.setText(text);
            toast.show();
        } else {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
