/*
 * Shows a form for reporting an app, identified by the "apkId" intent extra, with seven reason
 * checkboxes, a free-text reason with a live character counter, and an optional contact field.
 * onCreate runs onSetup, which calls initData to bind the views, listeners and stored user ids. A
 * click on the confirm button builds the report text from the checked labels and the typed reason,
 * validates it, shows a loading dialog and posts message 0 to handler7. onResponse turns each HTTP
 * outcome into a handler7 message, and handler7 dismisses the dialog and shows a tip through
 * showTip.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.http.HttpCallback;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipDialog;

import java.util.List;
import java.util.Map;

public class KeyReportActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener,  HttpCallback {

	private View keyView;
	private Intent intent;
	private String checkedLabel;
	private String reasonText;
	private String contactText;
	private TitleBar titleBar;
	private TipDialog tipDialog;
	private CheckBox downloadCheck;
	private CheckBox noInstallCheck;
	private CheckBox versionCheck;
	private CheckBox pluginCheck;
	private CheckBox chargebackCheck;
	private CheckBox virusCheck;
	private CheckBox piracyCheck;
	EditText otherReasonsEdit;
	private EditText contactWayEdit;
	TextView countText;
	private Button sureButton;
	Context context;
	int apkId ;
	String responseText = "";
	LoadingDialog reportDialog;
	/**
	 * Recreated on every confirm click, so labels from an earlier click never carry over.
	 */
	private StringBuilder reasonBuilder =null;
	/**
	 * Denominator of the counter text, for example "0/100".
	 */
	int textLimit = 100;
	String contactInfo;
	String reportContent;
	String userId;
	String logonId;
	/**
	 * Filled at the end of initData, in the same order as the Chinese comment above initData; the
	 * confirm handler and the reset message both walk it.
	 */
	private CheckBox []checkBoxes;

	/**
	 * Maps a tip code from 10 to 16 to a fixed message in the shared tipDialog; codes outside that
	 * range show nothing.
	 */
	private void showTip(int tip) {
		switch (tip) {
		case 10:
			tipDialog.setText("请说明举报原因");
			tipDialog.show();
			break;
		case 11:
			tipDialog.setText("请输入正确联系方式");
			tipDialog.show();
			break;
		case 12:
			tipDialog.setText("举报成功!");
			tipDialog.show();
			// A success tip also closes the activity straight after showing the dialog.
			finish();
			break;
		case 13:
			tipDialog.setText("很抱歉，你的操作失败！");
			tipDialog.show();
			break;
		case 14:
			tipDialog.setText("无网络,请先检查网络是否连接");
			tipDialog.show();
			break;
		case 15:
			tipDialog.setText("网络不好请稍后再试");
			tipDialog.show();
			break;
		case 16:
			tipDialog.setText("输入已超过100字");
			tipDialog.show();
			break;
		}
	}

	/*
	 * 按顺序依次是下载量造假、无法安装、版本混乱、插件捆绑、恶意扣费、包含病毒、盗版软件、其他
	 */
	@Override
	protected final void initData() {
		super.initData();
		// The layout must be set before any findViewById below, or every lookup returns null.
		setContentView(R.layout.key_report);
		context = this;
		tipDialog = new TipDialog(this);
		downloadCheck = (CheckBox) this
				.findViewById(R.id.report_download_check);
		noInstallCheck = (CheckBox) this
				.findViewById(R.id.report_no_install_check);
		versionCheck = (CheckBox) this.findViewById(R.id.report_version_check);
		pluginCheck = (CheckBox) this.findViewById(R.id.report_plugin_check);
		chargebackCheck = (CheckBox) this
				.findViewById(R.id.report_chargeback_check);
		virusCheck = (CheckBox) this.findViewById(R.id.report_virus_check);
		piracyCheck = (CheckBox) this.findViewById(R.id.report_piracy_check);
		otherReasonsEdit = (EditText) this.findViewById(R.id.other_resons);
		contactWayEdit = (EditText) this.findViewById(R.id.contact_way);
		countText = (TextView) this.findViewById(R.id.setnumber);
		countText.setText("0/" + textLimit);
		sureButton = (Button) this.findViewById(R.id.key_sure);
		titleBar = new TitleBar(this, "一键举报");
		titleBar.setLeftButtonBackground(R.drawable.btn_back_bg);
		titleBar.showLeftButton();
		titleBar.setHandler(handler7);
		keyView = findViewById(R.id.key_id);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) keyView
				.getLayoutParams();
		// Changes the existing layout params in place; this runs during onCreate, before the first
		// layout pass, so no extra layout request is needed.
		params.height = AppUtils.getScaledSize(90, 1);
		sureButton.setOnClickListener(this);
		downloadCheck.setOnCheckedChangeListener(this);
		noInstallCheck.setOnCheckedChangeListener(this);
		versionCheck.setOnCheckedChangeListener(this);
		pluginCheck.setOnCheckedChangeListener(this);
		chargebackCheck.setOnCheckedChangeListener(this);
		virusCheck.setOnCheckedChangeListener(this);
		piracyCheck.setOnCheckedChangeListener(this);
		intent = getIntent();
		// Requires the launching intent to carry extras with "apkId" as a decimal string, for
		// example "1024"; otherwise parseInt or getExtras fails here.
		apkId = Integer.parseInt(intent.getExtras().getString("apkId"));
		userId = AppUtils.getPreference(context, "userId");
		logonId = AppUtils.getPreference(context, "logonId");
		checkBoxes = new CheckBox[]{
				downloadCheck,
				noInstallCheck, 
				versionCheck,
				pluginCheck, 
				chargebackCheck,
				virusCheck,
				piracyCheck
		};
	}

	/**
	 * Stores the body before posting, because handler7 reads responseText when it handles message
	 * 1.
	 */
	@Override
	public final void onResponse(int status, String url,
			Map<String, List<String>> headers, String body, Exception e) {
		responseText = body;
		// Status 2 shows the poor-network tip, 1 with a body goes to message 1, and 1 with an
		// empty body or status 3 shows the failure tip.
		if (2 == status ) {
			handler7.sendEmptyMessage(4);
			e.printStackTrace();
		} else if (status == 1) {
			if (!"".equals(body))
				handler7.sendEmptyMessage(1);
			else
				handler7.sendEmptyMessage(6);
		} else if (3 == status) {
			handler7.sendEmptyMessage(6);
		}
	}

	/**
	 * Created during construction on the main thread, so the no-argument Handler binds to the main
	 * looper and all dialog work runs there.
	 */
	protected Handler handler7 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				reportDialog.dismiss();
				// A body that does not start with "success" only dismisses the loading dialog and
				// shows no tip.
				if(responseText.startsWith("success")){
					showTip(12);
				}
				break;
			// Resets the form: clears both fields and unchecks every box, which also turns their
			// text gray through onCheckedChanged.
			case 3:
				otherReasonsEdit.setText("");
				contactWayEdit.setText("");
				for (CheckBox checkBox : checkBoxes ) {
					checkBox.setChecked(false);
				}
				break;
			case 4:
				reportDialog.dismiss();
				showTip(15);
				break;
			case 6:
				reportDialog.dismiss();
				showTip(13);
				break;
			case 7:
				reportDialog.dismiss();
				showTip(14);
				break;
			}
		}
	};

	/**
	 * Left empty because this activity routes its messages through handler7 instead.
	 */
	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	protected final void onSetup() {
		super.onSetup();
		// initData has to run first, since it assigns otherReasonsEdit and countText, which the
		// watcher uses.
		initData();
		otherReasonsEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Counts characters, not words; after typing 12 characters the counter reads
				// "12/100".
				countText.setText(s.length() + "/" + textLimit);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				
			}});
	}

	/**
	 * Colors the changed box, then enforces exclusivity: download-count fraud and cannot-install
	 * cannot be combined with any other reason, while the other five may be combined with each
	 * other.
	 */
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		int gray = Color.argb(0xFF, 0x6d, 0x6d, 0x6d);
		// 定义选中时候的颜色
		int oranges = Color.argb(0xFF, 0xF5, 0xAF, 0x58);
		if (isChecked) {
			v.setTextColor(oranges);
		} else {
			v.setTextColor(gray);
		}
		switch (v.getId()) {
		// Example: with version checked, checking download unchecks download again; that nested
		// setChecked(false) re-enters this method with isChecked false, which sets the gray color.
		case R.id.report_download_check:
			if (versionCheck.isChecked() || pluginCheck.isChecked()
					|| chargebackCheck.isChecked() || virusCheck.isChecked()
					|| piracyCheck.isChecked() || noInstallCheck.isChecked()) {
				downloadCheck.setChecked(false);
				downloadCheck.setTextColor(gray);
			}
			break;
		case R.id.report_no_install_check:
			if (versionCheck.isChecked() || pluginCheck.isChecked()
					|| chargebackCheck.isChecked() || virusCheck.isChecked()
					|| piracyCheck.isChecked() || downloadCheck.isChecked()) {
				noInstallCheck.setChecked(false);
				noInstallCheck.setTextColor(gray);
			}
			break;
		// The five combinable reasons are refused only while download or no-install is checked.
		case R.id.report_version_check:
			if (downloadCheck.isChecked() || noInstallCheck.isChecked()) {
				versionCheck.setChecked(false);
				versionCheck.setTextColor(gray);
			}
			break;
		case R.id.report_plugin_check:
			if (downloadCheck.isChecked() || noInstallCheck.isChecked()) {
				pluginCheck.setChecked(false);
				pluginCheck.setTextColor(gray);
			}
			break;
		case R.id.report_chargeback_check:
			if (downloadCheck.isChecked() || noInstallCheck.isChecked()) {
				chargebackCheck.setChecked(false);
				chargebackCheck.setTextColor(gray);
			}
			break;
		case R.id.report_virus_check:
			if (downloadCheck.isChecked() || noInstallCheck.isChecked()) {
				virusCheck.setChecked(false);
				virusCheck.setTextColor(gray);
			}
			break;
		case R.id.report_piracy_check:
			if (downloadCheck.isChecked() || noInstallCheck.isChecked()) {
				piracyCheck.setChecked(false);
				piracyCheck.setTextColor(gray);
			}
			break;
		}

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.key_sure:
			InputMethodManager imm = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Hides the soft keyboard before any tip dialog appears over the form.
			imm.hideSoftInputFromWindow(sureButton.getWindowToken(), 0);
			reasonText = otherReasonsEdit.getText().toString();
			contactText = contactWayEdit.getText().toString();
			reasonBuilder = new StringBuilder();
			// Drop values left over from an earlier click
			reportContent = null;
			contactInfo = null;
			// Each checked label is followed by a comma, so checking the first two boxes gives
			// "label1,label2,".
			for (int i = 0; i<checkBoxes.length; i++) {
				if (checkBoxes[i].isChecked()) {
					checkedLabel = (String) checkBoxes[i]
							.getText();
					reasonBuilder.append(checkedLabel).append(",");
				} 
			}
			// With typed text the trailing comma separates it from the labels, for example
			// "label1,label2,text"; without text the last comma is dropped, giving
			// "label1,label2".
			if (!TextUtils.isEmpty(reasonText)&& !TextUtils.isEmpty(contactText)) {
				reportContent = reasonBuilder.toString() + reasonText;
				contactInfo = contactText;
			} else if (!TextUtils.isEmpty(reasonText)&& TextUtils.isEmpty(contactText)) {
				reportContent = reasonBuilder.toString() + reasonText;
			} else if (TextUtils.isEmpty(reasonText)&& !TextUtils.isEmpty(contactText)) {
				// With no box checked reportContent stays null, so the checks below treat the
				// report as empty.
				if(reasonBuilder.length()!=0){
					reasonBuilder.deleteCharAt(reasonBuilder.length() - 1);
					reportContent = reasonBuilder.toString();
					
				}
				contactInfo = contactText;
			} else {
				if(reasonBuilder.length()!=0){
					reasonBuilder.deleteCharAt(reasonBuilder.length() - 1);
					reportContent = reasonBuilder.toString();
				}
			}
			// A contact is optional, but when given it must pass the phone, email or QQ check;
			// with no reason, tip 10 takes priority over tip 11.
			if (!TextUtils.isEmpty(contactInfo)) {
				if (!TextUtils.isEmpty(reportContent)) {
					if (AppUtils.isPhoneNumber(contactInfo)
							|| AppUtils.isEmail(contactInfo)
							|| AppUtils.isQQNumber(contactInfo)) {
						reportDialog = new LoadingDialog(KeyReportActivity.this);
						reportDialog.setTitleText(getString(R.string.report_tit));
						reportDialog
								.setMessageText(getString(R.string.report_dialg_body));
						reportDialog.setCanceledOnTouchOutside(false);
						reportDialog.show();
						// The loading dialog stays up until handler7 handles a message that
						// dismisses it.
						handler7.sendEmptyMessage(0);
					} else {
						showTip(11);
					}
				} else {
					showTip(10);
				}
			} else {
				if (!TextUtils.isEmpty(reportContent)) {
					reportDialog = new LoadingDialog(KeyReportActivity.this);
					reportDialog.setTitleText(getString(R.string.report_tit));
					reportDialog.setMessageText(getString(R.string.report_dialg_body));
					reportDialog.setCanceledOnTouchOutside(false);
					reportDialog.show();
					handler7.sendEmptyMessage(0);
				} else {
					showTip(10);
				}
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onSetup();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the tip dialog so it is not left showing after the activity has been destroyed.
		if (tipDialog != null) {
			tipDialog.cancel();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
