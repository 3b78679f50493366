/*
 * Collects the device's images, audio, videos and e-book files as JSON, builds small square
 * thumbnails, loads album art, and inserts or deletes MediaStore rows. Provider work goes through
 * the ContentResolver and Context saved by the constructor. Folder scans use storage roots from
 * getStorageVolumes and FileScanner. Bitmap helpers decode in two passes: a bounds-only pass picks
 * inSampleSize, then a scaled decode follows, which ThumbnailUtils center-crops to a square.
 * listImageBuckets and listVideos merge provider rows with files checked or found on disk.
 */
package com.mivaro.suite.mainfunction.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Thumbnails;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.suite.contact.FileEntry;
import com.mivaro.suite.contact.ImageBucket;
import com.mivaro.suite.contact.ImageItem;
import com.mivaro.suite.mainfunction.deviceinfo.LegacyStorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.NewStorageInfoProvider;
import com.mivaro.suite.mainfunction.deviceinfo.StorageVolumeInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class MediaLibrary {
	/**
	 * getAlbumArt appends an album id to this base to reach that album's art.
	 */
	private static final Uri ALBUM_ART_URI = Uri.parse("content://media/external/audio/albumart");
	private ContentResolver resolver;
	private Context context;
	
	public MediaLibrary(Context context) {
		this.resolver = context.getContentResolver();
		this.context = context;
	}
	
    /**
     * Needs outWidth and outHeight from a bounds-only decode. It returns the integer factor that
     * brings the longer side near 90 px: for 1000x600, 1000/90 = 11.1 gives 11. Images under 90 px
     * give 0, which is raised to 1.
     */
    private static int computeSampleSize(BitmapFactory.Options options) {
		final float targetSize = 90;
        int dim = Math.max(options.outWidth, options.outHeight);
        int simpleSize = Math.max((int) (dim / targetSize), (int) (dim / targetSize));
        if (simpleSize <= 0) {
        	simpleSize = 1;
        }
        return simpleSize;
    }

	/**
	 * Takes milliseconds and returns zero-padded minutes and seconds, dropping the fraction. For
	 * example, 125000 gives 125 s, which is "02:05". Minutes are not wrapped into hours, so
	 * 6000000 gives "100:00".
	 */
	public static String formatDuration(long duration) {	
		duration /= 1000;

		long min = duration / 60;

		long sec = duration % 60;

		String minString = min + "";
		String secString = sec + "";

		if (minString.length() < 2) {
			// Adding the int 0 to a string prepends the character "0".
			minString = 0 + minString;
		}

		if (secString.length() < 2) {
			secString = 0 + secString;
		}
		String timero = minString + ":" + secString;

		return timero;
	}
	
    /**
     * Cuts name at the last occurrence of displayName. For "/sdcard/DCIM/a.jpg" and "a.jpg" it
     * returns "/sdcard/DCIM/", keeping the trailing separator. If displayName is absent,
     * lastIndexOf gives -1 and substring throws StringIndexOutOfBoundsException.
     */
    private static String stripSuffix(String name, String displayName) {
    	return name.substring(0, name.lastIndexOf(displayName));
    }
    
    /**
     * PNG is lossless, so the quality value has no effect on the output.
     */
    public static byte[] toPngBytes(Bitmap bitmap) {//转png
    	ByteArrayOutputStream os = new ByteArrayOutputStream();
    	bitmap.compress(CompressFormat.PNG, 100, os);
    	return os.toByteArray();
    }

    /**
     * Returns a 150x150 center-cropped PNG of an image file. It returns null when the file is
     * missing, cannot be decoded or cannot be cropped.
     */
    public static byte[] thumbnailBytes(String path){
    	File file = new File(path);
    	if(!file.exists()){
    		return null;
    	}
    	BitmapFactory.Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inJustDecodeBounds = false;
    	final float targetSize =  150;
    	int width = opts.outWidth;
    	int height = opts.outHeight;
    	int widthScale = (int) (width / targetSize);
    	int heightScale = (int)(height / targetSize);
    	// The smaller of the two factors is used, so the shorter side stays at or above 150 px.
    	// For 1200x450, the factors are 8 and 3, so 3 is chosen and the decode is about 400x150.
    	opts.inSampleSize = widthScale < heightScale ? widthScale : heightScale;
    	if(opts.inSampleSize<=0){
    		opts.inSampleSize = 1;
    	}
    	Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
        if(bitmap == null){
	    	return null;
	    }
    	// OPTIONS_RECYCLE_INPUT recycles the decoded bitmap, so only the returned cropped bitmap
    	// may be used afterwards.
    	bitmap = ThumbnailUtils.extractThumbnail(bitmap, 150, 150,  ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    	if(bitmap == null){
    		return null;
    	}
    	return toPngBytes(bitmap);
    }
    
	/**
	 * Loads a song's embedded album art through a read-only file descriptor, downsampled by
	 * computeSampleSize. A negative id throws IllegalArgumentException. If the provider has no art
	 * for the song, FileNotFoundException is caught and null is returned.
	 */
	private Bitmap loadAlbumArt(long audioId) {
		Bitmap bm = null;
		if (-1 < 0 && audioId < 0) {
			throw new IllegalArgumentException(
					"Must specify an album or a song id");
		}
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			FileDescriptor fd = null;
			ParcelFileDescriptor pfd = null;
			if (-1 < 0) {
				Uri uri = Uri
						.parse("content://media/external/audio/media/"
								+ audioId + "/albumart");
				// The song-specific albumart URI is opened read-only. A null descriptor leaves fd
				// null.
				pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					fd = pfd.getFileDescriptor();
				}
			} else {
				Uri uri = ContentUris.withAppendedId(
						ALBUM_ART_URI, -1);
				pfd = context.getContentResolver()
						.openFileDescriptor(uri, "r");
				if (pfd != null) {
					fd = pfd.getFileDescriptor();
				}
			}
			options.inSampleSize = 1;
			options.inJustDecodeBounds = true;
			// The first pass reads only the dimensions, which computeSampleSize then turns into
			// the sampling factor for the real decode.
			BitmapFactory.decodeFileDescriptor(fd, null, options);
			options.inSampleSize = computeSampleSize(options);
			options.inJustDecodeBounds = false;
			options.inDither = false;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			bm = BitmapFactory.decodeFileDescriptor(fd, null, options);
			// The descriptor is closed only after both decodes, because fd belongs to pfd.
			if (pfd != null) {
				try {
					pfd.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}


		} catch (FileNotFoundException ex) {

			ex.printStackTrace();
		}

		return bm;
	}
	
    /**
     * The Bitmap counterpart of thumbnailBytes. It samples with computeSampleSize and crops to
     * 90x90 instead of 150x150, returning null for a missing file.
     */
    public static Bitmap thumbnail(String path) {
    	File file = new File(path);
    	if(!file.exists()){
    		return null;
    	}
    	BitmapFactory.Options opts = new Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        opts.inSampleSize = computeSampleSize(opts);
        opts.inJustDecodeBounds = false;
    	Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
    	bitmap = ThumbnailUtils.extractThumbnail(bitmap, 90, 90,  ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    	return bitmap;
    }
    
    /**
     * Takes a MICRO_KIND frame from the video and crops it to a 150x150 PNG. It returns null if
     * the file is missing or no frame can be extracted.
     */
    public static byte[] videoThumbnailBytes(String path){
    	File file = new File(path);
    	if(!file.exists()){
    		return null;
    	}
    	Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MICRO_KIND);
    	if(bitmap == null){
    		return null;
    	}
    	bitmap = ThumbnailUtils.extractThumbnail(bitmap, 150, 150,  ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    	if(bitmap == null){
    		return null;
    	}
    	return toPngBytes(bitmap);
    }
    
    /**
     * Takes a MINI_KIND frame and crops it to 90x90. Each failure returns b, which is still null.
     */
    public static Bitmap videoThumbnail(String path) {
    	Bitmap b = null;
    	File file = new File(path);
    	if(!file.exists()){
    		return b;
    	}
    	Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, Thumbnails.MINI_KIND);
    	if(bitmap == null){
    		return b;
    	}
    	bitmap = ThumbnailUtils.extractThumbnail(bitmap, 90, 90,  ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    	if(bitmap == null){
    		return b;
    	}
    	return bitmap;
    }
    
    /**
     * Groups image rows matching selection by their parent directory. Rows without a path or
     * display name, or whose file no longer exists, are dropped. A bucket's name comes from the
     * first image seen in that directory. The returned list follows Hashtable iteration order, so
     * it is not sorted.
     */
    private List<ImageBucket> queryImageBuckets(String selection){
		List<ImageItem> images = new ArrayList<ImageItem>();
		List<ImageBucket> imageBuckets = new ArrayList<ImageBucket>();
    	String[] projection = {Images.Media._ID,Images.Media.DATA, Images.Media.SIZE, Images.Media.DISPLAY_NAME,Images.Media.BUCKET_DISPLAY_NAME};
    	// selection is passed as literal SQL with no bound arguments.
    	Cursor cursor = resolver.query(Images.Media.EXTERNAL_CONTENT_URI, projection, selection, null, null);
    	if(cursor!=null){
    		int idIndex = cursor.getColumnIndex(Images.Media._ID);
    		int dataIndex = cursor.getColumnIndex(Images.Media.DATA);
    		int sizeIndex = cursor.getColumnIndex(Images.Media.SIZE);
    		int displayNameIndex = cursor.getColumnIndex(Images.Media.DISPLAY_NAME);
    		int bucketDisplayNameIndex = cursor.getColumnIndex(Images.Media.BUCKET_DISPLAY_NAME);
    		while (cursor.moveToNext()) {
    			ImageItem image = new ImageItem();
    			image.setId(cursor.getString(idIndex));
    			image.setData(cursor.getString(dataIndex));
    			image.setSize(cursor.getString(sizeIndex));
    			image.setDisplayName(cursor.getString(displayNameIndex));
    			image.setBucketDisplayName(cursor.getString(bucketDisplayNameIndex));
    			images.add(image);
    			Log.e("image", image.toString());
    		}
    		cursor.close();
    	}
    	
    	Hashtable<String, ImageBucket> bucketsTable = new Hashtable<String, ImageBucket>();
		int len = images.size();
		for (int i = 0; i < len; i++) {
			ImageItem image = images.get(i);
			if (image != null && !TextUtils.isEmpty(image.getData())
					&& !TextUtils.isEmpty(image.getDisplayName())) {
				File f = new File(image.getData());
				if (!f.exists()) {
					continue;
				}
				// The key is the directory path with its trailing separator, for example
				// "/sdcard/DCIM/". Images in the same folder therefore share a bucket even if
				// their bucket display names differ.
				String key = stripSuffix(image.getData(),
						f.getName());
				ImageBucket bucket = bucketsTable.get(key);
				if (bucket != null) {
					bucket.addImage(image);
				} else {
					bucket = new ImageBucket();
					bucket.setName(image.getBucketDisplayName());
					bucket.setPath(key);
					bucket.addImage(image);
					bucketsTable.put(key, bucket);
				}
			}
		}
		
    	Set<Map.Entry<String, ImageBucket>> entries = bucketsTable.entrySet();
    	for (Map.Entry<String, ImageBucket> entry : entries) {
    		ImageBucket bucket = entry.getValue();
    		imageBuckets.add(bucket);
    		
    		Log.e("bucket", bucket + "");
    	}

    	return imageBuckets;
    }
    
	/**
	 * The provider is chosen by API level: ICE_CREAM_SANDWICH and later use NewStorageInfoProvider
	 * with the context. Every call queries the volumes again. Callers look up the "external" and
	 * "internal" keys.
	 */
	private HashMap<String, StorageVolumeInfo> getStorageVolumes() {
		HashMap<String, StorageVolumeInfo> storageVolumes = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH
				? new NewStorageInfoProvider(context)
				: new LegacyStorageInfoProvider()).getVolumes();
		return storageVolumes;
	}
	
	/**
	 * Returns the mount path of the "external" volume, or null when that volume is absent or not
	 * mounted.
	 */
	private String getExternalPath() {
		String path = null;
		HashMap<String, StorageVolumeInfo> storageList = getStorageVolumes();
		if (storageList.containsKey("external")) {
			StorageVolumeInfo param = storageList.get("external");
			if (param != null && param.isMounted()) {
				path = param.getPath();
			}
		} 
		return path;
	}
	
	/**
	 * Same lookup as getExternalPath, for the "internal" volume.
	 */
	private String getInternalPath() {
		String path = null;
		HashMap<String, StorageVolumeInfo> storageList = getStorageVolumes();
		if (storageList.containsKey("internal")) {
			StorageVolumeInfo param = storageList.get("internal");
			if (param != null && param.isMounted()) {
				path = param.getPath();
			}
		} 
		return path;
	}
	
	// type: 0 = image, 1 = video, 2 = audio
	public final int deleteMedia(String path, int type) {
		Uri uri = null;
		if(0 == type){
			uri = Images.Media.EXTERNAL_CONTENT_URI;
		} else if(1 == type){
			uri = Video.Media.EXTERNAL_CONTENT_URI;
		} else if(2 == type){
			uri = Audio.Media.EXTERNAL_CONTENT_URI;
		}
		// Matches rows by file path in the DATA column, which all three media tables share. The
		// result is the number of rows deleted.
		return resolver.delete(uri, Images.Media.DATA + "=?", new String[]{path});
	}

	/**
	 * A non-negative album_id reads that album's art. A negative album_id with a non-negative
	 * song_id falls back to loadAlbumArt. If both are negative, or no art exists, the result is
	 * null.
	 */
	public final Bitmap getAlbumArt(long song_id, long album_id) {
		Bitmap bm = null;
		if (album_id < 0) {
			if(song_id >= 0){
				bm = loadAlbumArt(song_id);
				if (bm != null) {
					return bm;
				}
			}
		} else {
			Uri uri = ContentUris.withAppendedId(
					ALBUM_ART_URI, album_id);
			if (uri != null) {
				InputStream in = null;
				try {
					in = resolver.openInputStream(uri);
					BitmapFactory.Options options = new BitmapFactory.Options();
					// The bounds-only pass sets outWidth and outHeight so computeSampleSize can
					// pick the factor before the full decode.
					options.inSampleSize = 1;
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(in, null, options);
					options.inSampleSize = computeSampleSize(options);
					options.inJustDecodeBounds = false;
					options.inDither = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					// The bounds pass consumed the stream, so it is closed and the URI is opened
					// again for the real decode.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					in = resolver.openInputStream(uri);
					bm = BitmapFactory.decodeStream(in, null, options);
			
				} catch (FileNotFoundException ex) {
				} finally {
					// Closes whichever stream is still open. A missing art file ends in
					// FileNotFoundException, which is swallowed, leaving bm null.
					if (in != null) {
						try {
							in.close();
						} catch (IOException e) {
							
							e.printStackTrace();
						}
					}
				}
			}
		}
		return bm;
	}
	
	/**
	 * Returns null without touching the provider if the file is missing. Otherwise it inserts a
	 * row with the given name, size and bucket and returns its URI. Only on a successful insert is
	 * the media scanner asked to scan the file.
	 */
	public final Uri insertImage(String display_name, String size, String path, String bucket_name) {
		File file = new File(path);
		if(!file.exists()){
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(Images.Media.DISPLAY_NAME, display_name);
		values.put(Images.Media.DATA, path);
		values.put(Images.Media.SIZE, size);
		values.put(Images.Media.BUCKET_DISPLAY_NAME, bucket_name);
		values.put(Images.Media.MIME_TYPE, "");
		Uri uri = resolver.insert(Images.Media.EXTERNAL_CONTENT_URI, values);
		if(uri!=null){
			this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
		return uri;
	}
	
	/**
	 * Same pattern as insertImage, for the audio table with duration, title, artist and album.
	 */
	public final Uri insertAudio(String duration, String title, String size, String artist, String path, String album) {
		File file = new File(path);
		if(!file.exists()){
			return null;
		}
		ContentValues values = new ContentValues();
		values.put(Audio.AudioColumns.DURATION, duration);
		values.put(Audio.AudioColumns.TITLE, title);
		values.put(Audio.AudioColumns.SIZE, size);
		values.put(Audio.AudioColumns.ARTIST, artist);
		values.put(Audio.AudioColumns.DATA, path);
		values.put(Audio.AudioColumns.ALBUM, album);
		values.put(Audio.AudioColumns.MIME_TYPE, "");
		Uri uri = resolver.insert(Audio.Media.EXTERNAL_CONTENT_URI, values);
		if(uri!=null){
			this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
		}
		return uri;
	}
	
	/**
	 * Scans a fixed list of reader-app folders under both the external and internal storage roots,
	 * plus one fixed app cache directory, each through FileScanner with arguments 0 and 3. Each
	 * file found becomes an object with its path, size, modified time, name and suffix.
	 */
	public final JSONArray listBooks() throws JSONException {
		List<String> folders = new ArrayList<String>();
		folders.add("/subook");
		folders.add("/91PandaReader");
		folders.add("/DuoKan");
		folders.add("/mybook66");
		folders.add("/KwTingshu");
		folders.add("/iReader");
		folders.add("/QQReader");
		folders.add("/shuqi");
		folders.add("/QDReader");
		folders.add("/Reader");
		folders.add("/pris");
		folders.add("/snda/cloudary");
		List<File> files = new ArrayList<File>();
		List<File> extfiles = null;
		String externalPath = getExternalPath();
		if (!TextUtils.isEmpty(externalPath)) {
			for(String folder: folders){
				File file = new File(externalPath + folder);
				if(file.exists()){
					extfiles = (new FileScanner()).scan(file, 0, 3);
					if(extfiles!=null&&extfiles.size()>0){
						files.addAll(extfiles);
					}
				}
			}
		}
		List<File> infiles = null;
		String internalPath = getInternalPath();
		if (!TextUtils.isEmpty(internalPath)) {
			for(String folder: folders){
				File file = new File(internalPath + folder);
				if(file.exists()){
					infiles = (new FileScanner()).scan(file, 0, 3);
					if(infiles!=null&&infiles.size()>0){
						files.addAll(infiles);
					}
				}
			}
		}
		// This directory is scanned whatever the storage roots are.
		List<File> subooks = (new FileScanner()).scan(new File("/data/data/com.mivaro.mobile.subook/cache/subook"), 0, 3);
		if(subooks!=null&&subooks.size()>0){
			files.addAll(subooks);
		}
		JSONArray json = new JSONArray();
		for(File file: files){
			String name = file.getName();
			String[] suffixs = name.split("\\.");
			// The suffix is the text after the last dot. "novel.txt" gives "txt", and a name with
			// no dot, such as "README", gives the whole name.
			String sf = suffixs[suffixs.length-1];
			JSONObject book = new JSONObject();
			book.put("path", file.getAbsolutePath());
			book.put("size", file.length() + "");
			// Size in bytes and modified time in milliseconds since the epoch, both stored as
			// strings.
			book.put("date_modified", file.lastModified() + "");
			book.put("name", name);
			book.put("suffix", sf);
			json.put(book);
		}
		return json;
	}
	
	/**
	 * Lists every audio row whose DATA path is non-empty and exists on disk, with all columns
	 * stored as strings.
	 */
	public final JSONArray listAudio() throws JSONException {
		JSONArray json = new JSONArray();
		String[] projection = {Audio.AudioColumns._ID, Audio.AudioColumns.DATA, Audio.AudioColumns.SIZE, Audio.AudioColumns.TITLE,Audio.AudioColumns.ARTIST, Audio.AudioColumns.ALBUM, Audio.AudioColumns.ALBUM_ID, Audio.AudioColumns.DURATION};
		Cursor cursor = this.resolver.query(Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if(cursor!=null){
			if(cursor.moveToFirst()){
				do {
					String path = cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.DATA));
					if(!TextUtils.isEmpty(path) && new File(path).exists()){
						JSONObject audio = new JSONObject();
						audio.put(Audio.AudioColumns._ID, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns._ID)));
						audio.put(Audio.AudioColumns.DATA, path);
						audio.put(Audio.AudioColumns.SIZE, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.SIZE)));
						audio.put(Audio.AudioColumns.TITLE, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.TITLE)));
						audio.put(Audio.AudioColumns.ARTIST, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.ARTIST)));
						audio.put(Audio.AudioColumns.ALBUM, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.ALBUM)));
						audio.put(Audio.AudioColumns.ALBUM_ID, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.ALBUM_ID)));
						audio.put(Audio.AudioColumns.DURATION, cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.DURATION)));
						json.put(audio);
					}
				}while(cursor.moveToNext());
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return json;
	}
	
	/**
	 * Reads every video row. The file path is stored in the entry's name and the display name in
	 * its path, with size as length and title as label. listVideos relies on this mapping.
	 */
	public final List<FileEntry> queryVideos(){
		List<FileEntry> videos = new ArrayList<FileEntry>();
		String[] projection = {Video.VideoColumns.DATA,Video.VideoColumns.DISPLAY_NAME,Video.VideoColumns.SIZE,Video.VideoColumns.TITLE};
		Cursor cursor = this.resolver.query(Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
		if(cursor!=null){
			if(cursor.moveToFirst()){
				do {
					FileEntry entry = new FileEntry();
					entry.setName(cursor.getString(cursor.getColumnIndex(Video.VideoColumns.DATA)));
					entry.setPath(cursor.getString(cursor.getColumnIndex(Video.VideoColumns.DISPLAY_NAME)));
					entry.setLength(cursor.getLong(cursor.getColumnIndex(Video.VideoColumns.SIZE)));
					entry.setLabel(cursor.getString(cursor.getColumnIndex(Video.VideoColumns.TITLE)));
					videos.add(entry);
				}while(cursor.moveToNext());
			}
		}
		if(cursor!=null){
			cursor.close();
		}
		return videos;
	}
	
	/**
	 * First lists files directly under the Movies folder on each storage root, scanned with
	 * FileScanner arguments 0 and 1. Then it adds provider videos from queryVideos, except those
	 * whose file is gone or whose directory equals one of the scanned folders, so those files are
	 * not listed twice. Each output object carries the absolute path under DATA and the name up to
	 * its first dot under DISPLAY_NAME.
	 */
	public final JSONArray listVideos() throws JSONException {
		List<FileEntry> files = new ArrayList<FileEntry>();
		String extpath = null;
		List<File> extfiles = null;
		String externalPath = getExternalPath();
		if (!TextUtils.isEmpty(externalPath)) {
			// The trailing slash matters: the exact string comparison below uses stripSuffix
			// output, which also ends in a separator.
			extpath = externalPath + "/suningSuite/Movies/";
			extfiles = (new FileScanner()).scan(new File(extpath), 0, 1);
		}
		if(extfiles!=null&&extfiles.size()>0){
			for(File file : extfiles){
				FileEntry entry = new FileEntry();
				entry.setName(file.getAbsolutePath());
				String name = file.getName();
				String[] from = name.split("\\.");
				// Only the text before the first dot is kept, so "clip.part1.mp4" becomes "clip".
				entry.setPath(from[0]);
				files.add(entry);
			}
		}
		List<File> infiles = null;
		String inpath = null;
		String internalPath = getInternalPath();
		if (!TextUtils.isEmpty(internalPath)) {
			inpath = internalPath + "/suningSuite/Movies/";
			infiles = (new FileScanner()).scan(new File(inpath), 0, 1);
		}
		if(infiles!=null&&infiles.size()>0){
			for(File file : infiles){
				FileEntry entry = new FileEntry();
				entry.setName(file.getAbsolutePath());
				String name = file.getName();
				String[] from = name.split("\\.");
				entry.setPath(from[0]);
				files.add(entry);
			}
		}
		List<FileEntry> vfiles = queryVideos();
		String fname = null;
		String dpath = null;
		if (vfiles != null && vfiles.size() > 0) {
			for (FileEntry file : vfiles) {
				if (file != null) {
					fname = file.getName();
					dpath = file.getPath();
					if (!TextUtils.isEmpty(fname)
							&& !TextUtils.isEmpty(dpath)) {
						if (!new File(fname).exists()) {
							continue;
						}
						String pa = stripSuffix(fname, new File(fname).getName());
						if (!TextUtils.isEmpty(pa)) {
							// Skips a provider video stored directly in either scanned folder,
							// since it was already added from the folder scan.
							if ((!TextUtils.isEmpty(extpath) && extpath
									.equals(pa))
									|| (!TextUtils.isEmpty(inpath) && inpath
											.equals(pa))) {
								continue;
							}
						}
						String[] from = dpath.split("\\.");
						// For provider rows, the display name is trimmed at its first dot in the
						// same way as the scanned files.
						file.setPath(from[0]);
						files.add(file);
					}
				}
			}
		}
		JSONArray json = new JSONArray();
		for(FileEntry file: files){
			JSONObject video = new JSONObject();
			video.put(Video.VideoColumns.DATA, file.getName());
			video.put(Video.VideoColumns.DISPLAY_NAME, file.getPath());
			json.put(video);
		}
		return json;
	}
	
	public final JSONArray listImageBuckets() throws JSONException {
		JSONArray json = new JSONArray();
		// Only images larger than 51200 bytes (50 KiB) are included. Each bucket becomes an object
		// with its name, directory path and an array of its images.
		List<ImageBucket> buckets = queryImageBuckets(Images.Media.SIZE + ">51200");
		for(ImageBucket bucket : buckets){
			JSONObject bucketJson = new JSONObject();
			bucketJson.put("bucketName", bucket.getName());
			bucketJson.put("bucketPath", bucket.getPath());
			JSONArray images = new JSONArray();
			for(ImageItem image : bucket.getImages()){
				JSONObject imageJson = new JSONObject();
				imageJson.put("id", image.getId());
				imageJson.put("displayName",image.getDisplayName());
				imageJson.put("path", image.getData());
				imageJson.put("size", image.getSize());
				images.put(imageJson);
			}
			bucketJson.put("images",images);
			json.put(bucketJson);
		}
		return json;
	}
}
