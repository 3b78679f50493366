/*
 * Static helpers for the user's session: they read and write the userInfo preferences (logon id,
 * nickname, login flag and encoded password) and start logins. startLoginWithCallback either opens
 * the login screen or, when the App holds a username and token, posts them to the passport login
 * and lets StoredLoginCallback handle the reply. silentLogin makes the same request without any
 * screen. updateLoginState turns a login reply into the App's logged-in flag.
 */
package com.mivaro.market.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.PassportLogin;
import com.mivaro.market.ui.activity.menu.LoginActivity;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginUtils {

	/**
	 * Counter shared across the class; resetLoginAttempts sets it back to 0.
	 */
	static int loginAttempts = 0;

	/**
	 * 获取用户展示名
	 * 
	 * @param context
	 * @return
	 */
	public static String getDisplayName(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(
				"userInfo",
				Context.MODE_PRIVATE);
		String nickName = preferences.getString(
				"nickname", "");
		String logonId = preferences.getString(
				"logonId", "");

		// The nickname wins when set; otherwise the logon id is shown, which is an empty string if
		// neither was saved.
		return TextUtils.isEmpty(nickName) ? logonId : nickName;
	}

	/**
	 * 清除用户数据
	 */
	public static void clearUserInfo() {
		Log.d("debug", "------------>delUserInfo2：");
		SharedPreferences sp = App.getInstance().getSharedPreferences(
				"userInfo",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the cleared values are stored before the method returns.
		sp.edit().clear().commit();
	}

	/**
	 * 执行登录入口调用
	 * 
	 * @param context
	 *            可使用启动Activity的Context，无需添加Intent.FLAG_ACTIVITY_NEW_TASK
	 */
	public static void startLogin(Context context, Intent intent,
			int requestCode) {
		startLoginWithCallback(context, intent, requestCode, null);

	}

	public static void startLoginWithCallback(final Context context,
			Intent intent, int requestCode, final GateCallback callback) {
		String USERNAME = App.getInstance().getUsername();
		String PASSWORD = App.getInstance().getUserToken();

		final Intent theIntent;
		// With no intent given, a plain intent for LoginActivity is built; a caller's intent is
		// used as is and receives the flag and extra added below.
		if (intent == null) {
			theIntent = new Intent();
			theIntent.setClass(context, LoginActivity.class);
		} else {
			theIntent = intent;
		}

		// 对于登录,按通常的登录栈控制
		if (!(context instanceof Activity)) {
			// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		theIntent.putExtra("extras_Greetings",
				"");

		// Missing credentials clear the cache and open the login screen. Otherwise the stored pair
		// is posted to the passport login and the reply goes to StoredLoginCallback.
		if (TextUtils.isEmpty(USERNAME) || TextUtils.isEmpty(PASSWORD)) {
			// 用户没登录，清理缓存。
			App.getInstance().clearCache();
				launchIntent(context, theIntent, requestCode);
		} else {
			RequestParams rparams = new RequestParams();
			rparams.put("jsonViewType", String.valueOf(true));
			rparams.put("username", USERNAME);
			rparams.put("password", PASSWORD);
			rparams.put("uuid", "");
			rparams.put(
					"service",
					App.authUrl + "targetUrl=" + App.appJsonUrl
							+ "search_keywords.php");
			HttpClient2 dataManager = App.getInstance().getDataManager();
			// Both theIntent and the caller's original intent, which may be null, are handed to
			// StoredLoginCallback together with the request code and callback.
			dataManager.post(App.passportUrl
					+ "ids/login", rparams, new StoredLoginCallback(callback,
					dataManager, context, requestCode, theIntent, intent));
		}

	}

	// 保存登录账号名
	public static void saveLogonId(String logonId) {
		SharedPreferences setInfo = App.getInstance().getSharedPreferences(
				"userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor setEdit = setInfo.edit();
		setEdit.putString("logonId",
				logonId);
		setEdit.commit();
	}

	// 标明当前用户是否处于登录状态
	public static void saveLoginSuccess(boolean isSuccess) {
		SharedPreferences setInfo = App.getInstance().getSharedPreferences(
				"userInfo",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor setEdit = setInfo.edit();
		// This is the flag isLoggedIn reads; it is separate from the App state set by
		// updateLoginState.
		setEdit.putBoolean("login_success",
				isSuccess);
		setEdit.commit();
	}

	// 唯一标记当前登录账号
	public static String getLogonId() {

		SharedPreferences clientInfo = App.getInstance().getSharedPreferences(
				"userInfo",
				Context.MODE_PRIVATE);
		// Returns an empty string when no logon id has been saved.
		return clientInfo.getString(
				"logonId", "");
	}

	public static void loginDefault(Context context) {
		// With an Activity context, a request code of -1 starts the login screen without expecting
		// a result.
		startLoginWithCallback(context, null, -1, null);
	}

	public static void launchIntent(Context context, Intent intent, int request) {
		// Activities use startActivityForResult so the caller gets the result under the given
		// request code; other contexts can only start it plainly.
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, request);
		} else {
			context.startActivity(intent);
		}
	}

	public static void saveLoginPassword(String password) {
		SharedPreferences sharedPreferences = App.getInstance()
				.getSharedPreferences(
						"userInfo",
						Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		try {
			// The password becomes UTF-8 bytes, is encoded by PasswordCodec, and is stored as a
			// string built from those bytes with the platform charset.
			byte[] passBytes = password.getBytes("UTF-8");
			byte[] buffer = PasswordCodec.encode(passBytes);
			String blowfish = new String(buffer);
			edit.putString(
					"login_password",
					blowfish);
			edit.commit();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public static String getLoginPassword() {
		SharedPreferences sharedPreferences = App.getInstance()
				.getSharedPreferences(
						"userInfo",
						Context.MODE_PRIVATE);
		String password = sharedPreferences.getString(
				"login_password", "");
		byte[] buffer;
		try {
			// Reverses saveLoginPassword by decoding with PasswordCodec and reading the bytes as
			// UTF-8; if that charset is refused, the stored string is returned as is.
			buffer = PasswordCodec.decode(password);
			password = new String(buffer, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return password;
	}

	public static boolean isLoggedIn() {
		SharedPreferences clientInfo = App.getInstance().getSharedPreferences(
				"userInfo",
				Context.MODE_PRIVATE);
		// False until saveLoginSuccess(true) has been written.
		return clientInfo.getBoolean(
				"login_success", false);
	}

	/**
	 * Uses the same credential check as startLoginWithCallback but never opens the login screen.
	 * The reply goes to SilentLoginCallback.
	 */
	public static void silentLogin() {

		String USERNAME = App.getInstance().getUsername();
		String PASSWORD = App.getInstance().getUserToken();

		if (TextUtils.isEmpty(USERNAME) || TextUtils.isEmpty(PASSWORD)) {
			// 用户没登录，清理缓存。
			App.getInstance().clearCache();
		} else {
			RequestParams rparams = new RequestParams();
			rparams.put("jsonViewType", String.valueOf(true));
			rparams.put("username", USERNAME);
			rparams.put("password", PASSWORD);
			rparams.put("uuid", "");
			rparams.put(
					"service",
					App.authUrl + "targetUrl=" + App.appJsonUrl
							+ "search_keywords.php");
			HttpClient2 dataManager = App.getInstance().getDataManager();
			dataManager.post(App.passportUrl
					+ "ids/login", rparams, new SilentLoginCallback(dataManager));
		}
	}

	// 根据登录接口的返回更新登录状态
	static void updateLoginState(String response) {
		try {
			JSONObject object = new JSONObject(response);
			// A reply that is not valid JSON is only logged and leaves the logged-in state
			// unchanged.
			if (new PassportLogin(object).isSuccess()) {
				App.getInstance().setLoggedIn(true);
			} else {
				App.getInstance().setLoggedIn(false);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	static int resetLoginAttempts() {
		loginAttempts = 0;
		return 0;
	}

}
