/*
 * Shows one app's detail page inside an activity group. It builds a detail URL from the launch
 * extras and the stored login, fetches and parses it on worker threads, then fills the header, the
 * check results, two collapsible description sections, a screenshot gallery and an embedded
 * download bar. HttpClient results come back through onRequestResult, which routes them by request
 * tag into integer codes posted to handler; handleMessage switches on those codes, updates views
 * and starts further workers. The page therefore moves as a chain: LOAD_DETAIL, LOAD_SUCCESS,
 * SHOW_DETAIL, then the icon and gallery requests. Worker threads write responseBody, softInfo,
 * softList and iconBitmap, and the handler reads them. The favorite state is toggled through a
 * broadcast, and onDestroy reports it to other screens if it changed.
 */
package com.mivaro.market.activitygroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.activity.KeyReportActivity;
import com.mivaro.market.activity.LoginActivity;
import com.mivaro.market.activity.SoftWareDownloadBottomActivity;
import com.mivaro.market.adapter.GalleryAdapter;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.download.DownloadInfo;
import com.mivaro.market.http.ByteDecoder;
import com.mivaro.market.http.DownloadStatTracker;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpClient;
import com.mivaro.market.json.bean.SoftInfoData;
import com.mivaro.market.json.bean.SoftlistData;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.ImageLoader;
import com.mivaro.market.view.GalleryItemCallback;
import com.mivaro.market.view.GalleryScrollCallback;
import com.mivaro.market.view.LoadingView;
import com.mivaro.market.view.ReboundGallery;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.ShowMessageFromWX;
import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SoftwareInfoActivity extends BaseActivityGroup implements View.OnClickListener, HttpCallback,
		IWXAPIEventHandler {

	private LoadingView loadingView;
	/**
	 * These codes drive the icon and gallery chain despite their names: 100 loads the icon, 101
	 * parses the gallery response, 102 binds the parsed gallery and 103 replaces the gallery with
	 * the no-network text. Their values stay clear of the 0–13 codes handled in the same switch.
	 */
	private final int detailCode = 100;
	private final int pluginCode = 101;
	private final int safeCode = 102;
	private final int tariffCode = 103;
	/**
	 * Only the difference between these two values matters; they mark whether a description
	 * section shows the short text view or the full web view.
	 */
	private static int STATE_COLLAPSED = 200;
	private static int STATE_EXPANDED = 201;

	private ImageView iconView, introExpandIcon, updateExpandIcon, expandArrowView;
	private RatingBar ratingBar;
	private TextView nameView, authorView, dateView, sizeView, versionView, noDataTextView, safeResultView,
			pluginResultView, chargesView, chargesStatusView, safeDescView, pluginDescView, updateView, introView,
			leftTypeIconView;
	private LinearLayout introLayout, updateLayout, bottomLayout;
	private ImageButton keyReportButton;
	private RelativeLayout detailLayout, contentLayout;
	private WebView introWebView, updateWebView;
	private Button historyButton, authorButton;
	private ScrollView scrollView;
	private ReboundGallery gallery;
	private GalleryAdapter galleryAdapter;
	Context context;
	HttpClient httpRequestManager;
	String detailRequestTag;
	String requestUrl;
	/**
	 * Set when a load ends on the retry screen; onResume then resets loadingView and reloads once,
	 * and clears the flag.
	 */
	private boolean needsReload;

	/**
	 * Both sections start expanded so that the toggleSection calls in SHOW_DETAIL flip them to the
	 * collapsed text view on first display.
	 */
	private int introState = STATE_EXPANDED;
	private int updateState = STATE_EXPANDED;
	SoftInfoData softInfo;
	private ImageLoader imageLoader;
	boolean isCollected = false;
	public String apkAuthor = "";
	String responseBody = "";
	Bitmap iconBitmap = null;
	/**
	 * Favorite state as the server reported it in SHOW_DETAIL; onDestroy compares it with
	 * isCollected to decide whether to broadcast a change.
	 */
	private boolean wasFavorite = false;
	/**
	 * Stays "-1" unless launch extras exist, in which case initData overwrites it with the apkId
	 * extra, which may be null.
	 */
	private String collectId = "-1";
	private String apkId;
	/**
	 * Inverted sense: true means contentLayout is hidden and the next tap on detailLayout will
	 * show it.
	 */
	private boolean contentVisible = true;
	private boolean showParentTitle = false;
	private boolean isFrom3rdParty = false;
	private boolean autoUpgrade = false;

	/**
	 * When patchPath is non-blank, SHOW_DETAIL downloads the patch and uses apkPath (or the
	 * server's full download path) as the full APK path.
	 */
	private String patchPath;
	private String apkPath;
	private String apkMd5;

	private LinearLayout contentContainer;

	/**
	 * Strips markup for the short text view in order: named entities of 1–10 letters, whole tags,
	 * any leftover ( ) / > < characters, CR-LF and LF-CR pairs, then turns &#39; into an
	 * apostrophe. Example: "a&amp;b<br/>c" becomes "ab<br/>c", then "abc". A lone \n survives.
	 * Results over 70 characters are cut to 70 plus "...", so at most 73. Null or blank input
	 * gives "".
	 */
	private static String cleanDescription(String s) {
		if (s == null || s.trim().equals("")) {
			return "";
		}
		s = s.replaceAll("\\&[a-zA-Z]{1,10};", "");
		s = s.replaceAll("<[^>]*>", "");
		s = s.replaceAll("[(/>)<]", "");
		s = s.replaceAll("\r\n", "");
		s = s.replaceAll("\n\r", "");
		s = s.replaceAll("&#39;", "'");
		if (s.length() > 70) {
			s = s.substring(0, 70) + "...";
		}
		return s;
	}

	/**
	 * Flag 20 is the intro section and 21 the update section; any other value does nothing. A
	 * collapsed section switches to the full web view and an expanded one to the short text view,
	 * with the arrow icon swapped to match.
	 */
	private void toggleSection(int flag) {
		if (flag == 20) {
			if (introState == STATE_COLLAPSED) {
				introState = STATE_EXPANDED;
				introExpandIcon.setImageResource(R.drawable.up_icon);
				showWebSection(flag);
			} else {
				introState = STATE_COLLAPSED;
				introExpandIcon.setImageResource(R.drawable.down_icon);
				showTextSection(flag);
			}
		}
		if (flag == 21) {
			if (updateState == STATE_COLLAPSED) {
				updateState = STATE_EXPANDED;
				updateExpandIcon.setImageResource(R.drawable.up_icon);
				showWebSection(flag);
			} else {
				updateState = STATE_COLLAPSED;
				updateExpandIcon.setImageResource(R.drawable.down_icon);
				showTextSection(flag);
			}
		}
	}

	/**
	 * Keeps the field, the parent detail screen and any broadcast listeners in step. The action
	 * sent here differs from the one collectStateReceiver listens for, so sending it does not
	 * trigger another toggle.
	 */
	private void setCollectState(boolean state) {
		isCollected = state;
		Activity a = getParent();
		if (a instanceof SoftWareDetailedActivity) {
			((SoftWareDetailedActivity) a).setCollected(state);
			((SoftWareDetailedActivity) a).refreshView();
		}
		final Bundle b = new Bundle();
		// The extra key is spelled as receivers of this action read it; changing it would break
		// them.
		b.putBoolean("coolect_statu", state);
		Intent i = new Intent("action_collect_state_change_finish");
		i.replaceExtras(b);
		sendBroadcast(i);
	}

	/**
	 * Builds each TextView once and caches it, so later toggles reuse the same view and its
	 * cleaned, truncated text. The label prefix is cleaned together with the description, and
	 * highlightPrefix colors the text before and after the first colon.
	 */
	private void showTextSection(int flag) {
		if (flag == 20 && introView == null) {
			introView = new TextView(this);
			String introStr = "官方介绍:" + softInfo.getDescription();
			introStr = cleanDescription(introStr);
			introView.setText(AppUtils.highlightPrefix(introStr, ":", getResources().getColor(R.color.text_infor),
					getResources().getColor(R.color.text_update)));
			introView.setTextSize(16);
		}
		if (flag == 21 && updateView == null) {
			updateView = new TextView(this);
			String updateStr = "更新说明:" + softInfo.getUpdesc();
			updateStr = cleanDescription(updateStr);
			updateView.setText(AppUtils.highlightPrefix(updateStr, ":", getResources().getColor(R.color.text_infor),
					getResources().getColor(R.color.text_update)));
			updateView.setTextSize(16);
		}
		if (flag == 20) {
			introLayout.setPadding(18, 8, 30, 8);
			introLayout.removeAllViews();
			introLayout.addView(introView);
		} else if (flag == 21) {
			updateLayout.setPadding(18, 8, 30, 8);
			updateLayout.removeAllViews();
			updateLayout.addView(updateView);
		}
	}

	/**
	 * Builds each WebView once and caches it. Unlike the text view, the description is not cleaned
	 * or truncated, so its HTML renders inside a body with a fixed text color.
	 */
	private void showWebSection(int flag) {
		if (flag == 20 && introWebView == null) {
			introWebView = new WebView(this);
			introWebView.setBackgroundColor(getResources().getColor(R.color.white));

			String introStr = "官方介绍:" + softInfo.getDescription();
			introWebView.loadDataWithBaseURL(null, "<body text=\"#646a79\">"
					+ AppUtils.highlightPrefix(introStr, ":", getResources().getColor(R.color.text_infor),
							getResources().getColor(R.color.text_update))
					+ "</body>", "text/html", "utf-8", null);
		}
		if (flag == 21 && updateWebView == null) {
			updateWebView = new WebView(this);
			updateWebView.setBackgroundColor(getResources().getColor(R.color.white));
			String updateStr = "更新说明:" + softInfo.getUpdesc();
			updateWebView.loadDataWithBaseURL(null, "<body text=\"#646a79\">"
					+ AppUtils.highlightPrefix(updateStr, ":", getResources().getColor(R.color.text_infor),
							getResources().getColor(R.color.text_update))
					+ "</body>", "text/html", "utf-8", null);
		}

		if (flag == 20) {
			introLayout.setPadding(18, 8, 30, 8);
			introLayout.removeAllViews();
			introLayout.addView(introWebView);
		} else if (flag == 21) {
			updateLayout.setPadding(18, 8, 30, 8);
			updateLayout.removeAllViews();
			updateLayout.addView(updateWebView);
		}
	}

	// Starts the collect request when logged in, otherwise opens the login screen.
	private void toggleCollect() {
		if (AppUtils.isLoggedIn(this)) {
			// Without a known apkId the collect request cannot be built, so the tap is ignored;
			// COLLECT_REQUEST starts final_RequestCollectThread.
			if (softInfo != null && !TextUtils.isEmpty(softInfo.getApkId())) {
				handler.sendEmptyMessage(COLLECT_REQUEST);
			}
		} else {
			Intent intent = new Intent(this, LoginActivity.class);
			intent.putExtra("SoftwareInfo", R.string.login_collect);
			startActivity(intent);
		}
	}

	/**
	 * The bottom bar is looked up by the same id used when SHOW_DETAIL starts it, so this returns
	 * without effect before SHOW_DETAIL has run.
	 */
	public final void refreshBottomActivity() {
		Activity b = getLocalActivityManager().getActivity("SoftWareDownloadBottomActivity");
		if (b != null && b instanceof SoftWareDownloadBottomActivity) {
			((SoftWareDownloadBottomActivity) b).refreshState();
		}
	}

	/**
	 * Routes by request tag: the collect URL, the gallery URL stored in detailRequestTag, and
	 * anything else as the detail request. A resultType of 1 counts as success; 3 and 4 map to the
	 * error paths below.
	 */
	@Override
	public final void onRequestResult(int resultType, String requestTag, Map<String, List<String>> respHeaders,
			String respBody, Exception exception) {
		if (requestTag.equals(ApiConfig.COLLECT_URL)) {
			// A successful transport with "-1" anywhere in the body still counts as failure; for
			// example, a body of {"code":-1} posts COLLECT_FAILURE.
			if (resultType == 1 && !respBody.contains("-1")) {
				handler.sendEmptyMessage(COLLECT_SUCCESS);
			} else {
				handler.sendEmptyMessage(COLLECT_FAILURE);
				if (exception != null) {
					exception.printStackTrace();
				}
			}
		} else if (requestTag.equals(detailRequestTag)) {
			// The gallery and detail responses share responseBody, which the parse threads read.
			responseBody = respBody;
			if (resultType == 3) {
				handler.sendEmptyMessage(tariffCode);
			} else if (resultType == 1) {
				handler.sendEmptyMessage(pluginCode);
			} else {
				exception.printStackTrace();
				handler.sendEmptyMessage(tariffCode);
			}
		} else {
			responseBody = respBody;
			if (resultType == 4) {
				handler.sendEmptyMessage(LOAD_INVALID);
			} else if (resultType == 3) {
				handler.sendEmptyMessage(LOAD_EXCEPTION);
			} else if (resultType == 1) {
				handler.sendEmptyMessage(LOAD_SUCCESS);
			} else {
				exception.printStackTrace();
				handler.sendEmptyMessage(LOAD_FAIL);
			}
		}

	}

	ArrayList<SoftlistData> softList = new ArrayList<SoftlistData>();
	private final static int HIDE_LOADING_VIEW = 0;
	private final static int SHOW_LOADING_VIEW = 1;
	private final static int LOAD_INVALID = 2;
	private final static int LOAD_FAIL = 3;
	private final static int NO_DATA = 4;
	private final static int LOAD_RETRY = 5;
	private final static int LOAD_EXCEPTION = 6;
	private final static int LOAD_SUCCESS = 7;

	/**
	 * Runs the UI side of every step; the network and parse steps are handed to new threads, which
	 * post their results back here.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected final void handleMessage(Message msg) {
		switch (msg.what) {
		case HIDE_LOADING_VIEW:
			loadingView.hideLoading();
			break;
		case SHOW_LOADING_VIEW:
			loadingView.showLoading();
			break;
		case LOAD_INVALID:
			loadingView.hideLoading();
			// The retry action posts LOAD_DETAIL again; needsReload also makes onResume reload
			// when the user returns.
			loadingView.showRetry("", new final_ActivityLoadRunnable());
			needsReload = true;
			break;
		case LOAD_FAIL:
			loadingView.hideLoading();
			loadingView.showRetry("", new final_ActivityLoadRunnable());
			needsReload = true;
			break;
		case NO_DATA:
			loadingView.hideLoading();
			loadingView.showMessage("抱歉,没有你想要的数据！");
			break;
		case LOAD_RETRY:
			loadingView.hideLoading();
			loadingView.showRetry("", new final_ActivityLoadRunnable());
			needsReload = true;
			break;
		case LOAD_EXCEPTION:
			loadingView.hideLoading();
			loadingView.showRetry("", new final_ActivityLoadRunnable());
			needsReload = true;
			break;
		case LOAD_SUCCESS:
			// Parsing runs off the main thread; ParseDetailThread posts SHOW_DETAIL or NO_DATA.
			Thread ff = new Thread(new ParseDetailThread());
			ff.start();
			break;
		case SHOW_DETAIL:
			if (showParentTitle) {
				Activity a = getParent();
				if (a instanceof SoftWareDetailedActivity) {
					((SoftWareDetailedActivity) a).setTitleName(softInfo.getApkName());
				}
			}
			// The gallery request starts first so it runs while the header is filled; its answer
			// arrives in onRequestResult under detailRequestTag.
			new downloadGalleryData().start();
			nameView.setText(softInfo.getApkName());
			((SoftWareDetailedActivity) getParent()).setTitleName(softInfo.getApkName());
			apkAuthor = softInfo.getApkAuthor();
			// The rating bar's height is set to the star drawable's height so the stars are not
			// clipped or stretched.
			Bitmap star = BitmapFactory.decodeResource(context.getResources(), R.drawable.star_detail_info_0);
			((RelativeLayout.LayoutParams) ratingBar.getLayoutParams()).height = star.getHeight();
			// A score of exactly 0 is shown as three stars rather than an empty bar.
			if (softInfo.getScore() == 0f) {
				ratingBar.setRating(3f);
			} else {
				ratingBar.setRating(softInfo.getScore());
			}
			authorView.setText(softInfo.getApkAuthor());
			// lastModified is in seconds and Date takes milliseconds. The cast to long applies
			// before the multiply, so a value such as 3,000,000 gives 3,000,000,000 ms instead of
			// overflowing int.
			Date date = new Date((long) softInfo.getLastModified() * 1000);
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			dateView.setText(format.format(date));
			sizeView.setText(softInfo.getSize());
			versionView.setText(softInfo.getVersionName());

			// The check section is hidden only when all three results are empty; otherwise each
			// empty result shows a fixed placeholder.
			if (TextUtils.isEmpty(softInfo.getPlugin().getResult()) && TextUtils.isEmpty(softInfo.getSafe().getResult())
					&& TextUtils.isEmpty(softInfo.getTariff().getResult())) {
				detailLayout.setVisibility(View.GONE);
			} else {
				if (TextUtils.isEmpty(softInfo.getSafe().getResult())) {
					safeResultView.setText("未检测");
					safeDescView.setText("未检测");
				} else {
					safeResultView.setText(softInfo.getSafe().getResult());
					safeDescView.setText(softInfo.getSafe().getDesc());
				}
				if (TextUtils.isEmpty(softInfo.getPlugin().getResult())) {
					pluginResultView.setText("未检测");
					pluginDescView.setText("未检测");
				} else {
					pluginResultView.setText(softInfo.getPlugin().getResult());
					pluginDescView.setText(softInfo.getPlugin().getDesc());
				}
				// Only one exact tariff value turns the charges text to the highlight color; other
				// values keep the layout's color.
				if ("收费".equals(softInfo.getTariff().getResult()))
					chargesView.setTextColor(getResources().getColor(R.color.chargescolor));
				chargesView.setText(softInfo.getTariff().getResult());
				chargesStatusView.setText(softInfo.getTariff().getDesc());
			}

			// The name keeps a right margin equal to the badge width, and the badge is pulled left
			// by the same amount so it sits over that space. Unknown icon names drop the margin
			// and hide the badge.
			Bitmap b = BitmapFactory.decodeResource(context.getResources(), R.drawable.guanfang);
			((RelativeLayout.LayoutParams) nameView.getLayoutParams()).rightMargin = b.getWidth();
			((RelativeLayout.LayoutParams) leftTypeIconView.getLayoutParams()).leftMargin = -b.getWidth();
			if ("官方".equals(softInfo.getIconName())) {
				leftTypeIconView.setVisibility(View.VISIBLE);
				leftTypeIconView.setText(softInfo.getIconName());
				leftTypeIconView.setBackgroundResource(R.drawable.guanfang);
			} else if ("首发".equals(softInfo.getIconName())) {
				leftTypeIconView.setVisibility(View.VISIBLE);
				leftTypeIconView.setText(softInfo.getIconName());
				leftTypeIconView.setBackgroundResource(R.drawable.shoufa);
			} else if ("推荐".equals(softInfo.getIconName())) {
				leftTypeIconView.setVisibility(View.VISIBLE);
				leftTypeIconView.setText(softInfo.getIconName());
				leftTypeIconView.setBackgroundResource(R.drawable.tuijian);
			} else if ("热门".equals(softInfo.getIconName())) {
				leftTypeIconView.setVisibility(View.VISIBLE);
				leftTypeIconView.setText(softInfo.getIconName());
				leftTypeIconView.setBackgroundResource(R.drawable.remen);
			} else {
				((RelativeLayout.LayoutParams) nameView.getLayoutParams()).rightMargin = 0;
				leftTypeIconView.setVisibility(View.GONE);
			}

			// From the initial expanded state this collapses the intro into its short text view;
			// an empty update description hides that section instead.
			toggleSection(20);
			if (TextUtils.isEmpty(softInfo.getUpdesc())) {
				updateExpandIcon.setVisibility(View.GONE);
				updateLayout.setVisibility(View.GONE);
			} else {
				toggleSection(21);
			}

			// imageLoader must exist before detailCode starts the icon load and before safeCode
			// builds the gallery adapter, both of which use it.
			imageLoader = new ImageLoader(this, 1);
			handler.sendEmptyMessage(detailCode);
			Intent intent = new Intent(this, SoftWareDownloadBottomActivity.class);
			// Cleared first so a repeated SHOW_DETAIL does not stack a second bottom bar.
			bottomLayout.removeAllViews();
			DownloadInfo appInfo = new DownloadInfo();
			// apkId must be numeric here; parseInt throws NumberFormatException otherwise.
			appInfo.setApkId(Integer.valueOf(Integer.parseInt(softInfo.getApkId())));
			appInfo.setSize(softInfo.getSize());
			appInfo.setName(softInfo.getApkName());
			appInfo.setDownloadPath(softInfo.getApkDownloadPath());
			// A blank or whitespace-only patchPath keeps the server's download path.
			if((patchPath != null && !"".equals(patchPath.trim()))){
				appInfo.setDownloadPath(patchPath);
				if((apkPath != null && !"".equals(apkPath.trim()))){
					appInfo.setFullApkPath(apkPath);
					appInfo.setApkMd5(apkMd5);
				}else{
					appInfo.setFullApkPath(softInfo.getApkDownloadPath());
					}
			}
			appInfo.setVersionName(softInfo.getVersionName());
			appInfo.setVersionCode(Integer.valueOf(softInfo.getVersionCode()));
			appInfo.setPackageName(softInfo.getPackageName());
			appInfo.setLogoPath(softInfo.getApkLogoPath());
			intent.putExtra("downloaddata", appInfo);
			intent.putExtra("com.mivaro.market.AUTO_UPGRADE", autoUpgrade);
			// The bottom bar runs as a child activity, and its window's decor view is placed into
			// bottomLayout to fill it.
			Window wl = getLocalActivityManager().startActivity("SoftWareDownloadBottomActivity", intent);
			ViewGroup.LayoutParams localLayoutParams1 = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
			bottomLayout.addView(wl.getDecorView(), localLayoutParams1);

			Activity b0 = getLocalActivityManager().getActivity("SoftWareDownloadBottomActivity");
			if (b0 != null && b0 instanceof SoftWareDownloadBottomActivity) {
				// Auto-upgrade resumes the download and then asks the bar to install; a launch
				// from a third-party app only resumes.
				if (autoUpgrade) {
					((SoftWareDownloadBottomActivity) b0).resumeDownload();
					((SoftWareDownloadBottomActivity) b0).installApk();
				}
				if (isFrom3rdParty) {
					((SoftWareDownloadBottomActivity) b0).resumeDownload();
				}
			}

			// Syncs the favorite UI with the server and records the baseline that onDestroy
			// compares against.
			setCollectState(softInfo.isFavority());
			wasFavorite = softInfo.isFavority();
			Activity a1 = getParent();
			if (a1 instanceof SoftWareDetailedActivity) {
				((SoftWareDetailedActivity) a1).setSoftInfo(softInfo);
				((SoftWareDetailedActivity) a1).refreshView();
			}
			// When the page was opened by package name, apkId is taken from the detail so the key
			// report screen gets an id.
			if (apkId == null) {
				apkId = softInfo.getApkId();
			}
			break;
		// Shows the spinner and runs the detail request on a worker; onRequestResult picks up the
		// result.
		case LOAD_DETAIL:
			handler.sendEmptyMessage(SHOW_LOADING_VIEW);
			Thread fe = new Thread(new final_RequestThread_Main());
			fe.start();
			break;
		case SHOW_ICON:
			iconView.setImageBitmap(iconBitmap);
			break;
		case COLLECT_REQUEST:
			Thread fc = new Thread(new final_RequestCollectThread());
			fc.start();
			break;
		case COLLECT_SUCCESS:
			// Each successful request flips the local state. COLLECT_FAILURE has no case, so it
			// falls to default and leaves the state unchanged.
			isCollected = !isCollected;
			setCollectState(isCollected);
			break;
		case detailCode:
			Thread t = new Thread(new final_RequestThread());
			t.start();
			break;
		case pluginCode:
			Thread fr = new Thread(new final_JsonParseThread());
			fr.start();
			break;
		case safeCode:
			// Builds a new adapter over softList on each bind and resets the gallery before
			// attaching it.
			galleryAdapter = new GalleryAdapter(context, softList, imageLoader);
			gallery.reset();
			gallery.setGalleryAdapter(galleryAdapter);
			galleryAdapter.notifyDataSetChanged();
			break;
		case tariffCode:
			// Replaces the gallery with a network-error text on any gallery request, parse or
			// empty-data failure.
			noDataTextView.setVisibility(View.VISIBLE);
			gallery.setVisibility(View.GONE);
			noDataTextView.setText("网络不正常");
			break;
		default:
			break;
		}
	}

	/**
	 * Codes 8–13 continue the 0–7 series and must stay distinct from them and from 100–103 in the
	 * same switch.
	 */
	private final static int SHOW_DETAIL = 8;
	private final static int LOAD_DETAIL = 9;
	private final static int SHOW_ICON = 10;
	private final static int COLLECT_REQUEST = 11;
	private final static int COLLECT_SUCCESS = 12;
	private final static int COLLECT_FAILURE = 13;

	@Override
	public final void onEvent() {
		refreshBottomActivity();
	}

	@Override
	protected final void initData() {
		httpRequestManager = new HttpClient();
		Bundle searchSourceBundle = getIntent().getExtras();
		if (searchSourceBundle != null) {
			isFrom3rdParty = searchSourceBundle.getBoolean("isFrom3rdPartyApp", false);
			autoUpgrade = searchSourceBundle.getBoolean("com.mivaro.market.AUTO_UPGRADE");
			patchPath = searchSourceBundle.getString("com.mivaro.market.PatchPath");
			apkPath =  searchSourceBundle.getString("com.mivaro.market.ApkPath");
			apkMd5 = searchSourceBundle.getString("com.mivaro.market.ApkMd5");
			showParentTitle = searchSourceBundle.getBoolean("booleanExtra");
			String name = searchSourceBundle.getString("Name");
			if (name != null) {
				nameView.setText(name);
			}
			// collectId and apkId start as the same extra; only apkId is later filled from the
			// detail.
			collectId = apkId = searchSourceBundle.getString("apkId");

			String retString = searchSourceBundle.getString("pkg");

			String u = "";
			String p = "";
			// Credentials are sent only when both the stored user id and password are non-empty.
			// The stored password goes through ByteDecoder and DownloadStatTracker.encrypt; on an
			// encoding failure it stays empty.
			SharedPreferences userSp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			if (!TextUtils.isEmpty(userSp.getString("userId", ""))
					&& !TextUtils.isEmpty(userSp.getString("logonPassword", ""))) {
				u = userSp.getString("userId", "");
				String logonPassword = userSp.getString("logonPassword", "");
				if (!TextUtils.isEmpty(logonPassword)) {
					try {
						logonPassword = new String(ByteDecoder.decode(logonPassword), "UTF-8");
						p = DownloadStatTracker.encrypt(logonPassword);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}
			// An apkId takes priority over a package name. With neither, requestUrl stays null and
			// onResume posts LOAD_INVALID.
			if (apkId != null && !apkId.equals("")) {
				requestUrl = ApiConfig.SOFT_DETAIL_URL + apkId + "&userId=" + u + "&userPassword=" + p;
				if (searchSourceBundle.getBoolean("comefromSearch", false)) {
					requestUrl += "&search=1";
				}
			} else if (retString != null) {
				requestUrl = ApiConfig.SOFT_DETAIL_URL_PICNAME + retString + "&userId=" + u + "&userPassword=" + p;
				if (searchSourceBundle.getBoolean("comefromSearch", false)) {
					requestUrl += "&search=1";
				}
			}
		}
		// Registered here and unregistered in onDestroy; each broadcast it receives toggles the
		// favorite.
		registerReceiver(collectStateReceiver, new IntentFilter("action_collect_state_change"));
	}

	@Override
	protected final void initView() {
		setContentView(R.layout.software_detail);
		chargesView = (TextView) findViewById(R.id.no_charges);
		chargesStatusView = (TextView) findViewById(R.id.software_charges_status);
		noDataTextView = (TextView) findViewById(R.id.no_data_text);
		expandArrowView = (ImageView) findViewById(R.id.down_up);
		contentLayout = (RelativeLayout) findViewById(R.id.show_content);
		iconView = (ImageView) findViewById(R.id.software_detail_icon);
		ratingBar = (RatingBar) findViewById(R.id.software_detail_comment_rating_star);
		nameView = (TextView) findViewById(R.id.software_detail_name);
		authorView = (TextView) findViewById(R.id.software_detail_author);
		dateView = (TextView) findViewById(R.id.software_detail_date);
		sizeView = (TextView) findViewById(R.id.software_detail_size);
		versionView = (TextView) findViewById(R.id.software_detail_version);
		introLayout = (LinearLayout) findViewById(R.id.introduce_layout);
		updateLayout = (LinearLayout) findViewById(R.id.update_layout);
		updateExpandIcon = (ImageView) findViewById(R.id.image_show_more);
		introExpandIcon = (ImageView) findViewById(R.id.tv_show_more);
		safeResultView = (TextView) findViewById(R.id.no_viuser);
		safeDescView = (TextView) findViewById(R.id.software_safe_status);
		pluginResultView = (TextView) findViewById(R.id.no_adveride);
		pluginDescView = (TextView) findViewById(R.id.software_adveride_status);

		gallery = (ReboundGallery) findViewById(R.id.myGallery);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
		scrollView = (ScrollView) findViewById(R.id.software_detail_scrollview);
		contentContainer = (LinearLayout) findViewById(R.id.software_detail_linearlayout);
		leftTypeIconView = (TextView) findViewById(R.id.left_type_icon);

		keyReportButton = (ImageButton) findViewById(R.id.key_report);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) keyReportButton.getLayoutParams();
		params.height = AppUtils.scaleSize(68, 1);
		params.width = AppUtils.scaleSize(185, 0);
		historyButton = (Button) findViewById(R.id.btn_history);
		authorButton = (Button) findViewById(R.id.btn_author);
		LinearLayout.LayoutParams params1 = (android.widget.LinearLayout.LayoutParams) historyButton.getLayoutParams();
		params1.height = AppUtils.scaleSize(100, 1);
		params1.width = AppUtils.scaleSize(320, 0);
		android.widget.LinearLayout.LayoutParams params2 = (android.widget.LinearLayout.LayoutParams) authorButton
				.getLayoutParams();
		params2.height = AppUtils.scaleSize(100, 1);
		params2.width = AppUtils.scaleSize(320, 0);

		detailLayout = (RelativeLayout) findViewById(R.id.detail_layout);
		introExpandIcon.setOnClickListener(this);
		updateExpandIcon.setOnClickListener(this);
		detailLayout.setOnClickListener(this);
		gallery.setItemCallback(galleryItemListener);
		gallery.setScrollCallback(galleryScrollListener);
		// Returning false leaves every touch to the gallery's own handling.
		gallery.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				return false;
			}
		});
		historyButton.setOnClickListener(this);
		authorButton.setOnClickListener(this);
		keyReportButton.setOnClickListener(this);
	}

	/**
	 * Parses the gallery object: "desc" is a JSON string whose object keys are pipe-separated
	 * names, and "url" is a JSON array of image URLs matched by index. Example: desc {"A|B":...}
	 * with url ["u1","u2"] adds A/u1 and B/u2. Only the last key's names are used. A url array
	 * shorter than the names throws JSONException and shows the error text; items are appended to
	 * softList, not replacing earlier ones.
	 */
	class final_JsonParseThread implements Runnable {

		@Override
		public void run() {
			synchronized (responseBody) {
				try {
					JSONObject jsonObject = new JSONObject(responseBody);
					JSONObject gallerObject = jsonObject.getJSONObject("gallery");

					// Both fields empty means no screenshots, so the error text replaces the
					// gallery.
					if (gallerObject.getString("desc").equals("") && gallerObject.getString("url").equals("")) {
						handler.sendEmptyMessage(tariffCode);
						return;
					}
					JSONObject nameObejct = new JSONObject(gallerObject.getString("desc"));
					String[] array = new String[0];
					Iterator<?> itDesc = nameObejct.keys();
					while (itDesc.hasNext()) {
						String next = (String) itDesc.next();
						array = next.split("\\|");
					}
					JSONArray jsonIconArray = new JSONArray(gallerObject.getString("url"));
					for (int i = 0; i < array.length; i++) {
						SoftlistData data = new SoftlistData();
						String icon = "";
						icon = jsonIconArray.getString(i);
						if (!TextUtils.isEmpty(icon))
							data.setIcon(icon);
						data.setName(array[i]);
						softList.add(data);
					}
					handler.sendEmptyMessage(safeCode);
				} catch (JSONException e) {
					handler.sendEmptyMessage(tariffCode);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Loads the icon off the main thread; it needs softInfo and imageLoader, both set in
	 * SHOW_DETAIL before detailCode is posted.
	 */
	class final_RequestThread implements Runnable {

		@Override
		public void run() {
			iconBitmap = imageLoader.loadBitmap(softInfo.getApkLogoPath());
			handler.sendEmptyMessage(SHOW_ICON);
		}

	}

	/**
	 * The result arrives in onRequestResult under requestUrl's tag and takes the detail branch.
	 */
	class final_RequestThread_Main implements Runnable {

		@Override
		public void run() {
			httpRequestManager.request(requestUrl, null, SoftwareInfoActivity.this);
		}
	}

	/**
	 * SoftInfoData.parse returning null means the response held no usable detail, shown as the
	 * no-data message.
	 */
	class ParseDetailThread implements Runnable {

		@Override
		public void run() {
			synchronized (responseBody) {
				softInfo = SoftInfoData.parse(responseBody);
				if (softInfo == null) {
					handler.sendEmptyMessage(NO_DATA);
				} else {
					handler.sendEmptyMessage(SHOW_DETAIL);
				}
			}
		}
	}

	/**
	 * Turns a collect broadcast from elsewhere into the same path as a local collect tap,
	 * including the login redirect.
	 */
	private BroadcastReceiver collectStateReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("action_collect_state_change".equals(action)) {
				toggleCollect();
			}
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.key_report:
			Intent intent3 = new Intent(this, KeyReportActivity.class);
			intent3.putExtra("apkId", apkId);
			startActivity(intent3);
			break;
		case R.id.detail_layout:
			// Toggles the check details open or closed and swaps the arrow drawable to match.
			if (contentVisible) {
				contentLayout.setVisibility(View.VISIBLE);
				expandArrowView.setImageDrawable(getResources().getDrawable(R.drawable.btn_bottom_stretch_close));
				contentVisible = false;
			} else {
				contentLayout.setVisibility(View.GONE);
				expandArrowView.setImageDrawable(getResources().getDrawable(R.drawable.btn_bottom_stretch_open));
				contentVisible = true;
			}
			break;
		case R.id.tv_show_more:
			toggleSection(20);
			break;
		case R.id.image_show_more:
			toggleSection(21);
			break;
		case R.id.btn_history:
			Intent intent = new Intent(this, HistoryVersionActivity.class);
			Bundle b = new Bundle();
			b.putString("title", "历史版本");
			// Both list screens receive a URL prefix ending in "&" built from the current detail,
			// plus a title and a list type.
			b.putString("webPathprefix", ApiConfig.OLD_VERSIONS_URL + softInfo.getPackageName() + "&versionCode="
					+ softInfo.getVersionCode() + "&");
			b.putInt("list_type", 1002);
			intent.putExtras(b);
			startActivity(intent);
			break;
		case R.id.btn_author:
			Intent intent2 = new Intent(this, VersionActivity.class);
			Bundle b2 = new Bundle();
			b2.putString("title", "相同作者");
			b2.putString("webPathprefix", ApiConfig.SAME_AUTHOR_URL + softInfo.getApkAuthor() + "&");
			b2.putInt("list_type", 1006);
			intent2.putExtras(b2);
			startActivity(intent2);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The activity is added to AppUtils.activities before the views and data are set up;
		// loadingView is created last, so it exists by onResume.
		super.onCreate(savedInstanceState);
		AppUtils.activities.add(this);
		context = this;
		initView();
		initData();
		loadingView = new LoadingView(this, R.id.detail_fragment);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Other screens are told only when the favorite state ended up different from the server's
		// initial value.
		if (wasFavorite != isCollected) {
			Intent intent = new Intent("action_data_update");
			intent.putExtra("ISCOLLECTExtra", isCollected);
			intent.putExtra("COLLECT_IDExtra", collectId);
			sendBroadcast(intent);
		}
		unregisterReceiver(collectStateReceiver);
	}

	/**
	 * Builds credentials the same way as initData and sends them with the apkId. The request tag
	 * is COLLECT_URL, so onRequestResult routes the answer to the collect branch.
	 */
	class final_RequestCollectThread implements Runnable {

		@Override
		public void run() {
			String userName = "";
			String psw = "";
			SharedPreferences userSp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			if (!TextUtils.isEmpty(userSp.getString("userId", ""))
					&& !TextUtils.isEmpty(userSp.getString("logonPassword", ""))) {
				userName = userSp.getString("userId", "");
				String logonPassword = userSp.getString("logonPassword", "");
				if (!TextUtils.isEmpty(logonPassword)) {
					try {
						logonPassword = new String(ByteDecoder.decode(logonPassword), "UTF-8");
						psw = DownloadStatTracker.encrypt(logonPassword);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
			}

			Map<String, String> params = new HashMap<String, String>();
			params.put("apkId", softInfo.getApkId());
			params.put("userId", userName);
			params.put("userPassword", psw);
			httpRequestManager.request(ApiConfig.COLLECT_URL, params, SoftwareInfoActivity.this);
		}

	}

	/**
	 * The tag is stored before the request so onRequestResult can recognise the gallery response.
	 * This request uses its own HttpClient and empty credentials.
	 */
	class downloadGalleryData extends Thread {

		@Override
		public void run() {
			HttpClient hc = new HttpClient();
			String galleryUrl = ApiConfig.SOFT_PLUGIN_URL + "&package=" + softInfo.getPackageName()
					+ "&userId=&userPassword=";
			detailRequestTag = galleryUrl;
			hc.request(galleryUrl, null, SoftwareInfoActivity.this);
		}

	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back handling is left entirely to AppUtils.handleBackKey, and its result is
			// returned.
			boolean isSucces = AppUtils.handleBackKey(this);
			return isSucces;
		}

		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Items get 20 px side padding, with 30 px on the outer side of the first and last items. A
	 * single item that is both first and last ends as 20 left and 30 right, because the last rule
	 * is applied after the first.
	 */
	GalleryItemCallback galleryItemListener = new GalleryItemCallback() {
		@Override
		public void onItemLayout(View v, boolean first, boolean last) {
			LinearLayout ll = (LinearLayout) v;
			ll.setPadding(20, 0, 20, 0);
			if (first) {
				ll.setPadding(30, 0, 20, 0);
			}
			if (last) {
				ll.setPadding(20, 0, 30, 0);
			}
		}
	};

	/**
	 * Scroll start and finish are accepted but ignored.
	 */
	GalleryScrollCallback galleryScrollListener = new GalleryScrollCallback() {
		@Override
		public void onScrollStarted() {
		}

		@Override
		public void onScrollFinished() {
		}
	};

	@Override
	public void onReq(BaseReq req) {
		switch (req.getType()) {
		// WeChat asks this app for a message
		case 3:
			Intent intent = new Intent(this, SoftWareDownloadBottomActivity.class);
			intent.putExtras(getIntent());
			startActivity(intent);
			this.finish();
			break;
		// WeChat asks this app to show a message
		case 4:
			WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
			WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;

			StringBuffer msg = new StringBuffer();
			msg.append("description: ");
			msg.append(wxMsg.description);
			msg.append("\n");
			msg.append("extInfo: ");
			msg.append(obj.extInfo);
			msg.append("\n");
			msg.append("filePath: ");
			msg.append(obj.filePath);

			Intent intent2 = new Intent(this, SoftWareDownloadBottomActivity.class);
			intent2.putExtra("showmsg_title", wxMsg.title);
			intent2.putExtra("showmsg_message", msg.toString());
			intent2.putExtra("showmsg_thumb_data", wxMsg.thumbData);

			startActivity(intent2);
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		int result = resp.errCode;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (requestUrl != null && !requestUrl.equals("")) {
			if (softInfo == null && !needsReload) {
				handler.sendEmptyMessage(LOAD_DETAIL);
			}
		} else {
			handler.sendEmptyMessage(LOAD_INVALID);
		}
		if (needsReload) {
			loadingView.reset();
			final_ActivityLoadRunnable t = new final_ActivityLoadRunnable();
			t.start();
			needsReload = false;
		}
	}

	/**
	 * Posts LOAD_DETAIL from a new thread; it serves as the retry action given to loadingView and
	 * as the reload in onResume.
	 */
	private class final_ActivityLoadRunnable extends Thread {
		@Override
		public void run() {
			handler.sendEmptyMessage(LOAD_DETAIL);
		}
	}
}
