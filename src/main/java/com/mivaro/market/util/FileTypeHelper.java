/*
 * Maps a file's extension to a MIME type for opening the file and to a thumbnail bitmap for
 * showing it. Two static tables are filled once when the class initializes and are keyed by the
 * same kind of extension strings. One table feeds openFileWithIntent, which builds a view intent.
 * The other feeds getFileThumbnail, which treats small marker values as a choice of generated
 * thumbnail and other values as drawable resource ids. Both public methods are static and take a
 * Context, so no instance is needed and no call order is required.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.mivaro.market.R;
import com.mivaro.suite.mainfunction.media.MediaLibrary;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class is used to obtain the MIME type of files,
 * and icons for some special file types
 */
public final class FileTypeHelper {
    
    /**
     * MIME type Map
     */
    private static Map<String, String> mimeTypes =
        new HashMap<String, String>();
    static {
        // The map is created just above, so this test is true during class initialization and each
        // entry below is added once. Keys carry the leading dot and are lower case. HashMap
        // lookups are exact and case-sensitive, so ".JPG" only matches if it arrives as ".jpg".
        if (mimeTypes.size() == 0) {
            mimeTypes.put(".3gp", "video/3gpp");
            mimeTypes.put(".apk", "application/vnd.android.package-archive");
            mimeTypes.put(".asf", "video/x-ms-asf");
            mimeTypes.put(".avi", "video/x-msvideo");
            mimeTypes.put(".bin", "application/octet-stream");
            mimeTypes.put(".bmp", "image/bmp");
            mimeTypes.put(".c", "text/plain");
            mimeTypes.put(".class", "application/octet-stream");
            mimeTypes.put(".conf", "text/plain");
            mimeTypes.put(".cpp", "text/plain");
            mimeTypes.put(".doc", "application/msword");
            mimeTypes.put(".docx", "application/msword");
            mimeTypes.put(".xls", "application/vnd.ms-excel");
            mimeTypes.put(".xlsx", "application/vnd.ms-excel");
            mimeTypes.put(".exe", "application/octet-stream");
            mimeTypes.put(".gif", "image/gif");
            mimeTypes.put(".gtar", "application/x-gtar");
            mimeTypes.put(".gz", "application/x-gzip");
            mimeTypes.put(".h", "text/plain");
            mimeTypes.put(".htm", "text/html");
            mimeTypes.put(".html", "text/html");
            mimeTypes.put(".jar", "application/java-archive");
            mimeTypes.put(".java", "text/plain");
            mimeTypes.put(".jpeg", "image/jpeg");
            mimeTypes.put(".jpg", "image/jpeg");
            mimeTypes.put(".js", "application/x-javascript");
            mimeTypes.put(".log", "text/plain");
            mimeTypes.put(".m3u", "audio/x-mpegurl");
            mimeTypes.put(".m4a", "audio/mp4a-latm");
            mimeTypes.put(".m4b", "audio/mp4a-latm");
            mimeTypes.put(".m4p", "audio/mp4a-latm");
            mimeTypes.put(".m4u", "video/vnd.mpegurl");
            mimeTypes.put(".m4v", "video/x-m4v");
            mimeTypes.put(".mov", "video/quicktime");
            mimeTypes.put(".mp2", "audio/x-mpeg");
            mimeTypes.put(".mp3", "audio/x-mpeg");
            mimeTypes.put(".mp4", "video/mp4");
            mimeTypes.put(".mpc", "application/vnd.mpohun.certificate");
            mimeTypes.put(".mpe", "video/mpeg");
            mimeTypes.put(".mpeg", "video/mpeg");
            mimeTypes.put(".mpg", "video/mpeg");
            mimeTypes.put(".mpg4", "video/mp4");
            mimeTypes.put(".mpga", "audio/mpeg");
            mimeTypes.put(".msg", "application/vnd.ms-outlook");
            mimeTypes.put(".ogg", "audio/ogg");
            mimeTypes.put(".pdf", "application/pdf");
            mimeTypes.put(".png", "image/png");
            mimeTypes.put(".pps", "application/vnd.ms-powerpoint");
            mimeTypes.put(".ppt", "application/vnd.ms-powerpoint");
            mimeTypes.put(".prop", "text/plain");
            mimeTypes.put(".rar", "application/rar");
            mimeTypes.put(".rc", "text/plain");
            mimeTypes.put(".rmvb", "application/vnd.rn-realmedia-vbr");
            mimeTypes.put(".rtf", "application/rtf");
            mimeTypes.put(".sh", "text/plain");
            mimeTypes.put(".tar", "application/x-tar");
            mimeTypes.put(".tgz", "application/x-compressed");
            mimeTypes.put(".txt", "text/plain");
            mimeTypes.put(".wav", "audio/x-wav");
            mimeTypes.put(".wma", "audio/x-ms-wma");
            mimeTypes.put(".wmv", "video/x-ms-wmv");
            mimeTypes.put(".wps", "application/vnd.ms-works");
            mimeTypes.put(".xml", "text/plain");
            mimeTypes.put(".z", "application/x-compress");
            mimeTypes.put(".zip", "application/zip");
            // An empty-string key maps to the wildcard type, which is the same value
            // openFileWithIntent uses when no key matches at all.
            mimeTypes.put("", "*/*");
        }
    }

    /**
     * Icon resources
     */
    private static Map<String, Integer> iconResources =
        new HashMap<String, Integer>();
    static {
        // Values 0 to 3 are markers that getFileThumbnail turns into generated thumbnails: 0 is
        // the apk icon, 1 an image thumbnail, 2 the default album art and 3 a video frame. Any
        // other value is passed to getDrawable as a resource id, so a new drawable entry must not
        // equal one of these markers.
        if (iconResources.size() == 0) {
            // Video
            iconResources.put(".3gp", 3);
            iconResources.put(".asf", 3);
            iconResources.put(".avi", 3);
            iconResources.put(".m4u", 3);
            iconResources.put(".m4v", 3);
            iconResources.put(".mov", 3);
            iconResources.put(".mp4", 3);
            iconResources.put(".mpe", 3);
            iconResources.put(".mpeg", 3);
            iconResources.put(".mpg", 3);
            iconResources.put(".mpg4", 3);
            
            // Others
            iconResources.put(".apk", 0);
            iconResources.put(".bin", R.drawable.icon_unknow);
            iconResources.put(".exe", R.drawable.icon_unknow);
            iconResources.put(".mpc", R.drawable.icon_unknow);
            iconResources.put(".wps", R.drawable.icon_unknow);
            iconResources.put("", R.drawable.icon_unknow);
            
            // Picture
            iconResources.put(".bmp", 1);
            iconResources.put(".gif", 1);
            iconResources.put(".jpeg", 1);
            iconResources.put(".jpg", 1);
            iconResources.put(".png", 1);
            
            // Text
            iconResources.put(".c", R.drawable.default_text_icon);
            iconResources.put(".class", R.drawable.default_text_icon);
            iconResources.put(".conf", R.drawable.default_text_icon);
            iconResources.put(".cpp", R.drawable.default_text_icon);
            iconResources.put(".h", R.drawable.default_text_icon);
            iconResources.put(".htm", R.drawable.default_text_icon);
            iconResources.put(".html", R.drawable.default_text_icon);
            iconResources.put(".java", R.drawable.default_text_icon);
            iconResources.put(".js", R.drawable.default_text_icon);
            iconResources.put(".log", R.drawable.default_text_icon);
            iconResources.put(".prop", R.drawable.default_text_icon);
            iconResources.put(".rc", R.drawable.default_text_icon);
            iconResources.put(".rtf", R.drawable.default_text_icon);
            iconResources.put(".sh", R.drawable.default_text_icon);
            iconResources.put(".txt", R.drawable.default_text_icon);
            iconResources.put(".xml", R.drawable.default_text_icon);
            iconResources.put(".doc", R.drawable.icon_doc);
            iconResources.put(".docx", R.drawable.icon_doc);
            iconResources.put(".xls", R.drawable.icon_excel);
            iconResources.put(".xlsx", R.drawable.icon_excel);
            
            // Zip
            iconResources.put(".gtar", R.drawable.default_compress_icon);
            iconResources.put(".gz", R.drawable.default_compress_icon);
            iconResources.put(".jar", R.drawable.default_compress_icon);
            iconResources.put(".rar", R.drawable.default_compress_icon);
            iconResources.put(".tar", R.drawable.default_compress_icon);
            iconResources.put(".tgz", R.drawable.default_compress_icon);
            iconResources.put(".z", R.drawable.default_compress_icon);
            iconResources.put(".zip", R.drawable.default_compress_icon);
            
            // Audio
            iconResources.put(".m3u", 2);
            iconResources.put(".m4a", 2);
            iconResources.put(".m4b", 2);
            iconResources.put(".m4p", 2);
            iconResources.put(".mp2", 2);
            iconResources.put(".mp3", 2);
            iconResources.put(".mpga", 2);
            iconResources.put(".ogg", 2);
            iconResources.put(".rmvb", 2);
            iconResources.put(".wav", 2);
            iconResources.put(".wma", 2);
            iconResources.put(".wmv", 2);
            
            // Others
            iconResources.put(".msg", R.drawable.icon_outlook);
            iconResources.put(".pdf", R.drawable.icon_pdf);
            iconResources.put(".pps", R.drawable.icon_ppt);
            iconResources.put(".ppt", R.drawable.icon_ppt);
            iconResources.put(".pptx", R.drawable.icon_ppt);
        }
    }
    
    /**
     * Get file thumbnail
     * 
     * @param context Context
     * @param file File target 
     * 
     * @return File thumbnail
     */
    public static Bitmap getFileThumbnail(Context context, File file) {
        // A null file yields a null bitmap rather than the unknown icon, so callers must handle
        // null.
        if (null == file) {
            return null;
        }
        Bitmap fileThumbnail;
        // The constructed instance is discarded. Only the static MediaLibrary calls further down
        // are used afterwards.
        new MediaLibrary(context);
        // judge file's extension
        String fileExtension = CommonUtils.getFileExtension(file);
        // An extension absent from iconResources skips every branch and gets the icon_unknow
        // bitmap. The unboxing on the next line relies on this null check, because a missing key
        // would otherwise throw NullPointerException.
        if (iconResources.get(fileExtension) != null) {
            int iconResource = iconResources.get(fileExtension);
            // Apk ?
            if (0 == iconResource) {
                // Marker 0 (.apk) reads the icon from the package file at its absolute path
                // through CommonUtils.
                fileThumbnail = CommonUtils.getApkIcon(
                           file.getAbsolutePath(), context);
            } else if (1 == iconResource) {
                // Marker 1 (images such as .png) has MediaLibrary build a thumbnail from the file
                // itself.
                fileThumbnail = MediaLibrary.thumbnail(
                           file.getAbsolutePath());
            } else if (2 == iconResource) {
                // Marker 2 covers every audio-marked extension, and all of them share the
                // defaultalbum drawable without the file being read. The cast assumes the resource
                // is a BitmapDrawable and throws ClassCastException otherwise.
                fileThumbnail = ((BitmapDrawable) context
                        .getResources().getDrawable(
                                R.drawable.defaultalbum)).getBitmap();
            } else if (3 == iconResource) {
                fileThumbnail = MediaLibrary.videoThumbnail(
                           file.getAbsolutePath());
                // When no frame can be extracted, the generic defaultvideo drawable is used, so
                // this branch falls back to a drawable instead of returning null.
                if (fileThumbnail == null) {
                    // 防止视频默认图标获取错误情况
                    fileThumbnail = ((BitmapDrawable) context
                            .getResources().getDrawable(
                                    R.drawable.defaultvideo)).getBitmap();
                }
            } else{
                // Any other value is a drawable id. For example, ".pdf" maps to
                // R.drawable.icon_pdf, which is none of 0 to 3, so that drawable's bitmap is
                // returned. ".docx" likewise gives icon_doc.
                fileThumbnail = ((BitmapDrawable) context
                        .getResources().getDrawable(
                                iconResource)).getBitmap();
            }
         } else {
             // unknown extension
             fileThumbnail = ((BitmapDrawable) context
                             .getResources().getDrawable(
                                     R.drawable.icon_unknow)).getBitmap();
         }
        return fileThumbnail;
    }

    
    
    /**
     * Open file with intent
     * 
     * @param context Context
     * @param file The file to open
     */
    public static void openFileWithIntent(Context context, File file) {
        Intent intent = new Intent();
        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when the context is not an Activity, such
        // as an application or service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        String fileExtension = CommonUtils.getFileExtension(file);
        String fileMimeType = mimeTypes.get(fileExtension);
        if (null == fileMimeType) {
            fileMimeType = "*/*";
        }
        intent.setDataAndType(Uri.fromFile(file), fileMimeType);
        // No exception is caught here, so if no installed app handles the type, startActivity
        // throws ActivityNotFoundException to the caller.
        context.startActivity(intent);
    }
}
