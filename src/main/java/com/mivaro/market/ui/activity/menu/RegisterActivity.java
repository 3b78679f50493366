/*
 * Registration screen that checks a phone number and a twice-entered password before requesting an
 * SMS code or submitting the registration. Each check shakes the failing field and writes a
 * message to promptText. Callers chain the checks with &&, so only the first failure is reported.
 * The two network steps run as PhoneVerifyRequestTask and AuthCodeRequestTask, both given this
 * activity, and only after NetworkUtil reports a connection. onCreate attaches focus listeners,
 * one ErrorClearingWatcher per field, and the shake animation the checks use.
 */
package com.mivaro.market.ui.activity.menu;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.dialoag.LoadingDialog;
import com.mivaro.market.util.NetworkUtil;

import java.util.regex.Pattern;

/**
 * 注册界面
 * 
 */
public class RegisterActivity extends FinalFragmentActivity implements
		View.OnClickListener, TopBarCallBack {
	ImageView usernameIcon;
	EditText usernameEdit;
	ImageView passwordIcon;
	EditText passwordEdit;
	private Button passwordToggle;
	private EditText password2Edit;
	private Button password2Toggle;
	EditText verifyEdit;
	TextView verifyButton;
	TextView promptText;
	private Button registerButton;
	private Animation shakeAnimation;
	LoadingDialog loadingDialog;
	SmsCountdownTimer requestHelper;

	/**
	 * Rules, in order: not empty; 6 to 20 characters after trimming; not all digits and not all
	 * letters; equal to the trimmed first password. Examples: "123456" and "abcdef" fail the third
	 * rule, while "abc123" passes if the first field holds the same text.
	 */
	private boolean checkPasswordConfirm() {
		boolean result = false;
		String password = passwordEdit.getEditableText().toString().trim();
		String password2 = password2Edit.getEditableText().toString().trim();

		if (TextUtils.isEmpty(password2)) {
			password2Edit.startAnimation(shakeAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("请再次输入密码！");
		} else if (password2.length() > 20 || password2.length() < 6) {
			password2Edit.startAnimation(shakeAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("密码长度必须为6-20个字符！");
		} else {
			String pattern1 = "^[0-9]*$";
			String pattern2 = "^[A-Za-z]+$";
			if (Pattern.compile(pattern1).matcher(password2).find()
					|| Pattern.compile(pattern2).matcher(password2).find()) {
				password2Edit.startAnimation(shakeAnimation);
				promptText.setVisibility(View.VISIBLE);
				promptText.setText("不能为纯粹的数字、字母或者符号！");
			} else if (!password2.equals(password)) {
				password2Edit.startAnimation(shakeAnimation);
				promptText.setVisibility(View.VISIBLE);
				promptText.setText("您两次输入的密码不一致！");
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Same rules as checkPasswordConfirm except the equality test. Both fields are trimmed, so
	 * surrounding spaces never count toward the 6 to 20 length.
	 */
	private boolean checkPassword() {
		boolean result = false;
		String password = passwordEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			passwordEdit.startAnimation(shakeAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("请输入密码！");
		} else if (password.length() > 20 || password.length() < 6) {
			passwordEdit.startAnimation(shakeAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("密码长度必须为6-20个字符！");
		} else {
			String pattern1 = "^[0-9]*$";
			String pattern2 = "^[A-Za-z]+$";
			if (Pattern.compile(pattern1).matcher(password).find()
					|| Pattern.compile(pattern2).matcher(password).find()) {
				passwordEdit.startAnimation(shakeAnimation);
				promptText.setVisibility(View.VISIBLE);
				promptText.setText("不能为纯粹的数字、字母或者符号！");
			} else {
				result = true;
			}
		}

		return result;
	}

	/**
	 * Accepts exactly 11 digits starting with 1, whose second digit is 3, 5, 8, 4 or 7. matches()
	 * requires the whole trimmed text to fit, so "13812345678" passes while "12812345678" or any
	 * 12-digit number fails.
	 */
	private boolean checkPhone() {
		boolean result = false;
		String phone = usernameEdit.getEditableText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			usernameEdit.startAnimation(shakeAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("请输入手机号码！");
		} else if (!Pattern.compile(
				"1[35847][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9][0-9]")
				.matcher(phone).matches()) {
			usernameEdit.startAnimation(shakeAnimation);
			promptText.setVisibility(View.VISIBLE);
			promptText.setText("请输入正确的手机号码！");
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(getString(R.string.btn_regisit_str));
	}

	@Override
	public final void onTitleClick() {
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.bt_register_password_type: {
			// onCreate sets TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD, so the first tap takes
			// the else branch and shows the text. That branch stores the bare visible-password
			// variation, which is exactly what this equality test looks for, so the next tap hides
			// the text again.
			if (passwordEdit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				passwordToggle
						.setBackgroundResource(R.drawable.icon_password_hidden);
			} else {
				passwordEdit
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				passwordToggle
						.setBackgroundResource(R.drawable.icon_password_show);
			}
			break;
		}
		case R.id.bt_register_password2_type: {
			// Same show/hide toggle for the confirmation field and its button.
			if (password2Edit.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				password2Edit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
				password2Toggle
						.setBackgroundResource(R.drawable.icon_password_hidden);
			} else {
				password2Edit
						.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				password2Toggle
						.setBackgroundResource(R.drawable.icon_password_show);
			}
			break;
		}
		case R.id.tv_register_verify: {
			// All three checks must pass before a code is requested. && stops at the first
			// failure, so only one message is shown.
			if (checkPhone() && checkPassword() && checkPasswordConfirm()) {
				// 获取短信验证码
				if (NetworkUtil.isNetworkAvailable(this)) {
					new PhoneVerifyRequestTask(this, (byte) 0).execute();
				} else {
					Toast.makeText(this, "网络不可用，请检查网络", Toast.LENGTH_LONG)
							.show();
				}
			}
			break;
		}
		case R.id.bt_register: {
			if (checkPhone() && checkPassword() && checkPasswordConfirm()) {
				boolean hasVerify = true;

				// 校验码为空
				String checkcode = verifyEdit.getEditableText().toString()
						.trim();
				// Only emptiness is checked here. An empty code shakes the field and blocks the
				// request.
				if (TextUtils.isEmpty(checkcode)) {
					verifyEdit.startAnimation(shakeAnimation);
					promptText.setVisibility(View.VISIBLE);
					promptText.setText("请输入校验码！");
					hasVerify = false;
				}

				// This network check uses the application context, whereas the SMS branch passes
				// the activity.
				if (hasVerify) {
					// 发送注册请求
					if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
						new AuthCodeRequestTask(this, (byte) 0).execute();
					} else {
						Toast.makeText(this, "网络不可用，请检查网络",
								Toast.LENGTH_LONG).show();
					}
				}
			}
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_regisit);

		usernameIcon = (ImageView) findViewById(R.id.iv_register_username);
		usernameEdit = (EditText) findViewById(R.id.et_register_username);

		passwordIcon = (ImageView) findViewById(R.id.iv_register_password);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		// Both password fields start hidden. The toggle handlers in onClick depend on this
		// starting input type.
		passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordToggle = (Button) findViewById(R.id.bt_register_password_type);

		password2Edit = (EditText) findViewById(R.id.et_register_password2);
		password2Edit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		password2Toggle = (Button) findViewById(R.id.bt_register_password2_type);

		verifyEdit = (EditText) findViewById(R.id.et_register_verify);
		verifyButton = (TextView) findViewById(R.id.tv_register_verify);

		promptText = (TextView) findViewById(R.id.tv_register_prompt);

		registerButton = (Button) findViewById(R.id.bt_register);

		verifyButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		passwordToggle.setOnClickListener(this);
		password2Toggle.setOnClickListener(this);

		// Each field gets its own focus listener class, and every listener receives this activity.
		usernameEdit.setOnFocusChangeListener(new AccountFocusListener(this));
		passwordEdit.setOnFocusChangeListener(new PasswordFocusListener(this));
		password2Edit.setOnFocusChangeListener(new ClearFocusIconsListener(
				this));
		verifyEdit.setOnFocusChangeListener(new ResetFocusIconsListener(this));

		// Each field gets a separate watcher, built with this activity and the same flag byte.
		usernameEdit.addTextChangedListener(new ErrorClearingWatcher(this, (byte) 0));
		passwordEdit.addTextChangedListener(new ErrorClearingWatcher(this, (byte) 0));
		password2Edit.addTextChangedListener(new ErrorClearingWatcher(this, (byte) 0));
		verifyEdit.addTextChangedListener(new ErrorClearingWatcher(this, (byte) 0));

		// Moves the view 10 px right and back. CycleInterpolator(7) repeats the motion seven times
		// within the 1000 ms. It must exist before any check runs, since every failure branch
		// starts it.
		shakeAnimation = new TranslateAnimation(0.0F, 10.0F, 0.0F, 0.0F);
		shakeAnimation.setDuration(1000L);
		shakeAnimation.setInterpolator(new CycleInterpolator(7.0F));
	}

}
