/*
 * Runs the password recovery screen: the user enters a mobile number, asks for a verification
 * code, then submits that code with a new password typed twice. onClick validates the input for
 * each of the two buttons. When the input passes, it configures loadingDialog and posts a message
 * to handler4: 0 to request a code, 10 to submit. The handler, the SMS receiver and both request
 * observers are each built with this activity, which keeps its working fields package-private.
 * onCreate must run before any click, since it binds the views, registers the SMS receiver and
 * opens the preferences that onClick reads.
 */
package com.mivaro.market.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.market.R;
import com.mivaro.market.dialog.LoadingDialog;
import com.mivaro.market.dialog.StateDialog;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.json.bean.StateBean;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener {
    Context context;
    String userName;
    String password;
    private String againPassword;
    String yanZhengMaPass;
    StateBean stateBean;
    String resultMessage = "";
    StateDialog stateDialog;
    EditText usernamePass;
    
    EditText yanzhengMa;
    private EditText newPass;
    private TitleBar titleBar;
    private EditText againNewPass;
    private Button submit;
    private ImageButton getCold;
    protected String text = "";
    /**
     * Created during field initialization with the activity as its context, before onCreate runs;
     * tips from both buttons are shown through this one instance.
     */
    TipView tipView = new TipView(this);

    // 存放上次获取验证码的时间
    private SharedPreferences sPreferences;
    /**
     * Editor kept for the life of the activity; every write of the last-send timestamp goes
     * through it and is flushed with commit().
     */
    private SharedPreferences.Editor sEditor;
    private final String prefsName = "castgetactivation";
    /**
     * Key under which the time of the last accepted code request is stored, in milliseconds from
     * System.currentTimeMillis().
     */
    private String lastSendTimeKey = "lasttime";

    private SharedPreferences userPrefs;
    SharedPreferences.Editor userEditor;
    private String userInfoPrefsName = "userInfo";
    private final String logonIdKey = "logonId";
    // 账户类型标示："1" 为手机号，"2" 为其他
    String accountType;

    /**
     * Left empty: this screen's messages are processed by handler4 instead.
     */
    @Override
    protected final void handleMessage(Message msg) {
        
    }
    LoginCallback requestSender = new LoginCallback(this);
    LoadingDialog loadingDialog;
    /**
     * Receives what 0 and what 10 from onClick, and also receives the title bar's messages,
     * because onCreate passes it to the title bar.
     */
    protected Handler handler4 = new ForgotPasswordHandler(this);
    /**
     * Listens for incoming SMS broadcasts; it is registered in onCreate and unregistered in
     * onDestroy, so it lives exactly as long as the activity.
     */
    private BroadcastReceiver receiver = new ForgotPasswordSmsReceiver(this);
    SNRequestObserver requestObserver = new ForgotPasswordRequestObserver(this);
    SNRequestObserver logonObserver = new ForgotPasswordLogonObserver(this);

    @Override
    public void onClick(View v) {
        // Loaded once per click and used to shake whichever input field failed validation.
        Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
        switch (v.getId()) {
        case R.id.forgot_btn_get_verification_code:
            InputMethodManager imm6 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm6.hideSoftInputFromWindow(submit.getWindowToken(), 0);
            // Current time, compared against the stored timestamp and saved as the new one if the
            // request goes ahead. Example: a code requested at 100000 ms and a second click at
            // 150000 ms give 50000, under the 60000 ms limit, so the too-frequent tip is shown
            // instead.
            long l = System.currentTimeMillis();
            // 两次获取验证码至少间隔一分钟
            if ((l - sPreferences.getLong(lastSendTimeKey, 0L)) >= 1 * 60 * 1000) {
                if ("".equals(usernamePass.getText().toString())) {
                    findViewById(R.id.forgot_password_username).startAnimation(shake);
                    tipView.setMessage(getString(R.string.forgot_password_username_notic));
                    tipView.show();
                } else if (!AppUtils.isMobileNumber(usernamePass.getText().toString())) {
                    findViewById(R.id.forgot_password_username).startAnimation(shake);
                    if (AppUtils.isEmail(usernamePass.getText().toString())) {
                        tipView.setMessage("客户端不支持邮箱账户找回密码");
                        tipView.show();

                    } else {
                        tipView.setMessage(getString(R.string.forgot_plesse_right_name));
                        tipView.show();
                    }
                } else {
                	// The timestamp is saved only after the number passes validation, so a
                	// rejected entry does not start the one-minute wait.
                	sEditor.putLong(lastSendTimeKey, l);
                    sEditor.commit();
                    userName = usernamePass.getText().toString();
                    if (AppUtils.isMobileNumber(userName)) {
                        accountType = "1";
                    } else {
                        accountType = "2";
                    }
                    // A fresh dialog is built for each request and configured, but this method
                    // does not show it; touching outside it does not cancel it.
                    loadingDialog = new LoadingDialog(ForgotPasswordActivity.this);
                    loadingDialog.setTitleText(getString(R.string.forgot_password));
                    loadingDialog.setMessage(getString(R.string.forgot_password_dialg_body));
                    loadingDialog.setCanceledOnTouchOutside(false);
                    // Hands the code request to handler4 with what 0.
                    handler4.sendEmptyMessage(0);                   
                }
            } else {
                tipView.setMessage(getString(R.string.forgot_password_opre_to_more));
                tipView.show();
            }

            break;
        case R.id.forgot_password_sub:    	
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(submit.getWindowToken(), 0);
            userName = usernamePass.getText().toString();
            password = newPass.getText().toString();
            yanZhengMaPass = yanzhengMa.getText().toString();
            againPassword = againNewPass.getText().toString();
            // Checks run in a fixed order and only the first failure is reported: name, new
            // password, confirmation, code, length, then password strength.
            if ("".equals(usernamePass.getText().toString())) {
                tipView.setMessage(getString(R.string.forgot_password_name_emtp));
                tipView.show();
            } else if ("".equals(password)) {                
                findViewById(R.id.forgot_new_password).startAnimation(shake);
                tipView.setMessage(getString(R.string.forgot_password_not_null));
                tipView.show();
            } else if (!againPassword.equals(password)) {
                findViewById(R.id.forgot_new_password_again).startAnimation(shake);
                if (!"".equals(againPassword)) {
                    tipView.setMessage(getString(R.string.forgot_password_not_alike));
                    tipView.show();
                } else {
                    tipView.setMessage(getString(R.string.forgot_password_agin_null));
                    tipView.show();
                }
            } else if ("".equals(yanZhengMaPass)) {
                findViewById(R.id.forgot_input_verification_code).startAnimation(shake);
                tipView.setMessage(getString(R.string.forgot_password_auto_notic));
                tipView.show();
            } else if (password.length() < 6 || password.length() > 20) {
                tipView.setMessage(getString(R.string.forgot_password_long));
                tipView.show();
            } else if (AppUtils.isSimplePassword(password) || AppUtils.isIllegalPassword(password)) {
                tipView.setMessage(getString(R.string.password_check));
                tipView.show();
            } else {

                loadingDialog = new LoadingDialog(ForgotPasswordActivity.this);
                loadingDialog.setTitleText(getString(R.string.forgot_password));
                loadingDialog.setMessage(getString(R.string.forgot_password_dialg_submi));
                // Submission of the new password is handed to handler4 with what 10.
                handler4.sendEmptyMessage(10);

            }
            break;

        default:
            break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {	
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_forgot);
        context = ForgotPasswordActivity.this;
        
        // The title bar gets handler4 before setup, so its actions reach the same handler as the
        // buttons.
        titleBar = new TitleBar(this, R.drawable.icon_login, "找回密码");
        titleBar.initViews();
        titleBar.setHandler(handler4);
        titleBar.setup();    
        usernamePass = (EditText) findViewById(R.id.forgot_password_username);
        yanzhengMa = (EditText) findViewById(R.id.forgot_input_verification_code);
        newPass = (EditText) findViewById(R.id.forgot_new_password);
        againNewPass = (EditText) findViewById(R.id.forgot_new_password_again);
        submit = (Button) findViewById(R.id.forgot_password_sub);
        getCold = (ImageButton) findViewById(R.id.forgot_btn_get_verification_code);
        submit.setOnClickListener(this);
        getCold.setOnClickListener(this);

        // 注册短信接收广播
        IntentFilter filter = new IntentFilter();
        // The highest int priority puts this receiver ahead of lower-priority receivers for the
        // SMS_RECEIVED broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ForgotPasswordActivity.this.registerReceiver(receiver, filter);

        sPreferences = getSharedPreferences(prefsName, 0);
        sEditor = sPreferences.edit();
        // Resetting the stored time to 0 on every creation means the first code request after
        // opening this screen always passes the one-minute check. The limit therefore only applies
        // within one instance of the activity.
        sEditor.putLong(lastSendTimeKey, 0L);
        sEditor.commit();

        userPrefs = getSharedPreferences(userInfoPrefsName, 0);
        userEditor = userPrefs.edit();
    
    }   

    @Override
    protected void onDestroy() {
    	super.onDestroy();
        if (tipView != null) {
            tipView.cancel();
        }
        // The title bar's receiver is released here along with this screen's SMS receiver;
        // unregisterReceiver throws if a receiver is not registered, so this relies on onCreate
        // having completed.
        unregisterReceiver(receiver);
        unregisterReceiver(titleBar.receiver);
    }
}
