/*
 * Runs the first registration step: the user enters a mobile number and a password twice, and the
 * graphic code button validates them before posting what 14 to handler5. Each validation error is
 * written to errorText, and a message 1 is sent to delayHandler 3000 ms later. The static helpers
 * take the activity as an argument. startLogin launches the account login with a fixed store
 * parameter, addEncryptedParams adds the encrypted registration fields to a request parameter
 * list, and openRegister moves on to RegisterActivity with the entered name and password. A
 * successful result from that screen is passed back with action register_success, and this screen
 * closes.
 */
package com.mivaro.market.activity;

import android.content.Context;
import android.content.Intent;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.accountmanager.SNOperateAccount;
import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.market.R;
import com.mivaro.market.config.CastConstants;
import com.mivaro.market.dialog.AccountDialogListener;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.http.RequestParam;
import com.mivaro.market.json.bean.StateBean;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.EncryptUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.TipView;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

public class GetVerficationCodeActivity extends BaseActivity implements
        View.OnClickListener, SNRequestObserver {
    private EditText userName;
    private EditText userPassWord;
    private EditText againUserPassWord;
    private TitleBar titleBar;
    Button btn;
    /**
     * Copies of the three inputs, refreshed on each click; the static helpers read these copies
     * rather than the EditText views.
     */
    String zhongmaPass;
    String userNmae;
    String userPass;
    private View anim;
    TextView errorText;
    protected String text = "";
    StateBean stateBean = null;
    String serialnu = "";
    String verifycode = "";
    int count = 0;
    private TipView tipView;
    private SharedPreferences codePrefs;
    SharedPreferences.Editor codeEditor;
    private String codeNumKey = "codeNum";
    private final String getCodeAction = "getCoede";
    private final String registCodeKey = "registCode";
    private final String userNameKey = "userName";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_verification_code);
        context = GetVerficationCodeActivity.this;
        titleBar = new TitleBar(this, R.drawable.icon_login, "注册");
        titleBar.initViews();
        titleBar.setLeftButtonResource(R.drawable.btn_back_bg);
        titleBar.setHandler(handler5);
        titleBar.setup();
        userName = (EditText) findViewById(R.id.registered_username);
        userPassWord = (EditText) findViewById(R.id.registered_password);
        againUserPassWord = (EditText) findViewById(R.id.registered_password_again);
        errorText = (TextView) findViewById(R.id.error_test);
        anim = findViewById(R.id.linear);
        // The container's height is set in code from AppUtils.scaleSize, overriding the height
        // given in the layout.
        RelativeLayout.LayoutParams animParam = (RelativeLayout.LayoutParams) anim.getLayoutParams();
        animParam.height = AppUtils.scaleSize(90, 1);
        btn = (Button) findViewById(R.id.graphic_code_button);
        btn.setOnClickListener(this); 
        // The codeNum string serves as the preferences file name here.
        codePrefs = getSharedPreferences(codeNumKey, 0);
        codeEditor = codePrefs.edit();
    }
    /**
     * Passed to operateLogin in startLogin as the callback for the login request.
     */
    LoginCallback requestSender = new LoginCallback(this);

    @Override
    protected final void handleMessage(Message msg) {
        

    }
    /**
     * Receives what 14 from onClick and what 10 from dealWithRequestResult, plus the title bar's
     * messages once onCreate hands it over.
     */
    protected Handler handler5 = new VerificationCodeHandler(this);
    SNRequestObserver requestObserver = new VerificationCodeRequestObserver(this);

    // 带门店参数登录，登录期间禁用按钮
    static void startLogin(GetVerficationCodeActivity activity) {
        List params = new ArrayList<>();
        params.add(new RequestParam("storeId", "10052"));
        // The query is appended after a literal question mark, giving LOGON_URL?storeId=10052 for
        // this single parameter.
        StringBuffer buffer = new StringBuffer().append(CastConstants.LOGON_URL + "?")
                .append(URLEncodedUtils.format(params, "UTF-8"));
        URI uri;
        try {
            uri = new URI(buffer.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            uri = null;
        }
        SNOperateAccount account = new SNOperateAccount(activity, 1, true, true);
        account.setCustomDialogListener(new AccountDialogListener(activity));
        account.operateLogin(activity, uri, activity.requestSender);
        // The button stays disabled until openRegister or enableGraphicCodeButton turns it back
        // on, so a second request cannot start meanwhile.
        activity.btn.setEnabled(false);
    }

    // 将注册信息加密后作为 encryptMT 参数加入列表
    static void addEncryptedParams(GetVerficationCodeActivity activity, List params) {
        StringBuffer buffer = new StringBuffer();
        // Values are appended as typed, e.g.
        // registerId=<name>&registerPassword=<pass>&registerPasswordVerify=<repeat>&imgCode=&client=android&appType=eBuy&channel=appStore&version=<versionName>&actionType=sendVerifyCode.
        // The version reads null if getVersionName failed.
        buffer.append("registerId=").append(activity.userNmae).append("&registerPassword=").append(activity.userPass)
                .append("&registerPasswordVerify=").append(activity.zhongmaPass)
                .append("&imgCode=&client=android&appType=eBuy&channel=appStore&version=").append(activity.getVersionName())
                .append("&actionType=sendVerifyCode");
        String data = buffer.toString();
        try {
            // getBytes() without an argument uses the platform's default charset.
            byte[] bytes = data.getBytes();
            Log.d("input", bytes.toString());
            // The encrypted bytes are turned into a string by EncryptUtils.encode, and that string
            // is URL-decoded before it is stored as the parameter value.
            String encrypted = EncryptUtils.encode(EncryptUtils.encrypt(bytes, "<ENCRYPTION_KEY>",
                    "<ENCRYPTION_IV>".getBytes()));
            params.add(new RequestParam("encryptMT", URLDecoder.decode(encrypted), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-enables the button and starts RegisterActivity with request code 0, carrying the entered
     * password and user name in the password and username extras.
     */
    static void openRegister(GetVerficationCodeActivity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.btn.setEnabled(true);
        intent.putExtra("password", activity.userPass);
        intent.putExtra("username", activity.userNmae);
        activity.startActivityForResult(intent, 0);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child result of RESULT_OK closes this screen and
        // reports success to its own caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK, new Intent().setAction("register_success"));
            finish();
        }
    }

    /**
     * Receives what 1 three seconds after each validation error is shown in errorText.
     */
    Handler delayHandler = new VerificationCodeDelayHandler(this);
    @Override
    public void onClick(View v) {  
    	switch (v.getId()) {   	
        case R.id.graphic_code_button:
            InputMethodManager imm = (InputMethodManager) GetVerficationCodeActivity.this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(btn.getWindowToken(), 0);
            // The copies are refreshed from the inputs on every click, before any check runs, so
            // the helpers see the latest text even when validation fails.
            userNmae = userName.getText().toString();
            userPass = userPassWord.getText().toString();
            zhongmaPass = againUserPassWord.getText().toString();
            Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
            // This check runs first. When the entered name equals the saved user name and
            // AppUtils.getErrorCount reports more than 3, the request is refused; a count of
            // exactly 3 still goes on to the other checks.
            if((AppUtils.getSavedUserName(this)).equals(userNmae)&&AppUtils.getErrorCount(this, 0)>3)
            {
            	errorText.setText(getString(R.string.register_out_three));                
            	delayHandler.sendEmptyMessageDelayed(1, 3000);
            }
            else if ("".equals(userName.getText().toString())) {
                findViewById(R.id.registered_username).startAnimation(shake);
                errorText.setText(getString(R.string.forgot_password_username_notic));                
                delayHandler.sendEmptyMessageDelayed(1, 3000);
            } else if ("".equals(userPassWord.getText().toString())) {
                findViewById(R.id.registered_password).startAnimation(shake);
                errorText.setText(getString(R.string.forgot_password_not_null));                
                delayHandler.sendEmptyMessageDelayed(1, 3000);
            } else if ("".equals(againUserPassWord.getText().toString())) {
                findViewById(R.id.registered_password_again).startAnimation(shake);
                errorText.setText(getString(R.string.forgot_password_agin_null));
                delayHandler.sendEmptyMessageDelayed(1, 3000);
            }
            else if (!zhongmaPass.equals(userPass)) {
                findViewById(R.id.registered_password_again).startAnimation(shake);               
                errorText.setText(getString(R.string.register_password_not_alike));
                delayHandler.sendEmptyMessageDelayed(1, 3000);
            }
            else if (userPass.length() < 6 || userPass.length() > 20) {
            	errorText.setText(getString(R.string.register_password_not_long));
            	delayHandler.sendEmptyMessageDelayed(1, 3000);
            }
            else if (AppUtils.isSimplePassword(userPass) || AppUtils.isIllegalPassword(userPass)) {
            	errorText.setText(getString(R.string.password_check));
            	delayHandler.sendEmptyMessageDelayed(1, 3000);
            }
            
            else if (!AppUtils.isMobileNumber(userName.getText().toString())) {
                findViewById(R.id.registered_username).startAnimation(shake);
                if (AppUtils.isEmail(userName.getText().toString())) {
                	errorText.setText("不支持邮箱获取验证码");
                	delayHandler.sendEmptyMessageDelayed(1, 3000);
                } else {
                	errorText.setText("请输入正确的手机号");
                	delayHandler.sendEmptyMessageDelayed(1, 3000);
                }
            }          
            else {
                // All checks passed; the rest of the flow is driven by handler5 with what 14.
                handler5.sendEmptyMessage(14);
            }
            break;
    	}
    	
    }

    @Override
    protected void onDestroy() {   	
        super.onDestroy();
        // Releases the title bar's receiver; tipView is cancelled only if it was assigned.
        unregisterReceiver(titleBar.receiver);
        if (tipView != null) {
            tipView.cancel();
        }
    }

    /**
     * Returns the package versionName, or null if the lookup throws; addEncryptedParams appends
     * the result as it is.
     */
    final String getVersionName() {
        String version = null;
        try {
            PackageInfo p = getPackageManager().getPackageInfo(getPackageName(),
                    0);
            version = p.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

	@Override
	public void dealWithRequestResult(JSONObject ju, int type) {
		handler5.sendEmptyMessage(10);
	}

	/**
	 * Set to this activity in onCreate.
	 */
	Context context;
	
    /**
     * Turns the graphic code button back on after startLogin has disabled it.
     */
    public final void enableGraphicCodeButton()
    {
        btn.setEnabled(true);
    }
}
