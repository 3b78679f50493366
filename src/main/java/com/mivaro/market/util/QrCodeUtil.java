/*
 * Interprets scanned QR text. extractSnNumber pulls the eight digits from a whole-string SN code,
 * and handleQrCommand turns links that start with the qcode command prefix into screen launches.
 * qcodePattern and extractKeyVal split a command link into a key and an optional value. A
 * case-insensitive chain of key comparisons then picks the target screen, and keys that need a
 * value fall to the final branch when the value is empty. Any text with the prefix counts as
 * handled, whatever happened; other text returns false.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.core.model.WallpaperWrapperModel.WallpaperModel;
import com.mivaro.market.ui.activity.EbookActivity;
import com.mivaro.market.ui.activity.category.CategoryDetailActivity;
import com.mivaro.market.ui.activity.giftpackages.ActivityCenterActivity;
import com.mivaro.market.ui.activity.giftpackages.ExchangeCouponActivity;
import com.mivaro.market.ui.activity.giftpackages.ExchangeGamePackagesActivity;
import com.mivaro.market.ui.activity.management.ApkManagementActivity;
import com.mivaro.market.ui.activity.management.AppUninstallActivity;
import com.mivaro.market.ui.activity.management.AppUpdateActivity;
import com.mivaro.market.ui.activity.management.FreeShareConfigureActivity;
import com.mivaro.market.ui.activity.menu.CollectActivity;
import com.mivaro.market.ui.activity.menu.MyPackagesActivity;
import com.mivaro.market.ui.activity.mobilelife.ConnotationJokeActivity;
import com.mivaro.market.ui.activity.mobilelife.NewsActivity;
import com.mivaro.market.ui.activity.mobilelife.NewsDetailActivity;
import com.mivaro.market.ui.activity.wallpaper.WallpaperDetailActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class QrCodeUtil {
	/**
	 * Case-insensitive, so "sn12345678" also matches; group 1 holds the eight digits.
	 */
	public static final Pattern snPattern = Pattern
			.compile("SN([0-9]{8})", Pattern.CASE_INSENSITIVE);

	/**
	 * Group 1 is the command key, group 2 the optional "=value" part and group 3 the bare value;
	 * the key allows letters, digits and underscores, and the value also allows dots.
	 */
	public static final Pattern qcodePattern = Pattern.compile(
			"http://app.shop.example/qcode/\\?command&([a-zA-Z_0-9]*)"
					+ "(=([a-zA-Z_0-9\\.]*))?", Pattern.CASE_INSENSITIVE);

	/**
	 * 从扫描结果中提取SN后的8位数字
	 *
	 * @return 当前返回值""也为失败状态
	 */
	public static String extractSnNumber(String rawResultStr) {
		// matches() needs the whole string to fit, so "SN12345678" gives "12345678", while
		// "SN123456789" or any text around the code gives "".
		Matcher m = snPattern.matcher(rawResultStr);
		return m.matches() ? m.group(1) : "";
	}

	/**
	 * 处理二维码中的命令链接
	 * 
	 * @return 是否为命令链接
	 */
	public static boolean handleQrCommand(Context context, String rawResultStr) {
		// This literal prefix check alone decides whether the text is a command link; the regex
		// afterwards only extracts the key and value.
		if (rawResultStr.startsWith("http://app.shop.example/qcode/?command&")) {
			String[] keyVal = new String[] { "", "" };
			Matcher m = qcodePattern.matcher(rawResultStr);
			if (m.find())
				keyVal = extractKeyVal(m);

			String key = keyVal[0];
			String val = keyVal[1];

			// An empty key, as in a link that ends right after "command&", calls
			// AppUtils.launchApp with this app's own package name instead of opening a screen.
			if (!TextUtils.isEmpty(key)) {
				// Example: "...?command&apptopicid=42" gives key "apptopicid" and value "42"; a
				// key that needs a value but arrives without one skips its branch and reaches the
				// final else.
				if ("apptopicid".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					ActivityLauncher.openSpecialDetailWithType(context, val,
							"", 4097);

				} else if ("gametopicid".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					ActivityLauncher.openSpecialDetailWithType(context, val,
							"", 4097);

				} else if ("pictopicid".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					ActivityLauncher.openWallpaperTopic(context, "", val);

				} else if ("appid".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					DetailIntentBuilder builder = new DetailIntentBuilder(context)
							.setApkId(val);
					builder.build().start();

				} else if ("apppack".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					DetailIntentBuilder builder = new DetailIntentBuilder(context)
							.setPackageName(val);
					builder.build().start();

				} else if ("myFav".equalsIgnoreCase(key)) {

					// These account-related keys need no value and go through openWithLogin rather
					// than a plain startActivity.
					ActivityLauncher.openWithLogin(context,
							CollectActivity.class);

				} else if ("mygift".equalsIgnoreCase(key)) {

					ActivityLauncher.openWithLogin(context,
							MyPackagesActivity.class);

				} else if ("myactivity".equalsIgnoreCase(key)) {

					Intent intentActivityCenter = new Intent(context,
							ActivityCenterActivity.class);
					intentActivityCenter
							.putExtra(
									"title_name",
									context.getResources()
											.getString(
													R.string.activity_center_quickentry_title));
					context.startActivity(intentActivityCenter);

				} else if ("gameexchange".equalsIgnoreCase(key)) {

					ActivityLauncher.openWithLogin(context,
							ExchangeGamePackagesActivity.class);

				} else if ("couponsexchange".equalsIgnoreCase(key)) {

					ActivityLauncher.openWithLogin(context,
							ExchangeCouponActivity.class);

				} else if ("apptype".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					// App and game categories share CategoryDetailActivity and the softlist.php
					// action; only titleaType differs, "1" for apptype and "2" for gametype.
					Intent categoryIntent = new Intent(context,
							CategoryDetailActivity.class);
					categoryIntent.putExtra("TitleName", "");
					categoryIntent.putExtra("actionUrl", "softlist.php?");
					categoryIntent.putExtra("cid", val + "");
					categoryIntent.putExtra("titleaType", "1");
					context.startActivity(categoryIntent);

				} else if ("gametype".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {
					Intent categoryIntent = new Intent(context,
							CategoryDetailActivity.class);
					categoryIntent.putExtra("TitleName", "");
					categoryIntent.putExtra("actionUrl", "softlist.php?");
					categoryIntent.putExtra("cid", val);
					categoryIntent.putExtra("titleaType", "2");
					context.startActivity(categoryIntent);

				} else if ("pictype".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {

					// A non-numeric value such as "abc" throws NumberFormatException, which is
					// swallowed, so nothing opens yet the method still returns true.
					try {
						int categoryId = Integer.valueOf(val);
						ActivityLauncher.openCategoryDetail(context, "",
								categoryId);
					} catch (NumberFormatException e) {
					}

				} else if ("article".equalsIgnoreCase(key)) {

					// With a value, the detail screen receives a NewModel holding only that
					// article id; without a value, the news list opens.
					if (!TextUtils.isEmpty(val)) {
						NewModel newModel = new NewModel();
						newModel.setId(val);
						Intent intentDetailNews = new Intent(context,
								NewsDetailActivity.class);
						intentDetailNews.putExtra("newModel", newModel);
						context.startActivity(intentDetailNews);
					} else {
						Intent intent = new Intent();
						intent.putExtra("title",
								context.getString(R.string.news));
						intent.putExtra("express_type",
								"info");
						intent.setClass(context, NewsActivity.class);
						context.startActivity(intent);
					}

				} else if ("apparticle".equalsIgnoreCase(key)) {

					Intent intent = new Intent();
					intent.putExtra("title",
							context.getString(R.string.app_express));
					intent.putExtra("express_type",
							"app_news");
					intent.setClass(context, NewsActivity.class);
					context.startActivity(intent);

				} else if ("jokes".equalsIgnoreCase(key)) {

					Intent intent = new Intent();
					intent.setClass(context, ConnotationJokeActivity.class);
					context.startActivity(intent);

				} else if ("pic".equalsIgnoreCase(key)
						&& !TextUtils.isEmpty(val)) {
					// The detail screen receives one empty WallpaperModel as its list, count 1 at
					// position 0, a URL that requests the picture by this id, and the
					// is_started_empty flag.
					String url_list = App.appJsonUrl
							+ "index.php?route=pic/home/getPicById" + "&id="
							+ val;
					ArrayList<WallpaperModel> moduleList = new ArrayList<WallpaperModel>();
					moduleList.add(new WallpaperModel());
					Intent intent = new Intent(context,
							WallpaperDetailActivity.class);
					intent.putExtra("title_name", "");
					intent.putParcelableArrayListExtra(
							"wallpaper_list_data", moduleList);
					intent.putExtra("wallpaper_list_count", 1);
					intent.putExtra("current_position", 0);
					intent.putExtra("url_list", url_list);
					intent.putExtra("is_started_empty", true);
					context.startActivity(intent);

				} else if ("appsoaring".equalsIgnoreCase(key)) {
					// App rank keys pass 1 and the matching game rank keys pass 4 to the same
					// ActivityLauncher rank methods.
					ActivityLauncher.openSoaringRank(context,
							1);
				} else if ("applively".equalsIgnoreCase(key)) {
					ActivityLauncher.openHotCommentRank(context,
							1);

				} else if ("apphot".equalsIgnoreCase(key)) {
					ActivityLauncher.openHottestRank(context,
							1);
				} else if ("appnew".equalsIgnoreCase(key)) {
					ActivityLauncher.openNewestRank(context,
							1);
				} else if ("gamesoaring".equalsIgnoreCase(key)) {
					ActivityLauncher
							.openSoaringRank(context, 4);
				} else if ("gamelively".equalsIgnoreCase(key)) {
					ActivityLauncher.openHotCommentRank(context,
							4);
				} else if ("gamehot".equalsIgnoreCase(key)) {
					ActivityLauncher.openHottestRank(context, 4);
				} else if ("gamenew".equalsIgnoreCase(key)) {
					ActivityLauncher.openNewestRank(context,
							4);
				} else if ("picnew".equalsIgnoreCase(key)) {
					// Both wallpaper lists use the getPicList route and differ only in showType, 1
					// for picnew and 2 for pichot, with the common parameters appended.
					String url = App.appJsonUrl
							+ "index.php?route=pic/home/getPicList";
					ActivityLauncher.openWallpaperList(context,
							"\u6700\u65b0\u699c", url + "&showType=1"
									+ AppInitializer.getCommonParams());
				} else if ("pichot".equalsIgnoreCase(key)) {
					String url = App.appJsonUrl
							+ "index.php?route=pic/home/getPicList";
					ActivityLauncher.openWallpaperList(context,
							"\u6700\u70ed\u699c", url + "&showType=2"
									+ AppInitializer.getCommonParams());
				} else if ("appupdate".equalsIgnoreCase(key)) {
					context.startActivity(new Intent(context,
							AppUpdateActivity.class));
				} else if ("appuninstall".equalsIgnoreCase(key)) {
					context.startActivity(new Intent(context,
							AppUninstallActivity.class));
				} else if ("apkmanagement".equalsIgnoreCase(key)) {
					context.startActivity(new Intent(context,
							ApkManagementActivity.class));
				} else if ("zeroshare".equalsIgnoreCase(key)) {
					context.startActivity(new Intent(context,
							FreeShareConfigureActivity.class));
				} else if ("appguess".equalsIgnoreCase(key)) {
					ActivityLauncher.openSoftGuess(context);
				} else if ("top".equalsIgnoreCase(key)) {
					ActivityLauncher.openRankingPage(context);
				} else {
					// Any other key, or a key that needs a value but has none, opens EbookActivity
					// with the whole scanned link as its URL.
					Intent intent = new Intent(context, EbookActivity.class);
					intent.putExtra("url", rawResultStr);
					context.startActivity(intent);
				}
			} else {
				AppUtils.launchApp(context, context.getPackageName());
			}
			// Returns true for every prefixed link, including when the value could not be parsed
			// and nothing opened.
			return true;
		}
		return false;
	}

	/**
	 * 从匹配结果中取出命令名和参数值
	 */
	private static String[] extractKeyVal(Matcher m) {
		// groupCount() is 3 for qcodePattern, so groups holds groups 1 to 3 at indices 0 to 2.
		int size = m.groupCount();
		String[] groups = new String[size];
		for (int i = 0; i < m.groupCount(); ++i)
			groups[i] = m.group(i + 1);

		// Index 0 is the key and index 2 the bare value; a link without "=value" leaves group 3
		// null, which TextUtils.isEmpty treats as empty.
		String[] pair = { groups[0], groups[2] };
		return pair;
	}

}
