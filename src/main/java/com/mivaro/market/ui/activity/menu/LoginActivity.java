/*
 * Signs the user in. onClickView validates the account, the password and the captcha when it is
 * shown, then posts them with a random UUID to the passport login endpoint, and
 * LoginRequestCallback passes the reply to handleLoginResponse. On success the credentials and the
 * logged-in flag go to App, cookies are synced, a local "action_login_success" broadcast is sent
 * and pending downloads may resume. The screen then either finishes or first runs
 * SignInManager.checkSignIn. On failure the captcha row is reloaded or hidden and the error is
 * shown. After a successful login, onDestroy opens follow-up screens named in the intent extras.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.handler.ErrorToastHandler;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.PassportLogin;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.dialoag.LoadingDialog;
import com.mivaro.market.util.ApkUtils;
import com.mivaro.market.util.SignInManager;
import com.mivaro.market.util.ToastUtils;

import java.util.Date;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends FinalFragmentActivity implements
		TopBarCallBack {
	/**
	 * Created once per onCreate. The same value goes into the captcha image URL and the login
	 * request, which ties the typed code to the image that was shown.
	 */
	private UUID deviceUuid;
	@ViewInject(id = R.id.tv_hint_state)
	TextView stateText;
	@ViewInject(id = R.id.iv_account_selected_mark)
	ImageView accountMarkImage;
	@ViewInject(id = R.id.iv_password_selected_mark)
	ImageView passwordMarkImage;
	@ViewInject(id = R.id.iv_account_selected)
	ImageView accountSelectedImage;
	@ViewInject(id = R.id.iv_password_selected)
	ImageView passwordSelectedImage;
	@ViewInject(id = R.id.et_account)
	EditText accountEdit;
	@ViewInject(id = R.id.et_password)
	EditText passwordEdit;
	@ViewInject(id = R.id.btn_login)
	Button loginButton;
	@ViewInject(id = R.id.layout_account)
	private LinearLayout accountLayout;
	@ViewInject(id = R.id.layout_password)
	private LinearLayout passwordLayout;

	@ViewInject(id = R.id.et_verify)
	EditText verifyEdit;

	@ViewInject(id = R.id.tv_go_register)
	private TextView registerText;
	@ViewInject(id = R.id.ScrollView_login)
	ScrollView scrollView;
	LoadingDialog loadingDialog;
	private String action;
	LocalBroadcastManager broadcastManager;

	@ViewInject(id = R.id.button_del_password)
	Button deletePasswordButton;
	@ViewInject(id = R.id.button_change_password_type)
	private Button changePasswordTypeButton;

	Context context;
	SignInManager accountStore;
	String username;
	String password;
	HttpClient2 httpClient;
	private Handler handler = new ErrorToastHandler(this);
	boolean hasDownloadDesire = false;
	/**
	 * Mirrors the value given to setResult, so onDestroy can tell whether login succeeded.
	 */
	int resultCode = 0;
	/**
	 * Read by handleLoginResponse. When true, a successful login runs the SignInManager check and
	 * leaves the dialog open; when false, the screen finishes at once. Nothing in this class
	 * changes it from true.
	 */
	boolean showVerifyOnFail = true;

	@ViewInject(id = R.id.layout_verify)
	LinearLayout verifyLayout;

	private ImageLoader verifyCodeLoader;
	Handler delayHandler = new Handler();
	private Class<?> frameClass;
	private Class<?> lastClass;

	/**
	 * finish leads to onDestroy, which starts any follow-up screens because resultCode is
	 * RESULT_OK by then.
	 */
	final void onLoginSuccess() {
		Toast.makeText(context, "登陆成功!", Toast.LENGTH_LONG).show();
		loadingDialog.dismiss();
		finish();
	}

	// Handles the passport login response; the dialog stays open while the sign-in step runs.
	static void handleLoginResponse(LoginActivity activity, String response) {
		// Set when checkSignIn takes over the loading dialog, so the dismiss at the end is skipped
		// and the sign-in callback is left to close it.
		boolean signingIn = false;
		try {
			JSONObject object = new JSONObject(response);
			PassportLogin login = new PassportLogin(object);
			if (login.isSuccess()) {
				// Runs LoginRunnable 30 s (30000 ms) later.
				activity.delayHandler.postDelayed(new LoginRunnable(activity), 30000L);
				App.getInstance().setUsername(activity.username);
				App.getInstance().setPassword(activity.password);
				App.getInstance().setLoggedIn(true);
				activity.httpClient.syncCookies();
				activity.setResult(RESULT_OK);
				activity.resultCode = RESULT_OK;
				activity.broadcastManager.sendBroadcast(new Intent("action_login_success"));
				if (activity.hasDownloadDesire) {
					// Resumes queued requests only when the intent said this login came from a
					// download attempt.
					App.getHttpClient().resumePending();
				}
				if (!activity.showVerifyOnFail) {
					activity.onLoginSuccess();
				} else {
					signingIn = true;
					activity.accountStore.checkSignIn(new LoginCallback(activity));
				}
			} else {
				if (login.isNeedVerifyCode()) {
					// When the server asks for a captcha, a new image is loaded and the verify row
					// is shown. Otherwise the row is hidden, so the next attempt sends no
					// verifyCode.
					activity.refreshVerifyCode();
				} else {
					activity.verifyLayout.setVisibility(View.GONE);
				}
				String message = activity.getResources().getString(login.getErrorMessage());
				// For the two badPassword codes, the message resource is used as a format string
				// filled with getRemainTimes(); every other code shows the resource text
				// unchanged.
				String hint = login.getErrorCode().equals("badPassword.msg1")
						|| login.getErrorCode().equals("badPassword.msg2")
						? String.format(activity.getResources().getString(login.getErrorMessage()),
						Integer.valueOf(login.getRemainTimes())) : message;
				activity.stateText.setText(hint);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Also reached after a JSONException, so an unparsable reply still closes the dialog.
		if (!signingIn && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	final void refreshVerifyCode() {
		// Clears the old typed code before the new image arrives.
		verifyEdit.setText("");
		verifyLayout.setVisibility(View.VISIBLE);
		verifyCodeLoader = ImageLoader.getInstance(context);
		// The millisecond timestamp after "yys=" makes each request URL different, so every call
		// asks for a fresh image. Parameters are joined with "&&" as written.
		verifyCodeLoader.loadImage(App.imageCodeUrl + "uuid=" + deviceUuid.toString() + "&&yys="
				+ new Date().getTime(), verifyImage, new CaptchaCallback(this));
	}

	@ViewInject(id = R.id.verify_image)
	private ImageView verifyImage;

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(this.getString(R.string.login_login));
	}

	@Override
	public final void onTitleClick() {
	};

	private Handler clearMessageHandler = new LoginHandler(this);

	private String greetings;

	View.OnClickListener clickListener = new LoginClickListener(this);

	public void onClickView(View v) {
		// The account, password and verify fields are read before the switch, for every clicked
		// view.
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
		String account = accountEdit.getEditableText().toString();
		String password = passwordEdit.getEditableText().toString();
		String verify = verifyEdit.getEditableText().toString();
		switch (v.getId()) {
		case R.id.button_del_password:
			deletePasswordButton.setVisibility(View.GONE);
			passwordEdit.setText("");
			break;
		case R.id.button_change_password_type:
			int inputType = passwordEdit.getInputType();
			// Compares the whole input type with the bare visible-password variation, which is
			// exactly what the else branch sets. onCreate sets password|text, so the first tap
			// takes the else branch and reveals the password.
			if (inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				// 明文改密文
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
						| InputType.TYPE_CLASS_TEXT);
				changePasswordTypeButton
						.setBackgroundResource(R.drawable.icon_password_hidden);
			} else {
				// 密文改明文
				passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				changePasswordTypeButton
						.setBackgroundResource(R.drawable.icon_password_show);
			}
			break;
		case R.id.verify_image:
			refreshVerifyCode();
			break;
		case R.id.tv_go_register:
			Intent intent = new Intent(this, RegisterActivity.class);
			this.startActivity(intent);
			break;
		case R.id.btn_login:
			// Checks run in order. Each failure shows a hint and posts message 1 to
			// clearMessageHandler after 3000 ms (3 s).
			if (TextUtils.isEmpty(account)) {
				accountLayout.startAnimation(animation);
				stateText.setText("请输入手机号！");
				clearMessageHandler.sendEmptyMessageDelayed(1, 3000);
			} else if (TextUtils.isEmpty(password)) {
				passwordLayout.startAnimation(animation);
				stateText.setText("请输入密码！");
				clearMessageHandler.sendEmptyMessageDelayed(1, 3000);
			} else if (!ApkUtils.isValidAccount(account)) {
				stateText.setText("请输入正确的帐号！");
				clearMessageHandler.sendEmptyMessageDelayed(1, 3000);
			} else if (verifyLayout.getVisibility() == View.VISIBLE
					&& TextUtils.isEmpty(verify)) {
				verifyLayout.startAnimation(animation);
				stateText.setText("请输入验证码！");
				clearMessageHandler.sendEmptyMessageDelayed(1, 3000);
			} else {
				// Kept in fields because handleLoginResponse stores them in App only after the
				// server accepts the login.
				this.password = password;
				this.username = account;
				// A new dialog is made for each attempt; handleLoginResponse, or the sign-in
				// callback, dismisses it.
				loadingDialog = new LoadingDialog(this);

				loadingDialog.setTitleText(getString(R.string.login_login));
				loadingDialog.setMessageText(getString(R.string.login_exit_notic));
				loadingDialog.show();
				RequestParams params = new RequestParams();
				params.put("jsonViewType", String.valueOf(true));
				params.put("username", this.username);
				params.put("password", password);
				params.put("uuid", deviceUuid.toString());
				// verifyCode is sent only while the captcha row is visible, matching the check
				// above.
				if (verifyLayout.getVisibility() == View.VISIBLE) {
					params.put("verifyCode", verify);
				}
				params.put("service", App.authUrl + "targetUrl=" + App.appJsonUrl
						+ "search_keywords.php");

				httpClient.post(App.passportUrl + "ids/login", params,
						new LoginRequestCallback(this));

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		context = this;
		httpClient = App.getInstance().getDataManager();
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// The logged-in flag is cleared on entry and is set again only by a successful response.
		App.getInstance().setLoggedIn(false);
		accountStore = new SignInManager(context);

		action = this.getIntent().getAction();
		deviceUuid = UUID.randomUUID();

		hasDownloadDesire = getIntent().getBooleanExtra("has_download_desire",
				false);
		frameClass = (Class<?>) this.getIntent().getSerializableExtra(
				"frem_class");
		lastClass = (Class<?>) this.getIntent().getSerializableExtra(
				"last_words");
		greetings = this.getIntent().getStringExtra("extras_Greetings");
		if (!TextUtils.isEmpty(greetings)) {
			ToastUtils.showToast(greetings);
		}
		passwordEdit.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
				| InputType.TYPE_CLASS_TEXT);
		registerText.setOnClickListener(clickListener);

		verifyImage.setOnClickListener(clickListener);

		deletePasswordButton.setOnClickListener(clickListener);
		changePasswordTypeButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		accountEdit.setOnClickListener(clickListener);
		verifyEdit.setOnClickListener(clickListener);
		passwordEdit.setOnClickListener(clickListener);

		accountEdit
				.setOnFocusChangeListener(new AccountFocusListener2(this));
		passwordEdit
				.setOnFocusChangeListener(new PasswordFocusListener2(this));
		verifyEdit.setOnFocusChangeListener(new ScrollFocusListener(this));
		accountEdit.setOnEditorActionListener(new AccountEditorActionListener(
				this));
		passwordEdit
				.setOnEditorActionListener(new PasswordEditorActionListener(
						this));
		passwordEdit.addTextChangedListener(new LoginInputWatcher(this));
		accountEdit.addTextChangedListener(new LoginInputLogWatcher(this));
	}

	@Override
	protected void onDestroy() {
		// After a success, MyPackagesActivity is reopened when it was passed as "frem_class", and
		// any "last_words" class is also started, so both can open.
		if (resultCode == RESULT_OK && frameClass != null
				&& frameClass.equals(MyPackagesActivity.class)) {
			startActivity(new Intent(this, frameClass));
		}
		if (resultCode == RESULT_OK && lastClass != null) {
			startActivity(new Intent(this, lastClass));
		}
		// Pending requests are cleared on every exit; on success, resumePending has already run by
		// then.
		App.getHttpClient().clearPendingRequest();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String action = intent.getAction();
		// RegisterActivity reuses this activity with its own simple class name as the action to
		// report a finished registration.
		if (action != null
				&& RegisterActivity.class.getSimpleName().equals(action)) {
			stateText.setText("注册成功，请登录！");
		}
	}

}
