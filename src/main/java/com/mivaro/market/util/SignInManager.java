/*
 * Handles daily sign-in against three server endpoints: signIn posts the sign-in, checkSignIn asks
 * whether the user signed in today, and refreshSignStatus fetches the status. Replies come back
 * through SignInRequestCallback, SignInCheckCallback and SignInStatusCallback. These call back
 * into this object to record results in the CONFIG preferences and to notify the optional
 * SignInListener. The static helpers switch the sliding menu between its sign-in and signed-in
 * views.
 */
package com.mivaro.market.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestCallback;
import com.mivaro.market.core.model.SigninModel;
import com.mivaro.market.ui.activity.menu.LoginActivity;
import com.mivaro.market.ui.slidingmenu.SlidingMenu;

import java.lang.reflect.Type;

public final class SignInManager {
	Context context;
	private static final String signInUrl = App.appJsonUrl
			+ "index.php?route=sales/sign/index&plat=0";
	private static final String statusUrl = App.appJsonUrl
			+ "index.php?route=sales/sign/getStatus";
	private static final String checkUrl = App.appJsonUrl
			+ "index.php?route=sales/sign/check";
	private HttpClient2 httpClient;
	SignInListener listener;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	/*
	 * 显示已签到
	 */
	public static void showSignedIn(SlidingMenu sml_menu) {
		View loginCheck = sml_menu.findViewById(R.id.login_signin);
		TextView loginPass = (TextView) sml_menu
				.findViewById(R.id.login_signed_in);
		loginCheck.setVisibility(View.GONE);
		loginPass.setVisibility(View.VISIBLE);
	}

	public static void showSignIn(SlidingMenu sml_menu) {
		View loginCheck = sml_menu.findViewById(R.id.login_signin);
		TextView loginPass = (TextView) sml_menu
				.findViewById(R.id.login_signed_in);
		loginCheck.setVisibility(View.VISIBLE);
		loginPass.setVisibility(View.GONE);
	}

	/**
	 * 解析签到结果并做出执行
	 */
	String parseSignResult(String content) {
		// result starts as the literal unkown, which is what the listener receives if the reply
		// cannot be parsed.
		String result = "unkown";
		String toast = "";
		try {
			Gson gson = new Gson();
			Type type = new SigninModelType(this).getType();
			SigninModel signInModel = gson.fromJson(content, type);
			SigninModel.Data data = signInModel.getData();
			toast = data.getSign_tip();
			// A non-empty sign_tip counts as success; otherwise the error code becomes the result
			// and the error message becomes the toast.
			if (!TextUtils.isEmpty(toast)) {
				recordSignInSuccess();
				result = "success";
			} else {
				result = data.getError_code();
				toast = data.getError_msg();

				try {
					// Code 1003 opens the login screen and 1016 is recorded as a sign-in, yet both
					// still reach the listener through onError with that code.
					if ("1003".equals(result)) {
						gotoLogin();
					} else if ("1016".equals(result)) {
						recordSignInSuccess();
					} else if ("1001".equals(result)) {
						// 1001、1008 不做额外处理
					} else if ("1008".equals(result)) {
					}
				} catch (Exception e) {
				}
			}
		} catch (Exception e) {
			toast = "";
		}

		if (!TextUtils.isEmpty(toast)) {
			ToastUtils.showToast(toast);
		}

		// The listener is told once per parse, and onSuccess is called only for the literal
		// success result.
		if ("success".equals(result)) {
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			if (listener != null) {
				listener.onError(result);
			}
		}
		return result;
	}

	public SignInManager(Context context) {
		this.context = context;
		this.httpClient = App.getInstance().getDataManager();
		prefs = context.getSharedPreferences("CONFIG", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	/**
	 * 签到状态
	 */
	public boolean getSignStatus() {
		// Defaults to true when no status has been saved.
		return prefs.getBoolean("signin_status", true);
	}

	/**
	 * 当天未同步过时，向服务端同步签到状态
	 */
	public void refreshSignStatus() {
		long now = System.currentTimeMillis();
		long lastTime = prefs.getLong("signin_status_last_success_time", 0);
		// The request is skipped when CommonUtils.isSameDay finds a status already saved on the
		// same day as now; a failed request saves nothing, so the next call tries again.
		if (!CommonUtils.isSameDay(lastTime, now, 0)) {
			httpClient.get(statusUrl, new SignInStatusCallback(this));
		}
	}

	public void recordUndottedTime() {
		editor.putLong("signin_last_undotted_time", System.currentTimeMillis());
		editor.commit();
	}

	public long getLastUndottedTime() {
		return prefs.getLong("signin_last_undotted_time", 0);
	}

	/**
	 * The key includes the username, so each account keeps its own last sign-in time and
	 * isSignedInToday checks only the current user.
	 */
	final void recordSignInSuccess() {
		editor.putLong("signin_last_success_time:" + App.getUsername(),
				System.currentTimeMillis());
		editor.commit();
	}

	public boolean isSignedInToday() {
		long lastTime = prefs.getLong("signin_last_success_time:"
				+ App.getUsername(), 0);
		return CommonUtils.isSameDay(lastTime, System.currentTimeMillis(), 0);
	}

	public void signIn() {
		httpClient.get(signInUrl, new SignInRequestCallback(this));
	}

	public void checkSignIn(RequestCallback<String> callback) {
		httpClient.get(checkUrl, new SignInCheckCallback(this, callback));
	}

	public void checkSignInQuietly() {
		checkSignIn(null);
	}

	public void gotoLogin() {
		// Login starts only from an Activity, with its result returned under request code 21;
		// other contexts do nothing.
		if (context != null && context instanceof Activity) {
			Intent intent = new Intent(context, LoginActivity.class);
			LoginUtils.startLogin(context, intent, 21);
		}
	}

	public void setListener(SignInListener listener) {
		this.listener = listener;
	}

	public final void saveSignStatus(boolean signed, long signedDate) {
		editor.putBoolean("signin_status", signed);
		editor.putLong("signin_status_last_success_time", signedDate);
		editor.commit();
	}
}
