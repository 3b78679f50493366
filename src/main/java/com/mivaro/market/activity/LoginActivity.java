/*
 * Login screen: it checks that the user name and password are not empty, shows a progress dialog,
 * and starts the login by sending message 0 to uiHandler. Request results arrive through
 * dealWithRequestResult, which stores the JSON text in response and posts message 1. Static
 * helpers build the encrypted "data" parameter from the password and app version, and copy the
 * HTTP session cookies plus user id cookies into the WebView cookie store. On resume the screen
 * finishes at once if the user is already logged in or the static exiting flag is set, clearing
 * that flag. Otherwise it prefills the last logon id from the private "userInfo" preferences.
 */
package com.mivaro.market.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountmanager.SNAccountManager;
import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.accountmanager.tools.SNApkTool;
import com.mivaro.market.R;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.http.Application;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.http.RequestParam;
import com.mivaro.market.json.bean.UserBean;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.CryptoUtil;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;
import com.mivaro.sdk.account.AccountHelper;

import java.net.URLDecoder;
import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener,
		SNRequestObserver {

	private Button registerButton;

	private EditText usernameInput;

	private EditText passwordInput;

	private Button loginButton;

	TextView errorText;

	LoadingDialog progressDialog;

	Context activityContext;

	String username;

	String password;

	UserBean currentUser;

	private TitleBar titleBar;

	private SharedPreferences preferences;

	SharedPreferences.Editor preferencesEditor;

	private TipView loadingDialog;

	private Bundle extras;

	private View linearLayout;

	protected String response = "";

	private String prefsName = "userInfo";

	private final String userIdKey = "userId";

	private final String passwordKey = "logonPassword";

	private final String logonIdKey = "logonId";

	private final String nicknameKey = "nickname";

	Application app = null;
	LoginCallback requestHelper = new LoginCallback(this);

	/**
	 * Static, so it is shared by every instance; onResume finishes the screen when it is true and
	 * resets it to false.
	 */
	public static boolean exiting = false;

	String extraString;

	LoginSource loginSource;

	static AccountHelper accountHelper;

	// Copies the cookies of the HTTP session into the WebView cookie store.
	static void syncCookies(LoginActivity activity, Context context) {
		CookieSyncManager syncManager = CookieSyncManager.createInstance(context);
		syncManager.sync();
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		// The store is emptied first, so afterwards it holds only the copied session cookies and
		// the three id cookies set below.
		cookieManager.removeAllCookie();
		List cookies = activity.app.getCookieStore().getCookies();
		Thread.yield();
		for (Cookie cookie : (List<Cookie>) cookies) {
			// Cookies whose name contains "-1002" or whose value contains "DEL" are not copied.
			if (!cookie.getName().contains("-1002")
					&& !cookie.getValue().contains("DEL")) {
				cookieManager.setCookie("http://books.example/m/101/",
						cookie.getName() + "=" + cookie.getValue()
								+ ";domain=books.example");
			}
		}
		// currentUser must be set before this is called, since its ids are read here.
		cookieManager.setCookie("http://books.example/m/101/",
				"userId=" + activity.currentUser.getUserId()
						+ ";domain=books.example");
		cookieManager.setCookie("http://books.example/m/101/",
				"memberId=" + activity.currentUser.getMemberCardNo()
						+ ";domain=books.example");
		cookieManager.setCookie("http://books.example/m/101/",
				"logonId=" + activity.currentUser.getLogonId()
						+ ";domain=books.example");
		// Synced again so the newly set cookies are written out.
		syncManager.sync();
		String cookieText = "cookies====\u5c01\u88c5\u7684cookie=====>"
				+ cookieManager.getCookie("http://books.example/m/101/");
	}

	// Encrypts the login data and adds it as the "data" request parameter.
	static void addLoginParams(LoginActivity activity, List params) {
		StringBuffer buffer = new StringBuffer();
		// The plain text is a query string such as
		// logonPassword=<password>&client=android&version=<versionName>&appType=eBuy&channel=appStore.
		// A null version name is appended as "null".
		buffer.append("logonPassword=").append(activity.password)
				.append("&client=android&version=")
				.append(activity.getVersionName())
				.append("&appType=eBuy&channel=appStore");
		String data = buffer.toString();
		try {
			byte[] bytes = data.getBytes();
			Log.d("input", bytes.toString());
			String encoded = CryptoUtil.encode(CryptoUtil.encrypt(bytes,
					"LOGON_KEY_PLACEHOLDER", "LOGON_IV_PLACEHOLDER".getBytes()));
			// The encoded ciphertext is URL-decoded before being added with the UTF-8 charset. If
			// encryption throws, the error is printed and no "data" parameter is added.
			params.add(new RequestParam("data", URLDecoder.decode(encoded),
					"UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when the package info cannot be read.
	 */
	final String getVersionName() {
		try {
			PackageInfo packInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			return packInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	public void dealWithRequestResult(JSONObject result, int errorCode) {
		// result must not be null; its text is kept in response for the handler, which receives
		// message 1.
		response = result.toString();
		uiHandler.sendEmptyMessage(1);

	}

	protected Handler uiHandler = new LoginHandler(this);

	@Override
	protected void onActivityResult(int pRequestCode, int pResultCode,
			Intent pData) {
		// Only RESULT_OK carrying the action register_success is handled; the request code is not
		// checked.
		switch (pResultCode) {
		case Activity.RESULT_OK:
			if (pData != null) {
				String receivedAction = pData.getAction();
				if (receivedAction.equals("register_success")) {
					errorText.setText(getString(R.string.register_success_login));
					// Message 1 is scheduled on delayHandler after 3000 ms, as after every message
					// shown in errorText here.
					delayHandler.sendEmptyMessageDelayed(1, 3000);
				}
			}
			break;
		default:
			break;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_registered:
			Intent RegisterIntent = new Intent(activityContext,
					GetVerficationCodeActivity.class);
			// Request code 10; the result returns through onActivityResult.
			startActivityForResult(RegisterIntent, 10);
			break;
		case R.id.login_btn:
			InputMethodManager inputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.hideSoftInputFromWindow(
					loginButton.getWindowToken(), 0);
			username = usernameInput.getText().toString();
			password = passwordInput.getText().toString();

			Animation shake = AnimationUtils.loadAnimation(LoginActivity.this,
					R.anim.shake);

			// The user name is checked first, so with both fields empty only the user name error
			// is shown.
			if ("".equals(username)) {
				findViewById(R.id.login_username).startAnimation(shake);
				errorText.setText(getString(R.string.login_username_not_null));

				delayHandler.sendEmptyMessageDelayed(1, 3000);
			} else {
				if ("".equals(password)) {
					findViewById(R.id.login_password).startAnimation(shake);
					errorText.setText(getString(R.string.login_password_not_null));
					delayHandler.sendEmptyMessageDelayed(1, 3000);
				} else if ("".equals(username) && "".equals(password)) {
					findViewById(R.id.login_username).startAnimation(shake);
					errorText.setText(getString(R.string.login_username_not_null));
					delayHandler.sendEmptyMessageDelayed(1, 3000);
				} else {
					progressDialog = new LoadingDialog(LoginActivity.this);
					progressDialog.setTitle(getString(R.string.login_login));
					progressDialog.setMessage(getString(R.string.login_exit_notic));
					// Message 0 on uiHandler starts the login once both fields are non-empty.
					uiHandler.sendEmptyMessage(0);
				}
			}
			break;
		default:
			break;
		}
	}

	private ServiceConnection accountConnection = new AccountServiceConnection(this);

	Handler delayHandler = new DelayedLoginHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		app = (Application) getApplication();
		titleBar = new TitleBar(this, R.drawable.icon_login, "登录");
		titleBar.init();
		titleBar.setBackButton(R.drawable.btn_back_bg);
		titleBar.setBackHandler(uiHandler);
		titleBar.show();

		loadingDialog = new TipView(this);
		activityContext = this;
		registerButton = (Button) findViewById(R.id.login_registered);
		errorText = (TextView) findViewById(R.id.error);
		usernameInput = (EditText) findViewById(R.id.login_username);
		passwordInput = (EditText) findViewById(R.id.login_password);
		loginButton = (Button) findViewById(R.id.login_btn);
		linearLayout = findViewById(R.id.linear);

		RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) linearLayout
				.getLayoutParams();
		linearParams.height = AppUtils.toPixels(90, 1);

		RelativeLayout.LayoutParams registerParams = (RelativeLayout.LayoutParams) registerButton
				.getLayoutParams();
		registerParams.width = AppUtils.toPixels(289, 0);
		registerParams.height = AppUtils.toPixels(100, 1);

		RelativeLayout.LayoutParams loginParams = (RelativeLayout.LayoutParams) loginButton
				.getLayoutParams();
		loginParams.width = AppUtils.toPixels(289, 0);
		loginParams.height = AppUtils.toPixels(100, 1);

		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		preferences = this.getSharedPreferences(prefsName,
				Activity.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the title bar's receiver once the activity is destroyed.
		unregisterReceiver(titleBar.receiver);
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent clears both fields; onResume then refills the user name from preferences.
		this.usernameInput.setText("");
		this.passwordInput.setText("");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (!AppUtils.isLoggedIn(this) && !exiting) {
			loginSource = LoginSource.MOREMENU_LOGIN;

			extras = getIntent().getExtras();
			if (extras != null) {
				// getInt returns 0 for a missing key. "Collect" wins over "SoftwareInfo", and a
				// non-zero value is used as a string resource id for errorText.
				int messageId = extras.getInt("Collect");
				if (messageId != 0) {
					loginSource = LoginSource.COLLECTION;
				} else {
					messageId = extras.getInt("SoftwareInfo");
					if (messageId != 0) {
						loginSource = LoginSource.SOFTWARE_INFO;
					}
				}
				if (messageId != 0) {
					errorText.setText(messageId);
					delayHandler.sendEmptyMessageDelayed(1, 3000);
				}
			}

			// The account service is bound only when both checks pass.
			if (SNApkTool.hasInatallApk(this)
					&& SNAccountManager.hasSNAccount(this)) {
				Intent intent = new Intent(
						"com.mivaro.account.receiver.AccountManager");
				bindService(intent, accountConnection, BIND_AUTO_CREATE);
			}
		} else {
			exiting = false;
			finish();
		}
		// Prefills the last stored logon id, if any; the password field is always cleared.
		if (!preferences.getString(logonIdKey, "").toString().equals(""))
			this.usernameInput.setText(preferences.getString(logonIdKey, ""));
		else
			this.usernameInput.setText(null);
		this.passwordInput.setText(null);
	}
}
