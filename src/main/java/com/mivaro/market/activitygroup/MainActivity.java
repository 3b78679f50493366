/*
 * Hosts the market's five bottom-bar tabs as child activities and runs a background login at
 * startup. Each tab switch re-inflates the layout, restyles the chosen tab, tears down every
 * hosted child and starts the chosen one in the container, keyed by its class simple name.
 * Incoming intents (at creation or via onNewIntent) choose the first tab, open the download
 * manager, show a system notice or forward a search URI. The login is a chain of message codes on
 * the shared handler: 4 sends the request, the callbacks store the response and post 5, and 5
 * parses it on a worker thread and posts 7 or 8 to show the outcome.
 */
package com.mivaro.market.activitygroup;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.account.operate.AccountOperator;
import com.mivaro.accountmanager.SNAccountManager;
import com.mivaro.accountmanager.SNOperateAccount;
import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.accountmanager.tools.SNApkTool;
import com.mivaro.market.R;
import com.mivaro.market.activity.DownloadManagerActivity;
import com.mivaro.market.activity.more.IndexActivity;
import com.mivaro.market.config.Constants;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.dialog.MessageDialog;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.http.ByteDecoder;
import com.mivaro.market.http.DownloadStatTracker;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.http.HttpParam;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.json.JsonUtil;
import com.mivaro.market.json.bean.UserBean;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.MainStartupHelper;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BaseActivityGroup implements View.OnClickListener, SNRequestObserver {
	
	/**
	 * Only bundleExtrasKey is used as an extra key; jumpToManageKey and showSystemNoticeKey are
	 * values compared against that extra in onCreate and onNewIntent.
	 */
	public static String jumpToManageKey = "JumpToManageExtrasString";
	public static String showSystemNoticeKey = "showSystemNotice";
	public static String bundleExtrasKey = "BundleExtrasString";
	public static String slidingMenuKey = "slidingMenu";
	private TitleBar titleBar;
	
	LoadingDialog loadingDialog;
	private TipView tipView;
	private TextView downloadCountView;
	private View topBar;
	private View bottomBar;
	private SharedPreferences userPrefs;
	private SharedPreferences.Editor prefsEditor;
	private LinearLayout container;
	private LinearLayout homeTab;
	private LinearLayout categoryTab;
	private LinearLayout rankTab;
	private LinearLayout squareTab;
	private LinearLayout manageTab;
	private ImageView homeIcon;
	private ImageView categoryIcon;
	private ImageView rankIcon;
	private ImageView squareIcon;
	private ImageView manageIcon;
	private TextView homeText;
	private TextView categoryText;
	private TextView rankText;
	private TextView squareText;
	private TextView manageText;
	
	/**
	 * Holds the view id of the shown tab; 0 means none has been shown yet, and the no-extras paths
	 * then fall back to the home tab.
	 */
	private int currentTabId;
	private Intent currentIntent;
	
	/**
	 * Written by either login callback before it posts message 5 and read by the worker thread
	 * that case 5 starts; an empty string makes that worker report failure.
	 */
	protected String responseJson = "";
	
	/**
	 * Every tab sets this to true, so case 9999 shows the download count badge whenever the count
	 * is positive.
	 */
	boolean showDownloadBadge = true;
	static AccountOperator accountOperator;
	private LoginCallback requestCallback = new LoginCallback(this);
	
	static Context appContext;
	private MainStartupHelper noticeHelper;
	
	/**
	 * Set only when the account service is bound in onCreate, so onDestroy unbinds only a
	 * connection that was requested.
	 */
	private boolean serviceBound = false;
	boolean needBootCheck = true;
	
	/**
	 * Callers re-inflate through initView first (except the first switch in onCreate), because
	 * this only applies the pressed look to the chosen tab and never restores the others; a fresh
	 * layout supplies their default look.
	 */
	private void switchTab(final int viewId) {

		if (viewId == R.id.item_home) {
			titleBar.clearTitle();
			titleBar.setTitle("星辰市场");
		} else {
			titleBar.clearTitle();
			String title = "";
			switch (viewId) {
			case R.id.item_category:
				title = "应用";
				break;
			case R.id.item_ranklist:
				title = "游戏";
				break;
			case R.id.item_square:
				title = "广场";
				break;
			case R.id.item_manage:
				title = "管理";
				break;
			default:
				break;
			}
			titleBar.setTitle(title);
		}
		// Selection is cleared on all five tabs first, so at most one tab is selected after the
		// switch.
		homeTab.setSelected(false);
		categoryTab.setSelected(false);
		rankTab.setSelected(false);
		squareTab.setSelected(false);
		manageTab.setSelected(false);
		switch (viewId) {
		case R.id.item_home:
			homeTab.setSelected(true);
			homeTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_select_bg));
			homeIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_home_page_pressed));
			homeText.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.item_category:
			categoryTab.setSelected(true);
			categoryTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_select_bg));
			categoryIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_app_pressed));
			categoryText.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.item_ranklist:
			rankTab.setSelected(true);
			rankTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_select_bg));
			rankIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_game_pressed));
			rankText.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.item_square:
			squareTab.setSelected(true);
			squareTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_select_bg));
			squareIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_suning_pressed));
			squareText.setTextColor(getResources().getColor(R.color.white));
			break;
		case R.id.item_manage:
			manageTab.setSelected(true);
			manageTab.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_select_bg));
			manageIcon.setImageDrawable(getResources().getDrawable(R.drawable.icon_manager_pressed));
			manageText.setTextColor(getResources().getColor(R.color.white));
			break;
		default:
			break;
		}
		
		// The tag is the child's class simple name, the same key the broadcast receivers and the
		// NEEDCHECKUPDATE path pass to getActivity to reach the live child.
		Intent intent = null;
		String tag = null;
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		
		switch (viewId) {
		case R.id.item_home:
			tag = HomeActivity.class.getSimpleName();
			showDownloadBadge = true;
			intent = new Intent(this, HomeActivity.class);
			break;
		case R.id.item_category:
			tag = CategoryActivity.class.getSimpleName();
			showDownloadBadge = true;
			intent = new Intent(this, CategoryActivity.class);
			break;
		case R.id.item_ranklist:
			tag = RanklistActivity.class.getSimpleName();
			showDownloadBadge = true;
			intent = new Intent(this, RanklistActivity.class);
			break;
		case R.id.item_square:
			tag = SquareActivity.class.getSimpleName();
			showDownloadBadge = true;
			intent = new Intent(this, SquareActivity.class);
			break;
		case R.id.item_manage:
			tag = ManageActivity.class.getSimpleName();
			titleBar.prepareManageTab();
			showDownloadBadge = true;
			intent = new Intent(this, ManageActivity.class);
			break;
		default:
			break;
		}

		// All hosted children are removed and the container emptied before starting the new child,
		// so only one child's decor view sits in the container at a time.
		this.getLocalActivityManager().removeAllActivities();
		container.removeAllViews();
		Window subActivity = this.getLocalActivityManager().startActivity(tag, intent);
		container.addView(subActivity.getDecorView(), params);
	}

	@Override
	public void onClick(View v) {
		// A click on the tab already shown is ignored, which avoids rebuilding the same child.
		int clickViewId = v.getId();

		if (clickViewId != currentTabId) {
			this.initView();
			currentTabId = clickViewId;
			switchTab(currentTabId);
		}

	}

	/**
	 * Registers the broadcast receivers, picks the first tab from the launch intent, then runs the
	 * guide page or the login, and finally may bind the account service.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
		currentIntent = getIntent();
		this.initView();
		this.noticeHelper = new MainStartupHelper(this);

		// 注册接收广播接收者
		registerReceiver(menuReceiver, new IntentFilter("action_menu"));
		registerReceiver(noDataReceiver, new IntentFilter("action_no_data"));
		
		
		IntentFilter filterAuto = new IntentFilter();
		filterAuto.addAction("action_auto_update_all_data");
		filterAuto.addAction("action_auto_update_allno_data");
		registerReceiver(autoUpdateReceiver,filterAuto);

		// Extras take precedence over a data URI; with neither, the home tab is shown because
		// currentTabId is still 0 on a new instance.
		Bundle bundle = getIntent().getExtras();
		Uri searchUri= getIntent().getData();
		if (bundle != null) {
			String notificationAction = bundle.getString(bundleExtrasKey);
			if(notificationAction!=null && notificationAction.equals(jumpToManageKey)){
				titleBar.openDownloadManager(this);
			}else if(notificationAction!=null && notificationAction.equals(showSystemNoticeKey)){
				noticeHelper.showSystemNotice(this);
			}else if(bundle.getBoolean("NEEDCHECKUPDATE")){
				// Rebinds the bars, tabs and title bar from the layout already set by initView,
				// then opens the manage tab and asks its child to refresh the slide view.
				topBar = findViewById(R.id.top_bar);
				((RelativeLayout.LayoutParams) topBar.getLayoutParams()).height = AppUtils.scale(90, 1);
				bottomBar = findViewById(R.id.bottom_bar);
				((RelativeLayout.LayoutParams) bottomBar.getLayoutParams()).height = AppUtils.scale(131, 1);
				container = (LinearLayout) findViewById(R.id.container);
				homeTab = (LinearLayout) findViewById(R.id.item_home);
				categoryTab = (LinearLayout) findViewById(R.id.item_category);
				rankTab = (LinearLayout) findViewById(R.id.item_ranklist);
				squareTab = (LinearLayout) findViewById(R.id.item_square);
				manageTab = (LinearLayout) findViewById(R.id.item_manage);
				homeIcon = (ImageView) findViewById(R.id.iv_home);
				categoryIcon = (ImageView) findViewById(R.id.iv_category);
				rankIcon = (ImageView) findViewById(R.id.iv_ranklist);
				squareIcon = (ImageView) findViewById(R.id.iv_square);
				manageIcon = (ImageView) findViewById(R.id.iv_manage);
				homeText = (TextView) findViewById(R.id.iv_home_text);
				categoryText = (TextView) findViewById(R.id.iv_categary_text);
				rankText = (TextView) findViewById(R.id.iv_ranklist_text);
				squareText = (TextView) findViewById(R.id.iv_square_text);
				manageText = (TextView) findViewById(R.id.iv_manage_text);
				homeTab.setOnClickListener(this);
				categoryTab.setOnClickListener(this);
				rankTab.setOnClickListener(this);
				squareTab.setOnClickListener(this);
				manageTab.setOnClickListener(this);
				titleBar = new TitleBar(this, R.drawable.icon_menu, "星辰市场");
				titleBar.init();
				titleBar.setHandler(handler);
				currentTabId = R.id.item_manage;
				switchTab(currentTabId);
				Activity activity = getLocalActivityManager().getActivity("ManageActivity");
				if (activity != null && activity instanceof ManageActivity) {
					((ManageActivity) activity).refreshSlideView();
				}
			} else {
				currentTabId = R.id.item_home;
				switchTab(currentTabId);
			}
		} else if(searchUri != null){
			currentTabId = R.id.item_home;
			switchTab(currentTabId);
			// The home tab is built first so the search screen opened by message 3 sits above a
			// populated main screen.
			handler.sendEmptyMessage(3);
		}else {
			if (currentTabId == 0) {
				currentTabId = R.id.item_home;
			}
			switchTab(currentTabId);
		}
		
		// The guide flag lives in the "bootSetting" file, while credentials and user details live
		// in "userInfo".
		SharedPreferences prefs = appContext.getSharedPreferences("bootSetting",Context.MODE_APPEND);
		userPrefs = getSharedPreferences("userInfo",MODE_PRIVATE);
		prefsEditor = userPrefs.edit();
		loadingDialog = new LoadingDialog(this);
		tipView = new TipView(this);
		String isShowGuidePage = prefs.getString("showGuidePage", "");
		// 若需显示欢迎页则显示并在欢迎页结束后进入登陆流程
		if (!isShowGuidePage.equals("yes_show")) {
			// The flag is written before the guide opens, so the guide appears only on the first
			// run; the login then starts from onActivityResult once the guide returns.
			prefs.edit().putString("showGuidePage", "yes_show").commit();
			Intent intent = new Intent(this, IndexActivity.class);
			intent.setAction("ACTION_FROM_MENU_ACTIVITY");
			startActivityForResult(intent,2184);
		} else { // 直接进入登陆流程
			loginInBackground(appContext);
		}
		
		// The remote account service is bound only when the network is up, the user is not logged
		// in, the account app is installed and it holds an account.
		if(AppUtils.isNetworkAvailable(appContext) && !AppUtils.isLoggedIn(appContext)
				&& SNApkTool.hasInatallApk(this)&& SNAccountManager.hasSNAccount(this)){
			userPrefs = getSharedPreferences("userInfo",MODE_PRIVATE);
			prefsEditor = userPrefs.edit();
			//启动绑定远程服务
			Intent it = new Intent("com.mivaro.account.receiver.AccountManager");
			MainActivity.this.bindService(it, serviceConnection,
					Context.BIND_AUTO_CREATE);
			serviceBound = true;
		}
	}

	/**
	 * 异步登陆
	 */
	private void loginInBackground(final Context cxt) {
		// Stored credentials are copied into fields before message 4 is posted, because case 4
		// builds the request from these fields and case 7 writes logonPassword back into the
		// preferences.
		logonId = userPrefs.getString("logonId", "");
		logonPassword = userPrefs.getString("logonPassword", "");
		new Thread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(4);
			}
		}).start();
	}
	
	/**
	 * Filled by the case 5 worker and read by case 7; case 7 is posted only when this is non-null.
	 */
	UserBean userBean;
	String logonId;
	String logonPassword;
	
	/**
	 * Handler处理消息
	 */
	@Override
	protected final void handleMessage(Message msg) {
		// Each case handles a message code posted from this class or its collaborators; the login
		// uses 4, 5, 7 and 8.
		switch (msg.what) {
		case 1:
			// Destroys the hosted home child before switchTab starts a new one under the same tag.
			this.getLocalActivityManager().destroyActivity(HomeActivity.class.getSimpleName(), true);
			try {
				// Also removes the "HomeActivity" entry from LocalActivityManager's private
				// activity map through reflection, so the following start cannot reuse a stale
				// record; any reflection failure is only printed and the tab switch still happens.
				Field field = this.getLocalActivityManager().getClass().getDeclaredField("mActivities"); 
				if(field != null){
					field.setAccessible(true);
					Map ma = (Map) field.get(this.getLocalActivityManager());
					if(ma != null){
						ma.remove(HomeActivity.class.getSimpleName());
					}
				}
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			
			currentTabId = R.id.item_home;
			switchTab(currentTabId);
			break;
		case 2:
			startActivity(new Intent(this, DownloadManagerActivity.class));
			break;
		case 3:
			// Forwards the data URI of the most recent intent (set in onCreate or onNewIntent) to
			// the search screen, falling back to getIntent() when none was stored.
			Intent intent = new Intent(this, SearchActivity.class);
			if(currentIntent == null){
				currentIntent = getIntent();
			}
			intent.setData(currentIntent.getData());
			this.startActivity(intent);
			break;
		case 9999:
			// The badge shows the DownloadService task count, for example 3 tasks display "3", and
			// is hidden at 0 or when showDownloadBadge is false.
			int count = DownloadService.getDownloadTasks().size();
			downloadCountView = (TextView) findViewById(R.id.tv_down_num);
			if (count > 0) {
				downloadCountView.setText(count + "");
				downloadCountView.setVisibility(View.VISIBLE);
			} else {
				downloadCountView.setVisibility(View.GONE);
			}
			if(!showDownloadBadge){
				downloadCountView.setVisibility(View.GONE);
			}
			break;
			
		case 4:
			// The stored logon id and password are URL-decoded before being added, then the list
			// is encoded once more as a UTF-8 query appended to LOGIN_URL.
			List<NameValuePair> nvps = new ArrayList<NameValuePair>();
			nvps.add(new HttpParam("storeId", "10052"));
			nvps.add(new HttpParam("logonId", URLDecoder.decode(logonId), "UTF-8"));
			nvps.add(new HttpParam("logonPassword", URLDecoder.decode(logonPassword), "UTF-8"));
			
			StringBuffer loginURI = new StringBuffer().append(Constants.LOGIN_URL).append(
					URLEncodedUtils.format(nvps, "UTF-8"));
			
			// A malformed login string leaves uri null; the exception is only printed and the null
			// is still passed on to operateLogin.
			URI uri = null;
			try {
				uri = new URI(loginURI.toString());
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}

			// 开始异步获取登录数据
			SNOperateAccount account = new SNOperateAccount(this, 1, true, true);
			// The loading dialog is handed to the account operation; every outcome case below (6,
			// 7 and 8) dismisses it.
			account.setCustomDialogListener(loadingDialog);
			account.operateLogin(this, uri, requestCallback);
			break;
			
		case 5:
			// Parsing runs off the main thread; the result goes back through the handler as 7 for
			// a parsed user or 8 for an empty response, a null result or a JSON error.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					userBean = null;
					try {
						if(responseJson!=null && !responseJson.equals("")){
							//解析返回的JSON数据
							userBean = JsonUtil.getUser(responseJson);
						}
						if(userBean!=null){
							handler.sendEmptyMessage(7);
						}else{
							handler.sendEmptyMessage(8);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						handler.sendEmptyMessage(8);
					}
				}
			}).start();
			
			break;
			
		case 6:
			loadingDialog.dismiss();
			tipView.setMessage(getString(R.string.request_no_data));
			tipView.show();
			break;
		case 7:
			
			// A null error code produces no message and leaves the loading dialog shown.
			String code = userBean.getErrorCode();
			if(code!=null){
				if(code.equals("")){
					// An empty error code means success: user id, logon id, password and nickname
					// are committed to "userInfo" before the download stats report and the welcome
					// dialog.
					try {
						String decodePSWD = new String(ByteDecoder.decode(logonPassword.getBytes("UTF-8")));
						prefsEditor.putString("userId", userBean.getUserId());
						prefsEditor.putString("logonId", userBean.getLogonId());
						prefsEditor.putString("logonPassword", logonPassword);
						prefsEditor.putString("nickname", userBean.getNickName());
						prefsEditor.commit();
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					//登录成功
					DownloadStatTracker.report(appContext);
					loadingDialog.dismiss();
					final MessageDialog welcome = new MessageDialog(this);
					welcome.setTitle("星辰市场");
					welcome.setMessage(getString(R.string.login_success_notice));
					welcome.setOnConfirmListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							welcome.dismiss();
						}
					});
					welcome.show();
				}else if(code.equals("2002")){
					// Each non-empty error code selects a tip string, with pairs such as 2010/2000
					// and 2020/2030 sharing one; any code not listed gets the unknown-error text.
					loadingDialog.dismiss();
					tipView.setMessage(getString(R.string.login_wecome));
					tipView.show();
				}else if(code.equals("2010")||code.equals("2000")){
					loadingDialog.dismiss();
					tipView.setMessage(getString(R.string.login_username_error));
					tipView.show();
				}else if(code.equals("2020")||code.equals("2030")){
					loadingDialog.dismiss();
					tipView.setMessage(getString(R.string.login_password_error));
					tipView.show();
				}else if(code.equals("5310")){
					loadingDialog.dismiss();
					tipView.setMessage(getString(R.string.login_password_error_tomore));
					tipView.show();
				}else{
					loadingDialog.dismiss();
					tipView.setMessage(getString(R.string.login_unknown_error));
					tipView.show();
				}
			}
			break;
			
		case 8:
			loadingDialog.dismiss();
			tipView.setMessage(getString(R.string.request_data_err));
			tipView.show();
			break;

		default:
			break;
		}
	}
	
	
	/**
	 * 返回当前下载任务数
	 * @return	当前下载任务数
	 */
	public final int getDownloadCount(){
		// Returns 0 until the title bar exists; otherwise the count comes from the title bar.
		int downloadTasksCount = 0;
		if (titleBar != null) {
			downloadTasksCount = titleBar.getDownloadCount();
		}
		return downloadTasksCount;
	}
	
	@Override
	protected void onResume() {
		// Starts the download service with operation 105 only when it has no data store and is not
		// already running, so returning to the screen does not start it a second time.
		if(DownloadService.getDataStore() == null && !AppUtils.isServiceRunning(this, "com.mivaro.market.download.DownloadService")){ 
			Intent service = new Intent(this, DownloadService.class);
			service.putExtra("download_operation", 105);
			startService(service);
		} 
		super.onResume();
	}
	
	/**
	 * Retries the visible child looked up by the tab's simple-name tag; the manage tab has no
	 * case, so the broadcast does nothing there.
	 */
	private BroadcastReceiver menuReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// 根据当前tab重试
			switch (currentTabId) {
			case R.id.item_category:
				Activity category = getLocalActivityManager().getActivity("CategoryActivity");
				if (category != null && category instanceof CategoryActivity) {
					((CategoryActivity) category).retry();
				}
				break;
			case R.id.item_ranklist:
				Activity rank = getLocalActivityManager().getActivity("RanklistActivity");
				if (rank != null && rank instanceof RanklistActivity) {
					((RanklistActivity) rank).retry();
				}
				break;
			case R.id.item_home:
				Activity home = getLocalActivityManager().getActivity("HomeActivity");
				if (home != null && home instanceof HomeActivity) {
					((HomeActivity) home).retry();
				}
				break;
			case R.id.item_square:
				Activity square = getLocalActivityManager().getActivity("SquareActivity");
				if (square != null && square instanceof SquareActivity) {
					((SquareActivity) square).retry();
					}
				break;
			}
		}
	};
	
	/**
	 * Reacts to "action_no_data" with the same per-tab retry as menuReceiver.
	 */
	private BroadcastReceiver noDataReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			switch (currentTabId) {
			case R.id.item_category:
				Activity category = getLocalActivityManager().getActivity("CategoryActivity");
				if (category != null && category instanceof CategoryActivity) {
					((CategoryActivity) category).retry();
				}
				break;
			case R.id.item_ranklist:
				Activity rank = getLocalActivityManager().getActivity("RanklistActivity");
				if (rank != null && rank instanceof RanklistActivity) {
					((RanklistActivity) rank).retry();
				}
				break;
			case R.id.item_home:
				Activity home = getLocalActivityManager().getActivity("HomeActivity");
				if (home != null && home instanceof HomeActivity) {
					((HomeActivity) home).retry();
				}
				break;
			case R.id.item_square:
				Activity square = getLocalActivityManager().getActivity("SquareActivity");
				if (square != null && square instanceof SquareActivity) {
					((SquareActivity) square).retry();
					}
				break;
			}
			
			
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so message 3 forwards this intent's URI rather than the one that first launched
		// the activity.
		this.currentIntent = intent;
		Bundle bundle = intent.getExtras();
		Uri searchUri= intent.getData();
		if (bundle != null) {
			String notificationAction = bundle.getString(bundleExtrasKey);
			if(notificationAction!=null && notificationAction.equals(jumpToManageKey)){
				// Here the download manager opens as its own activity through message 2, whereas
				// onCreate delegates to the title bar.
				handler.sendEmptyMessage(2);
			}else if(notificationAction!=null && notificationAction.equals(showSystemNoticeKey)){
				noticeHelper.showSystemNotice(this);
			}else if(bundle.getBoolean("NEEDCHECKUPDATE")){
				this.initView();
				currentTabId = R.id.item_manage;
				switchTab(currentTabId);
				Activity activity = getLocalActivityManager().getActivity("ManageActivity");
				if (activity != null && activity instanceof ManageActivity) {
					((ManageActivity) activity).refreshSlideView();
				}
			} else {
				this.initView();
				currentTabId = R.id.item_home;
				switchTab(currentTabId);
			}
		} else if(searchUri != null){
			handler.sendEmptyMessage(3);
		}else {
			if (currentTabId == 0) {
				currentTabId = R.id.item_home;
			}
			switchTab(currentTabId);
		}
	}

	private BroadcastReceiver downLoadReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	@Override
	protected void onDestroy() {
		// 注销远程服务
		super.onDestroy();
		// Unregistering the title bar's receiver below requires titleBar to be non-null, which
		// initView in onCreate ensures.
		if (serviceConnection != null && serviceBound) {
			MainActivity.this.unbindService(serviceConnection);
		}
		if(this.autoUpdateReceiver!=null){
			unregisterReceiver(this.autoUpdateReceiver);
		}
		unregisterReceiver(titleBar.receiver);
		unregisterReceiver(menuReceiver);
		unregisterReceiver(noDataReceiver);
		
	}
	
	@Override
	protected final void initData() {
		super.initData();
	}

	@Override
	protected final void initView() {
		// Re-inflating replaces every view, so all view fields, click listeners and the title bar
		// are rebound here; it also restores the default look of every tab.
		setContentView(R.layout.main_activity_layout);
		// 头栏
		downloadCountView = (TextView) findViewById(R.id.tv_down_num);
		topBar = findViewById(R.id.top_bar);
		RelativeLayout.LayoutParams paramsTop = (RelativeLayout.LayoutParams) topBar.getLayoutParams();
		// Bar heights are set by AppUtils.scale, 90 for the top bar and 131 for the bottom bar.
		paramsTop.height = AppUtils.scale(90, 1);

		// 底栏
		bottomBar = findViewById(R.id.bottom_bar);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bottomBar.getLayoutParams();
		params.height = AppUtils.scale(131, 1);

		// Main主体activity
		container = (LinearLayout) findViewById(R.id.container);

		// 底栏五个模块
		homeTab = (LinearLayout) findViewById(R.id.item_home);
		categoryTab = (LinearLayout) findViewById(R.id.item_category);
		rankTab = (LinearLayout) findViewById(R.id.item_ranklist);
		squareTab = (LinearLayout) findViewById(R.id.item_square);
		manageTab = (LinearLayout) findViewById(R.id.item_manage);

		// 底栏五个模块按钮
		homeIcon = (ImageView) findViewById(R.id.iv_home);
		categoryIcon = (ImageView) findViewById(R.id.iv_category);
		rankIcon = (ImageView) findViewById(R.id.iv_ranklist);
		squareIcon = (ImageView) findViewById(R.id.iv_square);
		manageIcon = (ImageView) findViewById(R.id.iv_manage);

		// 底栏五个模块按钮文字
		homeText = (TextView) findViewById(R.id.iv_home_text);
		categoryText = (TextView) findViewById(R.id.iv_categary_text);
		rankText = (TextView) findViewById(R.id.iv_ranklist_text);
		squareText = (TextView) findViewById(R.id.iv_square_text);
		manageText = (TextView) findViewById(R.id.iv_manage_text);

		// 底栏五个模块的监听器
		homeTab.setOnClickListener(this);
		categoryTab.setOnClickListener(this);
		rankTab.setOnClickListener(this);
		squareTab.setOnClickListener(this);
		manageTab.setOnClickListener(this);

		// 头栏
		titleBar = new TitleBar(this, R.drawable.icon_menu, "星辰市场");
		titleBar.init(); 
		titleBar.setHandler(handler);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 2184 is the guide page started in onCreate; only result 2457 starts the login,
		// any other result skips it.
		switch (requestCode) {
		case 2184:
			if(resultCode == 2457){
				loginInBackground(appContext);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * 服务链接
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}
	};
	
	
	BroadcastReceiver autoUpdateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};
	
	Handler handler11 = new Handler(){
		public void handleMessage(Message msg) {
			
		}
	};
	

	HttpCallback resultListener = new HttpCallback() {
		
		@Override
		public void handleStatus(int statusCode, String statusMessage, int arg) {
			
		}
		
		@Override
		public void handleHeader(Header[] headers, int arg) {
			
		}
		
		@Override
		public void handleError(Throwable error, int arg) {
			
		}
		
		@Override
		public void handle100Bytes(ByteBuffer buffer, long offset, long total,
				int arg) {

		}
		
		@Override
		public void handle(int code, String message, JSONObject jsonData, int tag) {
			// Either callback path stores the JSON text and posts 5, so parsing always happens in
			// the case 5 worker rather than in the callback.
			responseJson = jsonData.toString();
			int what = 5;
			handler.sendEmptyMessage(what );
		}
	};

	@Override
	public void dealWithRequestResult(JSONObject arg0, int arg1) {
		// Called as the SNRequestObserver; it feeds the same case 5 parsing as resultListener.
		responseJson = arg0.toString();
		int what = 5;
		handler.sendEmptyMessage(what);
	}
	
}
