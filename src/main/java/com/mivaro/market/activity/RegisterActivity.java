/*
 * Finishes account registration with a phone verification code. onCreate reads the username and
 * password from the intent, records the entry time in the "castgetactivation" preferences and
 * immediately starts a RegisterCodeThread. The code button starts another RegisterCodeThread
 * unless this username has exceeded three failures, and the register button checks the typed code
 * before handing off to handler9 with message 0. Server replies arrive through
 * dealWithRequestResult, which stores the JSON text in result9 and signals handler9 with message
 * 1; the two static helpers add the encrypted code or resend action as the "encryptMT" request
 * parameter.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.market.R;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.http.RequestParam;
import com.mivaro.market.json.bean.StateBean;
import com.mivaro.market.json.bean.UserBean;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.EncryptUtil;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;

import java.net.URLDecoder;
import java.util.List;

import org.json.JSONObject;

/**
 * 注册
 */

public class RegisterActivity extends BaseActivity implements View.OnClickListener,
        SNRequestObserver {
	private EditText		registeredGraphicCode;
	private String			username;
	Button					registeredGraphicCodeButton;
	private Button			registeredButton;
	private TitleBar		titleBar;
	private TipView			registeredDialog;
	LoadingDialog			registeredLoadingDialog;
	private SharedPreferences userPreferences;
	SharedPreferences.Editor userPreferencesEditor;
	private SharedPreferences codePreferences;
	SharedPreferences.Editor codePreferencesEditor;
	private SharedPreferences castgetactivation;		// 存放时间
	private SharedPreferences.Editor castgetactivationEditor;
	protected String			result9			= "";
	UserBean					userBean		= null;
	StateBean					stateBean		= null;
	private String				userInfoName	= "userInfo";
	private final String		userIdKey		= "userId";
	private final String		passwordKey		= "logonPassword";
	private final String		userNameKey		= "logonId";
	private final String		nicknameKey		= "nickname";
	private final String		castgetactivationKey	= "castgetactivation";
	private String				lasttimeKey		= "lasttime";
	private String				registeredPassword;
	private View				linear;
	TextView					errorTipTextView;
	/**
	 * Millisecond timestamp saved under lasttimeKey on entry and on each code request.
	 */
	private long				time;
	private RegisterCodeThread	registerCodeThread;
	private Intent				intent;
	String						veriftCodeString;
	String						userId;
	String						nickname;
	int							countdown		= 0;
	private String				codeNumKey		= "codeNum";
	private final String		GET_CODE		= "getCoede";
	private final String		REGISTED_CODE	= "registCode";
	LoginCallback				request			= new LoginCallback(this);
	protected Handler			handler9		= new RegisterHandler(this);
	SNRequestObserver			requestObserver	= new VerifyCodeObserver(this);
	Handler						errorHandler	= new ErrorTipHandler(this);

	// 把验证码加密后加入请求参数
	static void addVerifyCodeParams(RegisterActivity activity, List list) {
		// Encrypts "cellPhoneOfValidateCode=" plus the last read code with fixed key and IV
		// strings, then URL-decodes the encoded result before adding it; on any exception the
		// trace is printed and no parameter is added.
		StringBuffer buffer = new StringBuffer();
		buffer.append("cellPhoneOfValidateCode=").append(activity.veriftCodeString);
		String data = buffer.toString();
		try {
			byte[] bytes = data.getBytes();
			Log.d("input", bytes.toString());
			String encrypted = EncryptUtil.encodeToString(EncryptUtil.encrypt(bytes, "ENCRYPT_KEY_PLACEHOLDER",
			        "ENCRYPT_IV_PLACEHOLDER".getBytes()));
			list.add(new RequestParam("encryptMT", URLDecoder.decode(encrypted), "UTF-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	// 把重发验证码的请求加密后加入请求参数
	static void addResendCodeParams(List list) {
		// Same encryption path as addVerifyCodeParams but for the fixed resend action text, whose
		// leading ampersand is part of what gets encrypted.
		String data = new StringBuffer().append("&actionType=reSendVerifyCode").toString();
		Log.d("dataStr", data);
		try {
			byte[] bytes = data.getBytes();
			Log.d("input", bytes.toString());
			String encrypted = EncryptUtil.encodeToString(EncryptUtil.encrypt(bytes, "ENCRYPT_KEY_PLACEHOLDER",
			        "ENCRYPT_IV_PLACEHOLDER".getBytes()));
			list.add(new RequestParam("encryptMT", URLDecoder.decode(encrypted), "UTF-8"));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	@Override
	protected final void handleMessage(Message msg) {
	}

	@Override
	public void dealWithRequestResult(JSONObject result, int id) {
		// result9 is set before the message is sent, so a handler reading it on message 1 sees
		// this reply.
		result9 = result.toString();
		handler9.sendEmptyMessage(1);
	}

	 @Override 
	public void onClick(View v) {
		switch (v.getId()) { 
			case R.id.graphic_code_button:// 获取验证码
				InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm1.hideSoftInputFromWindow(registeredGraphicCodeButton.getWindowToken(), 0);
				// 检测是否失败超过3次
				if (AppUtils.getSavedUsername(RegisterActivity.this).equals(username) && AppUtils.getFailCount(RegisterActivity.this, 1) > 3) {
					// Blocking needs both the saved username to match this screen's username and a
					// type 1 fail count above 3: a count of 3 still requests, 4 shows the limit
					// tip, and errorHandler gets message 1 after 3000 ms.
					errorTipTextView.setText(getString(R.string.register_out_three));
					errorHandler.sendEmptyMessageDelayed(1, 3000);
				} else {
					// 发送请求获取验证码
					veriftCodeString = registeredGraphicCode.getText().toString();
					// veriftCodeString is captured first because addVerifyCodeParams reads it from
					// the activity; the request time is stored before the thread starts.
					time = System.currentTimeMillis();
					castgetactivationEditor.putLong(lasttimeKey, time);
					castgetactivationEditor.commit();
					registeredLoadingDialog = new LoadingDialog(this);
					registerCodeThread = new RegisterCodeThread(this);
					registerCodeThread.start();
					handler9.sendEmptyMessage(10);
				}
				break;
            case R.id.registered_btn:// 注册
				InputMethodManager imm2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm2.hideSoftInputFromWindow(registeredButton.getWindowToken(), 0);
				((BaseApplication) getApplication()).setUserInfo(null);
				// The application's user info is cleared on every register press, even when the
				// code is then rejected as empty.
				veriftCodeString = registeredGraphicCode.getText().toString();
				final Animation animation = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.shake);

				// Only an empty code is rejected locally; the field shakes and the tip shows, with
				// errorHandler given message 1 after 3000 ms.
				if ("".equals(veriftCodeString)) {
					findViewById(R.id.registered_graphic_code).startAnimation(animation);
					errorTipTextView.setText("验证码不为空");
					errorHandler.sendEmptyMessageDelayed(1, 3000);
				} else {
					// The dialog is only configured here, not shown; handler9 receives message 0
					// to continue the registration.
					registeredLoadingDialog = new LoadingDialog(this);
					registeredLoadingDialog.setTitleText(getString(R.string.register_register));
					registeredLoadingDialog.setBodyText(getString(R.string.register_dialog_body));
					registeredLoadingDialog.setCanceledOnTouchOutside(false);
					handler9.sendEmptyMessage(0);
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registered);
		// 设置标题栏
		titleBar = new TitleBar(RegisterActivity.this, R.drawable.icon_login, "注册");
		titleBar.initViews();
		titleBar.setBackButtonBackground(R.drawable.btn_back_bg);
		titleBar.setHandler(handler9);
		titleBar.show();
		intent = getIntent();
		// A null username never equals the saved name in onClick, so the failure limit then does
		// not apply.
		registeredPassword = intent.getStringExtra("password");
		username = intent.getStringExtra("username");
		registeredGraphicCode = (EditText) findViewById(R.id.registered_graphic_code);
		errorTipTextView = (TextView) findViewById(R.id.error_text);

		// intent was already dereferenced above, so this check always passes and the waiting tip
		// shows on every entry, with errorHandler given message 1 after 3000 ms.
		if (null != intent) {
			errorTipTextView.setText(getString(R.string.dialog_notice_waite_service));
			errorHandler.sendEmptyMessageDelayed(1, 3000);
		}

		linear = findViewById(R.id.linear);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) linear.getLayoutParams();
		layoutParams.height = AppUtils.getScaledSize(90, 1);

		registeredGraphicCodeButton = (Button) findViewById(R.id.graphic_code_button);
		registeredGraphicCodeButton.setOnClickListener(this);

		registeredButton = (Button) findViewById(R.id.registered_btn);
		registeredButton.setOnClickListener(this);

		userPreferences = getSharedPreferences(userInfoName, 0);
		userPreferencesEditor = userPreferences.edit();

		registeredDialog = new TipView(RegisterActivity.this);

		codePreferences = getSharedPreferences(codeNumKey, 0);
		codePreferencesEditor = codePreferences.edit();

		// castgetactivation holds the lasttime timestamp written just below; all three preference
		// files are opened with mode 0 (private).
		castgetactivation = getSharedPreferences(castgetactivationKey, 0);
		castgetactivationEditor = castgetactivation.edit();
		// 设置进入时间
		time = System.currentTimeMillis();
		castgetactivationEditor.putLong(lasttimeKey, time);
		castgetactivationEditor.commit();
		// A code request starts as soon as the screen opens, without any tap.
		registerCodeThread = new RegisterCodeThread(this);
		registerCodeThread.start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// titleBar.receiver is unregistered without a check, so onDestroy relies on onCreate
		// having built titleBar.
		unregisterReceiver(titleBar.receiver);
		if (registeredDialog != null) {
			registeredDialog.close();
		}
	}
}
