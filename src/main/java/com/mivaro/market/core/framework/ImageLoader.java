package com.mivaro.market.core.framework;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.mivaro.market.core.framework.image.cache.disk.naming.FileNameEncoder;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.image.display.callback.ImageLoadCallback;
import com.mivaro.market.core.framework.storage.cache.StorageDirectories;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from http(s) URLs or local file paths in ImageViews, loading them off the main
 * thread. Bitmaps can be kept in a memory cache and downloads in a disk cache, as the
 * DisplayOptions ask. A view given a new URI drops the image it was still waiting for.
 */
public final class ImageLoader {
    private static final DisplayOptions DEFAULT_OPTIONS = new DisplayOptionsBuilder().build();
    private static ImageLoader instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Map<ImageView, String> viewUris = new WeakHashMap<ImageView, String>();
    private final LruCache<String, Bitmap> memoryCache;
    private final File cacheDir;

    private ImageLoader(Context context) {
        int size = (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE);
        memoryCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount();
            }
        };
        cacheDir = new File(StorageDirectories.getCacheDirectory(context), "images");
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context.getApplicationContext());
        }
        return instance;
    }

    public void displayImage(ImageView view, String uri, DisplayOptions options) {
        show(view, uri, options == null ? DEFAULT_OPTIONS : options, null);
    }

    /**
     * Shows the image in the view and reports to the callback; nothing is cached.
     */
    public void loadImage(String uri, ImageView view, ImageLoadCallback callback) {
        show(view, uri, DEFAULT_OPTIONS, callback);
    }

    /**
     * The disk cache file of the URL; it exists once the URL was shown with cacheOnDisk.
     */
    public File getCacheFile(String url) {
        return new File(cacheDir, new FileNameEncoder().encode(url));
    }

    public void clearMemory() {
        memoryCache.evictAll();
    }

    public void clearDisk() {
        File[] files = cacheDir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    public void show(final ImageView view, final String uri, final DisplayOptions options,
                      final ImageLoadCallback callback) {
        synchronized (viewUris) {
            viewUris.put(view, uri);
        }
        if (callback != null) {
            callback.onLoadStart();
        }
        if (TextUtils.isEmpty(uri)) {
            setImage(view, options.emptyUriImage);
            if (callback != null) {
                callback.onLoadFailed();
            }
            return;
        }
        Bitmap cached = options.cacheInMemory ? memoryCache.get(uri) : null;
        if (cached != null) {
            view.setImageBitmap(cached);
            if (callback != null) {
                callback.onLoadComplete(cached);
            }
            return;
        }
        if (options.loadingImage != 0 || options.resetViewBeforeLoading) {
            setImage(view, options.loadingImage);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = load(uri, options);
                if (bitmap != null && options.cacheInMemory) {
                    memoryCache.put(uri, bitmap);
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        String current;
                        synchronized (viewUris) {
                            current = viewUris.get(view);
                        }
                        if (!uri.equals(current)) {
                            if (callback != null) {
                                callback.onLoadCancelled();
                            }
                        } else if (bitmap == null) {
                            setImage(view, options.failImage);
                            if (callback != null) {
                                callback.onLoadFailed();
                            }
                        } else {
                            view.setImageBitmap(bitmap);
                            if (callback != null) {
                                callback.onLoadComplete(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    private static void setImage(ImageView view, int imageRes) {
        if (imageRes != 0) {
            view.setImageResource(imageRes);
        } else {
            view.setImageDrawable(null);
        }
    }

    /**
     * Decodes the image of the URI, downloading it first for http(s); null when that fails.
     */
    private Bitmap load(String uri, DisplayOptions options) {
        try {
            File file;
            if (uri.startsWith("http://") || uri.startsWith("https://")) {
                if (!options.cacheOnDisk) {
                    byte[] data = download(uri);
                    return decode(data, options);
                }
                file = getCacheFile(uri);
                if (!file.exists()) {
                    cacheDir.mkdirs();
                    File part = new File(cacheDir, file.getName() + ".tmp");
                    OutputStream out = new FileOutputStream(part);
                    try {
                        out.write(download(uri));
                    } finally {
                        out.close();
                    }
                    part.renameTo(file);
                }
            } else {
                file = new File(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
            }
            if (!file.isFile()) {
                return null;
            }
            Bitmap bitmap = decode(readFile(file), options);
            if (bitmap != null && options.considerExifParams) {
                bitmap = rotate(bitmap, file);
            }
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            return readAll(connection.getInputStream());
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readFile(File file) throws IOException {
        return readAll(new FileInputStream(file));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /**
     * Decodes at the largest power-of-two reduction that still covers the wanted size.
     */
    private static Bitmap decode(byte[] data, DisplayOptions options) {
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        if (options.width > 0 || options.height > 0) {
            decodeOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
            int sample = 1;
            while ((options.width <= 0 || decodeOptions.outWidth / (sample * 2) >= options.width)
                    && (options.height <= 0 || decodeOptions.outHeight / (sample * 2) >= options.height)) {
                sample *= 2;
            }
            decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, decodeOptions);
    }

    private static Bitmap rotate(Bitmap bitmap, File file) throws IOException {
        int orientation = new ExifInterface(file.getAbsolutePath())
                .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        int degrees = orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
