/*
 * Static helpers that size views in proportion to the screen, inspect installed packages and APK
 * archives, derive initials from Chinese text, compress strings, report device and network state,
 * and download files. Pixel values are scaled against a 720 by 1280 reference layout through
 * scaleDimension and scaleSize, and setMargins and setViewSizeScaled route their sizes through
 * scaleSize. getInstalledApps, scanLocalApks and isUpdateAvailable read and write records through
 * the ModelDatabase held by App. Before each save they delete any row with the same key, so each
 * package or file path keeps a single row. The only mutable state is lastClickTime, which
 * isFastDoubleClick reads and updates.
 */
package com.mivaro.market.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.ApkUpdateModel;
import com.mivaro.market.core.model.InstalledAppInfoModel;
import com.mivaro.market.core.model.LocalApkModel;
import com.mivaro.market.ui.activity.menu.LoginActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 公用方法类
 * 
 */
public final class CommonUtils {

	/**
	 * 根据屏幕实际分辨率调整尺寸
	 * 
	 * @param value 系统尺寸
	 * @return 尺寸<br>
	 * 
	 */
	public static float scaleDimension(int value) {
		// Only the screen width feeds the result, with 720 as the reference width; for example, a
		// 1080-wide screen gives a ratio of 1.5, so a value of 20 becomes 30 divided by the scaled
		// density.
		float formatValue = Float.parseFloat(String.valueOf(value));
		int screenWidth = App.getScreenWidth();
		int screenHeight = App.getScreenHeight();
		double ratio = 1.0;

		// 以宽度为基准
		if ("WIDTH".equals("WIDTH")) {
			ratio = screenWidth / 720.0F;
		} else if ("HEIGHT".equals("WIDTH")) {
			ratio = screenHeight / 1280.0F;
		}

		return (float) (ratio * formatValue) / App.getScaledDensity();
	}

	/**
	 * 根据屏幕实际分辨率调整尺寸
	 * 
	 * @param value 系统尺寸
	 * @param direction  0为横向, 1为纵向
	 * @return 尺寸<br>
	 * 
	 */
	public static int scaleSize(int value, int direction) {
		// The short side is compared with 720 and the long side with 1280, so the result does not
		// change when the device rotates.
		int width; // 小的屏幕的边,以720的比例计算
		int height;// 大的屏幕的边,以1280的比例计算
		if (App.getScreenWidth() <= App.getScreenHeight()) {
			width = App.getScreenWidth();
			height = App.getScreenHeight();
		} else {
			width = App.getScreenHeight();
			height = App.getScreenWidth();
		}
		Integer result = null;
		// Integer division truncates; on a 1080 by 1920 screen a value of 100 gives 1080*100/720 =
		// 150 horizontally and 1920*100/1280 = 150 vertically.
		if (direction == 1) {
			result = height * value / 1280;
		} else if (direction == 0) {
			result = width * value / 720;
		}
		return result;
	}

	/**
	 * 将dp转换为与之相等的px
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5 +
		// 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	public static int dimenToPx(Resources res, int dimen) {
		// Unlike dip2px this truncates, so 3dp at density 1.5 yields 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimen, res.getDisplayMetrics());
	}

	/**
	 * 根据包名获取对应的PackageInfo对象,未安装时返回null
	 * 
	 * @param context
	 * @param packageName 包名 
	 * @return
	 *         
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		PackageInfo pinfo = null;
		try {
			// Callers must check for null, because a missing package produces a caught
			// NameNotFoundException and the null initial value is returned.
			pinfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			// 当手机里没有安装对应的app时会抛出这异常,这里捕获不抛出
			e.printStackTrace();
		}
		return pinfo;
	}

	/**
	 * 根据apk路径，得到pageinfo,得到apk图标的Bitmap.
	 * 
	 * @param archiveFilePath : 文件路径
	 * @param context 
	 * @return
	 *         
	 */
	public static Bitmap getApkIcon(String archiveFilePath, Context context) {
		Bitmap bm = null;
		PackageManager pm = context.getPackageManager();
		try {
			// getPackageArchiveInfo returns null for a file it cannot parse, so the next line's
			// dereference lands in the catch and the method returns null.
			PackageInfo info = pm.getPackageArchiveInfo(archiveFilePath, 0);
			ApplicationInfo mAppInfo = info.applicationInfo;
			// Pointing both source paths at the archive lets loadIcon read resources from the
			// uninstalled file; an icon that is not a BitmapDrawable also ends in the catch.
			mAppInfo.sourceDir = archiveFilePath;
			mAppInfo.publicSourceDir = archiveFilePath;
			bm = ((BitmapDrawable) mAppInfo.loadIcon(pm)).getBitmap();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 根据文件来获取其对应的LocalApkModel实例,如果是系统APK,则返回null
	 * 
	 * @param file
	 * @param context
	 * @return
	 *         
	 */
	private static LocalApkModel getLocalApkModel(File file, Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			// Every failure while parsing the archive is swallowed, and the method returns null,
			// just as it does for an APK flagged as a system app.
			PackageInfo pinfo = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
			ApplicationInfo appInfo = pinfo.applicationInfo;
			appInfo.sourceDir = file.getAbsolutePath();
			appInfo.publicSourceDir = file.getAbsolutePath();
			LocalApkModel localApkModel = new LocalApkModel();
			localApkModel.setApkName(appInfo.loadLabel(pm).toString());
			localApkModel.setApkPackageName(pinfo.packageName);
			localApkModel.setApkVersionName(pinfo.versionName);
			localApkModel.setApkVersionCode(pinfo.versionCode);
			localApkModel.setApkSize(Formatter.formatFileSize(context, file.length()));
			localApkModel.setFilePath(file.getAbsolutePath());
			if ((pinfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				return localApkModel;
			}
		} catch (Exception e) {
		}
		return null;
	}

	// 首字母对应的GBK区位码分界
	public static final int[] pinyinBoundaries = new int[] { 1601, 1637, 1833, 2078, 2274, 2302, 2433, 2594, 2787,
			3106, 3212, 3472, 3635, 3722, 3730, 3858, 4027, 4086, 4390, 4558, 4684, 4925, 5249, 5600 };
	// 汉字应对的首字母
	public static final char[] pinyinInitials = new char[] { 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l',
			'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'w', 'x', 'y', 'z' };

	/**
	 * the char should be a Chinese word, or this method will return '-'; if
	 * the char is not a double-byte GBK character, this method will return '0'
	 * 
	 * @param chara
	 * @return
	 *         
	 */
	private static Character getPinyinInitial(char chara) {
		// Returns a letter when the two-byte GBK code, after 160 is subtracted from each byte,
		// falls inside one of the boundary intervals, '-' when it falls outside all of them, and
		// '0' for a single-byte encoding.
		byte[] bs = null;
		try {
			bs = String.valueOf(chara).getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return '0';
		}
		if ((bs[0] >= 128 || bs[0] <= 0) && bs.length >= 2) { // its probably a Chinese word!
			for (int i = 0; i < bs.length; i++) {
				bs[i] = (byte) (bs[i] - (byte) 160);
			}
			// Zone code is first byte times 100 plus second byte, matching the scale of the
			// boundary table.
			int zone = bs[0] * 100 + bs[1];

			// Each of the 23 initials owns the half-open range from its boundary up to the next
			// one, so the 24 boundaries bound exactly 23 intervals.
			for (int i = 0; i < 23; ++i) {
				if (zone >= pinyinBoundaries[i] && zone < pinyinBoundaries[i + 1]) {
					return pinyinInitials[i];
				}
			}
			return '-';
		}
		return '0';

	}

	/**
	 * 取得文件的扩展名
	 * 
	 * @param file
	 * @return
	 *         
	 */
	public static String getFileExtension(File file) {
		// The returned extension keeps its leading dot and is lower-cased, so "A.APK" yields
		// ".apk"; a name without a dot yields an empty string.
		String fileName = file.getName();
		int dotIndex = fileName.lastIndexOf('.');

		if (dotIndex < 0) {
			return "";
		}

		return fileName.substring(dotIndex, fileName.length()).toLowerCase();
	}

	/**
	 * 获得字符串的中文拼音首字母或英文首字母<br>
	 * 
	 * @param strChinese 输入的字符串
	 * @return 返回字符串的首字母<br>
	 * 
	 */
	public static String getPinyinInitials(String strChinese) {
		// All whitespace is stripped first, so "a b" is treated as "ab".
		strChinese = Pattern.compile("\\s*|\t|\r|\n").matcher(strChinese).replaceAll("");
		StringBuffer sbf = new StringBuffer();
		char chara;
		for (int i = 0; i < strChinese.length(); i++) {
			chara = strChinese.charAt(i);
			// Characters below 128 are copied unchanged, so digits and punctuation pass through as
			// well as Latin letters; everything else goes through the GBK lookup and may
			// contribute '-' or '0'.
			if (chara >> 7 == 0) { // the character is English Alpha or number
				sbf.append(String.valueOf(chara));
			} else { // the character is Chinese Word
				Character pinyinInitial = getPinyinInitial(chara);
				if (pinyinInitial != null) {
					sbf.append(String.valueOf(pinyinInitial));
				}
			}
		}
		return sbf.toString();
	}

	/**
	 * 将字符串压缩成gzip格式字符串
	 * @param value Original String
	 * @param encode encode mode
	 * @return
	 * @throws IOException
	 *         
	 */
	public static String gzipCompressToString(String value, String encode) throws IOException {
		// The input is encoded with the caller's charset, so an unknown charset name throws
		// UnsupportedEncodingException before any compression.
		InputStream in = new ByteArrayInputStream(value.getBytes(encode));
		ByteArrayOutputStream baos = new ByteArrayOutputStream(1024);
		GZIPOutputStream out = new GZIPOutputStream(new BufferedOutputStream(baos));
		byte[] by = new byte[1024];
		int len = 0;
		while ((len = in.read(by)) != -1) {
			out.write(by, 0, len);
		}
		// Closing the GZIP stream writes the trailer and flushes the buffered layer into baos;
		// reading baos before this would give an incomplete stream.
		out.close();
		in.close(); 
		String result = EncodeUtils.encode(baos.toByteArray());
		baos.close();
		return result;
	}

	/**
	 * 获取flag值为flag的已安装应用程序的信息,数据库中没有记录时扫描已安装应用并保存.
	 * 
	 * @param context
	 * @param flag
	 * @return
	 *         
	 */
	public static List<InstalledAppInfoModel> getInstalledApps(Context context, int flag) {
		// The database is queried first, and the installed packages are scanned only when it has
		// no matching rows, so the first call is the slow one.
		ModelDatabase callback = App.getInstance().getDownloadManager();
		List<InstalledAppInfoModel> appInfoModels = null;
		String whereParams=null;
		switch(flag){
		case 0:
		case 1:
			// Only flags 0 and 1 build a where clause; any other flag passes a null condition to
			// the query.
			whereParams= "flag = " + flag;
			break;
		}
		appInfoModels = callback.findAllByWhere(InstalledAppInfoModel.class, whereParams);
		if (appInfoModels == null || appInfoModels.size() <= 0) {
			PackageManager pm = context.getPackageManager();
			List<InstalledAppInfoModel> mAppList = new ArrayList<InstalledAppInfoModel>();
			InstalledAppInfoModel mApp;
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			for (int i = 0; i < packages.size(); i++) {
				PackageInfo packageInfo = packages.get(i);
				mApp = new InstalledAppInfoModel();
				mApp.setAppName(packageInfo.applicationInfo.loadLabel(pm).toString());
				mApp.setPackageName(packageInfo.packageName);
				mApp.setVersionName(packageInfo.versionName);
				mApp.setVersionCode(packageInfo.versionCode);
				mApp.setFilePath(packageInfo.applicationInfo.sourceDir);
				mApp.setAppSize(new File(packageInfo.applicationInfo.sourceDir).length());
				try {
					// A failed MD5 computation is logged and the record is still saved without a
					// checksum.
					mApp.setApkMd5(ApkUtils.getFileMd5(packageInfo.applicationInfo.sourceDir));
				} catch (IOException e) {
					e.printStackTrace();
				}
				// ApplicationInfo.FLAG_SYSTEM is bit 1, so a non-system package gets flag 1 when
				// the caller asked for flag 1, a system package gets flag 0 when asked for 0, and
				// otherwise the model's own default flag is kept.
				if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0 && flag == 1) {
					mApp.setFlag(1);
				} else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1 && flag == 0) {
					mApp.setFlag(0);
				}
				// 先按包名删除旧记录再保存,保证数据库中唯一
				callback.deleteByWhere(InstalledAppInfoModel.class, "packageName = '" + mApp.getPackageName() + "'");
				callback.save(mApp);
			}
			// Re-querying after the scan applies the same flag filter to the freshly stored rows.
			appInfoModels = callback.findAllByWhere(InstalledAppInfoModel.class, whereParams);
		}
		return appInfoModels;
	}

	/**
	 * 获取设备信息
	 * @param context
	 * @return
	 *         
	 */
	public static Map<String, String> getDeviceInfo(Context context) {
		String channel = "";
		try {
			// The channel comes from a meta-data entry of this app; a missing application is
			// logged and leaves the channel empty.
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);			
			channel = appInfo.metaData.get("BaiduMobAd_CHANNEL").toString(); 
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		Map<String, String> map = new HashMap<String, String>();
		map.put("model", Build.MODEL);
		map.put("release", Build.VERSION.RELEASE);
		map.put("sdkInt", Build.VERSION.SDK_INT + "");
		
		map.put("imei", ApkUtils.getDeviceId(context));
		
		// The numeric cases are the TelephonyManager network type constants; any value not listed
		// keeps the label "未知".
		int networkType = telManager.getNetworkType();
		String netType = "未知";
		switch (networkType) {
		case 0:
			netType = "未知";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			netType = " GPRS";
			break;
		case 2:
			netType = "EDGE";
			break;
		case 3:
			netType = " UMTS";
			break;
		case 4:
			netType = "CDMA";
			break;
		case 5:
		case 6:
		case 12:
			netType = " EVDO";
			break;
		case 7:
			netType = "1xRTT";
			break;
		case 8:
			netType = " HSDPA";
			break;
		case 9:
			netType = " HSUPA";
			break;
		case 10:
			netType = " HSPA";
			break;
		case 11:
			netType = " iDen";
			break;
		case 13:
			netType = " LTE";
			break;
		case 14:
			netType = "eHRPD";
			break;
		case 15:
			netType = " HSPA+";
			break;
		default:
			break;
		}
		map.put("networkType", netType);
		map.put("operatorName", telManager.getNetworkOperatorName());
		map.put("channel", channel);
		// Screen size is read twice from ApkUtils and joined as width "x" height.
		map.put("resolution", ApkUtils.getScreenInfo(context).get("width") + "x" + ApkUtils.getScreenInfo(context).get("height"));
		return map;
	}

	/**
	 * Horizontal margins scale against the short screen side and vertical margins against the long
	 * side; the view's layout params must be MarginLayoutParams or the cast fails.
	 */
	public static void setMargins(int left, int right,
			int top, int bottom, View view) {
		left = scaleSize(left, 0);
		right = scaleSize(right, 0);
		top = scaleSize(top, 1);
		bottom = scaleSize(bottom, 1);
		ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view
				.getLayoutParams();
		marginParams.leftMargin = left;
		marginParams.rightMargin = right;
		marginParams.topMargin = top;
		marginParams.bottomMargin = bottom;
		view.setLayoutParams(marginParams);
	}

	/**
	 * 防止广播未注册直接注销而抛出异常
	 * @param cxt
	 * @param broadcastReceiver 
	 *         
	 */
	public static void unregisterReceiverSafely(Context cxt, BroadcastReceiver broadcastReceiver) {
		try {
			// Only IllegalArgumentException, the one thrown for a receiver that is not registered,
			// is swallowed.
			cxt.unregisterReceiver(broadcastReceiver);
		} catch (IllegalArgumentException ignored) {
		}
	}

	/**
	 * 异步获取已安装的应用信息
	 * @param context
	 * @param installedAppListener 
	 *         
	 */
	public static void loadInstalledAppsAsync(Context context, InstalledAppListener installedAppListener) {
		// The listener receives the result from the task; this method returns immediately.
		new InstalledAppLoadTask(installedAppListener, context).execute(new ArrayList<Void>());
	}

	/**
	 * 异步获取本地apk信息
	 * @param context
	 * @param localApkListener 
	 *         
	 */
	public static void loadLocalApksAsync(Context context, LocalApkListener localApkListener) {
		new LocalApkLoadTask(localApkListener, context).execute(new ArrayList<Void>());
	}

	/**
	 * 处理错误提示码
	 * @param context Context
	 * @param returnCode 返回码
	 * @param result 返回信息
	 * 
	 */
	public static void handleErrorCode(Context context, String returnCode, String result) {
		// Return code "1003" opens the login screen with a callback, recording the calling
		// context's class in the "frem_class" extra; other codes show a toast keyed by the return
		// code, but only when result is non-empty.
		if (returnCode.equals("1003")) {
			Intent intent = new Intent(context, LoginActivity.class);
			intent.putExtra("frem_class", context.getClass());
			LoginUtils.startLoginWithCallback(context, intent, Activity.RESULT_OK, new MyPackagesBackHandler(context));
		} else {
			if (!TextUtils.isEmpty(result)) {
				ErrorToastHelper toastHelper = new ErrorToastHelper(context);
				toastHelper.showError(returnCode);
			}
		}
	}

	/**
	 * 删除已安装的apk
	 * @param context 
	 * @param remoteApks 
	 *         
	 */
	public static void removeInstalledApks(Context context, List<ApkModel> remoteApks) {
		// The caller's list is filtered in place: it is copied, cleared, and refilled with only
		// the packages that are not installed, keeping their original order.
		List<ApkModel> tmpRemoteApks = new ArrayList<ApkModel>();
		tmpRemoteApks.addAll(remoteApks);
		remoteApks.clear();
		for (ApkModel remoteApk : tmpRemoteApks) {
			if (!ApkUtils.isPackageInstalled(remoteApk.getPackageName(), context)) {
				remoteApks.add(remoteApk);
			}
		}
	}

	/**
	 * Values are applied as raw pixels with no scaling, unlike setViewSizeScaled.
	 */
	public static void setViewSize(View view, int widthDimen, int heightDimen) {
		view.getLayoutParams().width = widthDimen;
		view.getLayoutParams().height = heightDimen;
	}

	/**
	 * Walks the directory tree recursively; synchronized on the class, so concurrent scans do not
	 * interleave their delete-and-save pairs.
	 */
	public static synchronized void scanLocalApks(File dir, Context context, ModelDatabase callback) {
		File[] objs = dir.listFiles();
		if (objs != null) {
			for (File obj : objs) {
				if (obj.isFile()) {
					if (obj.getName().toLowerCase().endsWith(".apk")) {
						LocalApkModel localApkModel = getLocalApkModel(obj, context);
						if (localApkModel != null) {
							// 数据库中只添加唯一项
							callback.deleteByWhere(LocalApkModel.class, "filePath = '" + localApkModel.getFilePath().replace("'", "''") + "'");
							callback.save(localApkModel);
						}
					}
				} else {
					scanLocalApks(obj, context, callback);
				}
			}
		}
	}

	/**
	 * Time of the last click that was let through; shared by every caller of isFastDoubleClick.
	 */
	private static long lastClickTime;

	/**
	 * 双击控制，防误操作
	 * @return 
	 *         
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// A rejected click does not move lastClickTime, so the two-second window runs from the
		// last accepted click: clicks at 0, 1500 and 2500 ms give false, true and false.
		if (0 < timeD && timeD < 2000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
	
	/**
	 * Both instants are shifted back by timeZone hours before being formatted as day strings with
	 * the device's default zone; a timeZone of 8 subtracts 28,800,000 ms from each.
	 */
	public static boolean isSameDay(long time1, long time2, float timeZone) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		//timeZone >= 0时, +号应该减去，timeZone < 0时,-号应该加上。所以这里用timeZone*60分钟*60秒*1000毫秒
		Date date1 = new Date((long) (time1 - timeZone * 60.0f * 60.0f * 1000.0f));
		Date date2 = new Date((long) (time2 - timeZone * 60.0f * 60.0f * 1000.0f));
		
		return sdf.format(date1).equalsIgnoreCase(sdf.format((date2)));
	}
	
	/**
	 * 一定时间内按照中心点持续旋转
	 * 
	 * @return RotateAnimation对象
	 *         
	 */
	public static RotateAnimation createRotateAnimation() {
		// Ten full turns about the view's centre over 10000 ms is one turn per second, repeated
		// 1000 times with no pause between runs.
		RotateAnimation animation = new RotateAnimation(0, 3600, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin = new LinearInterpolator();
		animation.setInterpolator(lin);
		animation.setFillAfter(true);

		int speed = 10000;
		animation.setDuration(speed);
		animation.setStartOffset(0);
		animation.setRepeatCount(1000);

		return animation;
	}

	
	/**
	 * 根据页面url来设置页面title
	 * @param url 
	 *         
	 */
	public static String getPageTitle(String url){
		// A doubled slash after "/m" is collapsed first, so both URL forms hit the same suffix
		// checks; the checks run in order and unmatched URLs give an empty title.
		String page=url.replace("/m//", "/m/");
		if (page.endsWith("bookstore3/trad/index.htm")) {
			return "出版首页";
		} else if (page.endsWith("bookstore3/free/1.htm")) {
			return "出版免费";
		} else if (page.endsWith("bookstore3/column/1/getColumnList.htm")) {
			return "出版专题";
		} else if (page.endsWith("bookstore3/rank/list/1.htm")) {
			return "出版排行";
		} else if (page.endsWith("bookstore3/getTradCategory.htm")) {
			return "出版分类";
		} else if (page.endsWith("bookstore3/intact/index.htm")) {
			return "原创首页";
		} else if (page.endsWith("bookstore3/free/2.htm")) {
			return "原创免费";
		} else if (page.endsWith("bookstore3/column/2/getColumnList.htm")) {
			return "原创专题";
		} else if (page.endsWith("bookstore3/rank/list/2.htm")) {
			return "原创排行";
		} else if (page.endsWith("bookstore3/getIntactCategory.htm")) {
			return "原创分类";
		} else if (page.endsWith("bookstore3/search.htm")) {
			return "搜索";
		} else if (page.startsWith("http://reader.example/m/bookstore3/bookDetail/")
				|| page.startsWith("http://reader2.example/m/bookstore3/bookDetail/")) {
			return "书籍详情页";
		} else if (page.startsWith("http://reader.example/m/bookstore3/column/")
				|| page.startsWith("http://reader2.example/m/bookstore3/column/")) {
			return "专题明细页";
		} else{
			return "";
		}
	}
	
	/**
	 * 改变尺寸
	 * @param wid in px
	 * @param hei in px 
	 *         
	 */
	public static void setViewSizeScaled(View view, int wid, int hei) {
		// Zero and negative widths, such as the MATCH_PARENT and WRAP_CONTENT constants, are
		// passed through unscaled; the height is always scaled along the long side.
		if (wid > 0) {
			view.getLayoutParams().width = scaleSize(wid, 0);
		} else {
			view.getLayoutParams().width = wid;
		}
		view.getLayoutParams().height = scaleSize(hei, 1);
	}
	
	/**
	 * 根据屏幕的高度变换高
	 * @param wid in px
	 * @param hei in px 
	 *         
	 */
	public static void setViewSizeScaledAlt(View view, int wid, int hei) {
		// The width is scaled against the long screen side, like the height, so the view keeps its
		// proportions relative to screen height.
		if (wid > 0) {
			view.getLayoutParams().width = scaleSize(wid, 1);
		} else {
			view.getLayoutParams().width = wid;
		}
		view.getLayoutParams().height = scaleSize(hei, 1);
	}

	/**
	 * 下载文件工具方法
	 * @param downloadUrl 下载地址
	 * @param cacheFilePath 缓存文件路径
	 *         
	 */
	public static void downloadFile(String downloadUrl, String cacheFilePath) {
		InputStream in = null;
		BufferedInputStream bufferedIn = null;
		FileOutputStream out = null;
		File tmpCacheFile = null;
		HttpClient client = null;
		try {
			// The body is written to a ".tmp" file and renamed to the target only after the copy
			// loop, so a partial download never appears under the final name.
			client = new DefaultHttpClient();
			HttpResponse response;
			HttpGet request = new HttpGet(downloadUrl);
			response = client.execute(request);
			// Any status other than 200 is turned into an IOException, which goes through the same
			// cleanup as network errors.
			if (response.getStatusLine().getStatusCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException();
			}

			in = response.getEntity().getContent();
			tmpCacheFile = new File(cacheFilePath + ".tmp");
			if (in != null) {
				out = new FileOutputStream(tmpCacheFile);
				bufferedIn = new BufferedInputStream(in);
				int l;
				byte[] tmp = new byte[1024];
				while ((l = bufferedIn.read(tmp)) != -1) {
					out.write(tmp, 0, l);
				}
			}
			tmpCacheFile.renameTo(new File(cacheFilePath));
		} catch (Exception e) {
			// 下载失败时删除临时文件后继续抛出异常
			if (tmpCacheFile != null && tmpCacheFile.exists()) {
				tmpCacheFile.delete();
			}
			// The temporary file is removed and the original exception, checked or not, propagates
			// unchanged even though the method declares no throws clause.
			throw CommonUtils.<RuntimeException>sneakyThrow(e);
		} finally {
			// Streams are closed and the connection manager shut down on both paths; close
			// failures are ignored so they cannot hide the original exception.
			if (out != null) {
				try {
					out.flush();
					out.close();
				} catch (IOException ignored) {
				}
			}
			if (bufferedIn != null) {
				try {
					bufferedIn.close();
				} catch (IOException ignored) {
				}
			}
			if (client != null) {
				client.getConnectionManager().shutdown();
			}
		}
	}

	/**
	 * 判断是否有网络连接
	 * <brf>需要权限：
	 * <per>android.permission.ACCESS_NETWORK_STATE</per>
	 * </brf>
	 * @param context
	 * @return 
	 *         
	 */
	public static boolean isNetworkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A device without mobile data gets no TYPE_MOBILE info, so it is treated as SUSPENDED,
		// which counts as not connected.
		NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = networkInfo != null ? networkInfo.getState() : NetworkInfo.State.SUSPENDED;
		return wifi == NetworkInfo.State.CONNECTED || mobile == NetworkInfo.State.CONNECTED;
	}

	/**
	 * 判断服务是否正在运行
	 * @param context
	 * @param className
	 * @return 
	 *         
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Only the first 50 running services are examined, and they are matched by exact class
		// name.
		List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(50);
		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) {
			ActivityManager.RunningServiceInfo info = serviceList.get(i);
			if (info.service.getClassName().equals(className)) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

	/**
	 * 判断WIFI网络是否可用
	 * @param context
	 * @return 
	 *         
	 */
	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both conditions must hold: the Wi-Fi interface reports CONNECTED and it is also the
		// active network.
		NetworkInfo.State wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		return wifi == NetworkInfo.State.CONNECTED && networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}

	/**
	 * 判读字符串是否为 null 或全为空格
	 * @param srcStr 待校验字符串
	 * @return null 或全为空格时返回true，否则返回false
	 *         
	 */
	public static boolean isBlank(String srcStr) {
		// Whitespace-only strings count as blank here, while isEmpty treats them as non-empty.
		return srcStr == null || TextUtils.isEmpty(srcStr.trim());
	}

	/**
	 * 判读字符串是否为 null 或长度为0
	 */
	public static boolean isEmpty(String srcStr) {
		return srcStr == null || srcStr.length() == 0;
	}

	/**
	 * 去掉地址首尾空格，没有协议头时补上 http://
	 */
	public static String formatUrl(String url) {
		if (url == null) {
			return null;
		}
		String trimmed = url.trim();
		return trimmed.contains("://") ? trimmed : "http://" + trimmed;
	}

	/**
	 * 转换图书下载次数为字符串
	 * @param downloadTimesStr 下载次数字符串
	 * @return 转换后的字符串
	 *         
	 */
	public static String formatDownloadCount(String downloadTimesStr) {
		long downloadTimes = 0;
		try {
			// An unparseable value is logged and reported as "0次下载".
			downloadTimes = Long.valueOf(downloadTimesStr);
		} catch (NumberFormatException e) {
			Log.e("transferDownloadTimesToString", "NumberFormatException :" + downloadTimesStr);
			return "0次下载";
		}
		String times = "";
		// The largest non-zero unit wins: 12345 gives "1万+次下载", while any value under 1000, zero
		// included, gives "1千+次下载".
		long downloadCount = downloadTimes / 1000; // 千
		long downloadWan = downloadTimes / 10000; // 万
		long downloadYi = downloadTimes / 100000000; // 亿
		if (downloadYi > 0) {
			times = downloadYi + "亿+";
		} else if (downloadWan > 0) {
			times = downloadWan + "万+";
		} else if (downloadCount > 0) {
			times = downloadCount + "千+";
		} else if (downloadCount == 0) {
			times = "1千+";
		}
		return times + "次下载";
	}

	public static boolean isUpdateAvailable(Context context) {
		ModelDatabase callback = App.getInstance().getDownloadManager();
		String whereStr = "packageName = '" + context.getPackageName() + "'";
		List<ApkUpdateModel> apkModels = callback.findAllByWhere(ApkUpdateModel.class, whereStr);
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			// Only the first stored update record for this package is compared, and an update is
			// reported only when its version code is strictly higher than the installed one.
			if (apkModels != null && apkModels.size() > 0) {
				ApkUpdateModel apkModel = apkModels.get(0);
				if (apkModel.getVersionCode() > packageInfo.versionCode) {
					return true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 检查字符串是否为空或只包含BOM
	 * @param content
	 * @return 
	 *         
	 */
	public static boolean isEmptyOrBom(String content) {
		return isBlank(content) || content.equals("\uFEFF");
	}

	/**
	 * 格式化日期
	 * @param lastModified 秒数
	 * @return 格式化后的日期字符串
	 *         
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatLastModified(String lastModified) {
		String dateString = null;
		long date = 0;
		try {
			date = Long.valueOf(lastModified);
			// The input is in seconds and is multiplied by 1000 for Date; an unparseable value is
			// logged and the method returns null.
			dateString = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date * 1000));
		} catch (NumberFormatException e) {
			Log.e("transferLastModifiedToDateString", "更新时间转换  NumberFormatException :" + lastModified);
		}
		return dateString;
	}

	/**
	 * Each "_&" is replaced by a space before any entity is decoded, and every step uses
	 * replaceAll with a regular expression.
	 */
	public static String unescapeHtml(String html) {
		// A single pass only: "&amp;lt;" becomes "&lt;", not "<", because &amp; is replaced after
		// &lt; is checked.
		return html.replaceAll("_&", " ").replaceAll("&quot;", "\"").replaceAll("&amp;", "&").replaceAll("&lt;", "<")
				.replaceAll("&gt;", ">");
	}

	/**
	 * 解析出id和pack
	 * @param shareAddress
	 * @return 
	 *         
	 */
	public static String[] parseIdAndPack(String shareAddress) {
		String[] idAndPack = new String[2];
		String id = null;
		String pack = null;
		Uri uri = Uri.parse(shareAddress);
		// With a "?" the id and pack come from the parsed URI's query; a string with only "&" has
		// its first segment skipped, and every later segment containing "id=" or "pack=" supplies
		// the text between its first and second "=", the last match winning.
		if (shareAddress.contains("?")) {
			id = uri.getQueryParameter("id");
			pack = uri.getQueryParameter("pack");
		} else if (shareAddress.contains("&")) {
			String[] split = shareAddress.split("&");
			for (int i = 1; i < split.length; i++) {
				String string = split[i];
				if (string.contains("id=")) {
					String[] idSplit = string.split("=");
					if (idSplit.length > 1) {
						id = idSplit[1];
					}
				}
				if (string.contains("pack=")) {
					String[] packSplit = string.split("=");
					if (packSplit.length > 1) {
						pack = packSplit[1];
					}
				}
			}
		}
		// Slot 0 holds the id and slot 1 the pack; either stays null when it is not found.
		idAndPack[0] = id;
		idAndPack[1] = pack;
		return idAndPack;
	}

	/**
	 * 不声明受检异常而直接重新抛出
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The unchecked cast is erased, so the original throwable is thrown unchanged; the
		// RuntimeException return type only lets callers write "throw", and the method never
		// returns.
		throw (T) thrown;
	}
	
}
