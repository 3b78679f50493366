/*
 * Collects a feedback text and a contact entry, validates them and hands submission to a
 * FeedbackHandler through handler3. onClick collapses repeated newlines and checks that both
 * fields are filled and that the contact is a mobile number, QQ number or email address. It then
 * shows a loading dialog that ignores outside touches and sends message 0. onRequestResult stores
 * the response text and headers, then posts 1, 3, 8 or 9 to handler3 according to the result code.
 * The static savedAdvise and savedContent fields carry the inputs across instances: onClick and
 * onDestroy write them and onCreate reads them back.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.market.R;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.json.bean.ResultBean;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;

import java.util.List;
import java.util.Map;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener,
		HttpCallback {
	EditText contentInput;
	EditText adviseInput;
	private Button submitButton;
	Context context;
	/**
	 * 用于存储没有提交时输入框的内容
	 */
	static String savedAdvise;
	/**
	 * Static, so both drafts outlive this activity instance and are shared by every instance.
	 */
	static String savedContent;

	/**
	 * Set from each request result before handler3 is messaged, so the handling of that message
	 * can read it.
	 */
	protected String responseMessage = "";

	protected Map<String, List<String>> responseHeaders;

	ResultBean result;

	LoadingDialog progressDialog;
	/**
	 * Created during field initialisation, before onCreate runs, with this activity as its
	 * context.
	 */
	TipView tipHelper = new TipView(this);

	private TitleBar titleBar;
	private View topBar;

	/**
	 * 处理请求返回结果，并根据返回码发送不同的消息。
	 */
	@Override
	public final void onRequestResult(int returnCode, String requestUrl,
			Map<String, List<String>> responseHeaderMap, String responseText,
			Exception exception) {
		responseMessage = responseText;
		responseHeaders = responseHeaderMap;
		// 4-请求参数错误
		if (returnCode == 4) {
			// Result codes map to handler3 messages: 4 to 8, 3 to 9, 1 to 1, and any other code to
			// 3 after the exception is printed.
			handler3.sendEmptyMessage(8);
			// 3-当前没有网络信号
		} else if (returnCode == 3) {
			handler3.sendEmptyMessage(9);
			// 1-请求数据正确
		} else if (returnCode == 1) {
			handler3.sendEmptyMessage(1);
			// 其他异常
		} else {
			exception.printStackTrace();
			handler3.sendEmptyMessage(3);
		}
	}

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	public final void beforeRequest() {
	}

	/**
	 * 处理提交反馈及请求结果的消息
	 */
	protected Handler handler3 = new FeedbackHandler(this);

	/**
	 * 按钮点击事件
	 */
	@Override
	public void onClick(View v) {
		// 加载动画
		Animation animation = AnimationUtils.loadAnimation(this, R.anim.shake);
		// 获得输入框字符
		savedAdvise = adviseInput.getText().toString();
		// The drafts are saved on every click, before any validation, so a rejected entry is still
		// kept.
		savedContent = contentInput.getText().toString();
		switch (v.getId()) {
		case R.id.feedback_sub:
			// 隐藏键盘
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(submitButton.getWindowToken(), 0);
			// 处理换行符
			while (savedAdvise.contains("\n\n")) {
				// Collapses runs of newlines. For example, "a\n\n\nb" becomes "a\n\nb" on the
				// first pass and "a\nb" on the second, which is why the loop repeats until no
				// double newline is left.
				savedAdvise = savedAdvise.replace("\n\n", "\n");
			}
			while (savedContent.contains("\n\n")) {
				savedContent = savedContent.replace("\n\n", "\n");
			}
			// 验证为空时
			if ("".equals(savedAdvise)) {
				// Only the first empty field is flagged, so an empty advice hides a missing
				// contact until the next click.
				adviseInput.startAnimation(animation);
				tipHelper.setMessage(getString(R.string.feedback_not_nll));
				tipHelper.show();
			} else if ("".equals(savedContent)) {
				contentInput.startAnimation(animation);
				tipHelper.setMessage(getString(R.string.feedback_contant_not_null));
				tipHelper.show();
			}else
			// 验证联系方式格式
			if (AppUtils.isMobile(savedContent) || AppUtils.isQq(savedContent) || AppUtils.isEmail(savedContent)) {
			// 获得输入框的值
			savedContent = contentInput.getText().toString();
			// 弹出dialog
			progressDialog = new LoadingDialog(this);
			progressDialog.setTitleText(getString(R.string.feedback_title));
			progressDialog.setMessageText(getString(R.string.feedback_dialg_body));
			// Touches outside the dialog do not close it; it stays up until something else
			// dismisses it.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.show();
			// 发送消息
			handler3.sendEmptyMessage(0);
			} else {
				// Reached when both fields are filled but the contact matches none of the mobile,
				// QQ or email formats.
				tipHelper.setMessage(getString(R.string.feedback_check_notie));
				tipHelper.show();
			}
			break;
		}
	}

	/**
	 * 初始化信息
	 */
	@Override
	public void onCreate(Bundle savedBundle) {
		super.onCreate(savedBundle);
		// 设置页面
		setContentView(R.layout.feedback);
		context = this;
		// 设置顶栏
		topBar = findViewById(R.id.feedback_topbar);
		((LinearLayout.LayoutParams)topBar.getLayoutParams()).height = AppUtils.scaleSize(90, 1);
		// 设置标题
		titleBar = new TitleBar(this, R.drawable.fanhui, "反馈");
		titleBar.applyStyle();
		titleBar.showBackButton();
		titleBar.showRefreshButton();
		// 获得反馈按钮
		submitButton = (Button) findViewById(R.id.feedback_sub);
		// 获得编辑框
		adviseInput = (EditText) findViewById(R.id.feedback_advise);
		contentInput = (EditText) findViewById(R.id.feedback_contant);
		// 设置反馈按钮事件
		submitButton.setOnClickListener(this);
		adviseInput.addTextChangedListener(new AdviseTextWatcher(this));

		// 如果保存内容不为空，直接装入输入框
		if (!TextUtils.isEmpty(savedAdvise)) {
			// Restores drafts saved by an earlier instance; empty or null drafts leave the fields
			// as laid out.
			adviseInput.setText(savedAdvise);
		}

		if (!TextUtils.isEmpty(savedContent)) {
			contentInput.setText(savedContent);
		}

	}

	/**
	 * 当前活动销毁
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (tipHelper != null)
			tipHelper.dismiss();
		// Saves the current text on destroy so a later instance can restore it in onCreate.
		savedAdvise = adviseInput.getText().toString();
		savedContent = contentInput.getText().toString();
	}

	/**
	 * 收到新的Intent时清空输入框
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent delivered to an existing instance starts the form blank.
		adviseInput.setText("");
		contentInput.setText("");
	}

	/**
	 * 活动重新获得焦点,清空输入框
	 */
	@Override
	public void onResume() {
		super.onResume();
		// The fields are emptied every time the activity comes to the foreground.
		adviseInput.setText("");
		contentInput.setText("");
	}
}
