/*
 * Personal-center screen showing the stored nickname, or the stored logonId when the nickname is
 * empty, together with the device model. Its rows open collections or history, or ask for
 * confirmation before logout. Login runs through SNOperateAccount with a URL built from
 * ApiConfig.LOGIN_URL. Results arriving through dealWithRequestResult are kept as JSON text and
 * signalled to the handler with message 2. The handler, the dialog listeners, the login callback
 * and the login dialog listener are each constructed with this activity.
 */
package com.mivaro.market.activity.more;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.accountmanager.SNOperateAccount;
import com.mivaro.accountmanager.requestobserver.SNRequestObserver;
import com.mivaro.market.R;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.dialog.ConfirmDialog2;
import com.mivaro.market.dialog.LoginDialogListener;
import com.mivaro.market.http.LoginCallback;
import com.mivaro.market.http.RequestParam;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

public class PersonCenterActivity extends Activity implements View.OnClickListener, SNRequestObserver {
    /**
     * Last request result as JSON text. It stays empty until dealWithRequestResult runs.
     */
    protected String responseBody = "";
    private View topBar;
    private TitleBar titleBar;
    private LinearLayout titleLayout;
    private TextView nicknameView;
    private TextView loginStateView;
    private LinearLayout collectLayout;
    private LinearLayout historyLayout;
    private LinearLayout logoutLayout;
    LoginCallback loginCallback;
    ConfirmDialog2 confirmDialog;
    /**
     * MessageHandler is built with this activity, and dealWithRequestResult posts message 2 to it.
     */
    Handler handler = new MessageHandler(this);

    /**
     * Shows a short toast on the activity passed in, rather than on an implicit this, so it can be
     * called with any PersonCenterActivity.
     */
    static void showToast(PersonCenterActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    /** 通过账号管理组件发起登录 */
    static void login(PersonCenterActivity activity) {
        // The single parameter is form-encoded in UTF-8 and joined after "?", giving LOGIN_URL +
        // "?storeId=10052".
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new RequestParam("storeId", "10052"));
        StringBuffer url = new StringBuffer().append(ApiConfig.LOGIN_URL + "?")
                .append(URLEncodedUtils.format(params, "UTF-8"));
        URI uri;
        // If the text does not parse as a URI, the stack trace is printed and a null URI is passed
        // on to operateLogin.
        try {
            uri = new URI(url.toString());
        } catch (URISyntaxException e) {
            e.printStackTrace();
            uri = null;
        }
        // Stored on the activity before the login starts, replacing any earlier callback, and the
        // same object is then given to operateLogin.
        activity.loginCallback = new LoginCallback(activity);
        // The arguments 1, true, true are passed as they stand.
        SNOperateAccount account = new SNOperateAccount(activity, 1, true, true);
        account.setCustomDialogListener(new LoginDialogListener(activity));
        account.operateLogin(activity, uri, activity.loginCallback);
    }

    /**
     * 保存请求结果并通知处理器
     * @param jsonObject
     * @param eventType
     */
    @Override
    public void dealWithRequestResult(JSONObject jsonObject, int eventType) {
        // jsonObject must be non-null, because toString is called on it. eventType is ignored, and
        // each result replaces the previous responseBody.
        responseBody = jsonObject.toString();
        handler.sendEmptyMessage(2);
    }

    @Override
    public void onClick(View v) {
        // Only the collect, history and logout rows are handled; clicks from any other view fall
        // through with no effect.
        switch (v.getId()) {
            case R.id.li_collect:
                AppUtils.openCollection(PersonCenterActivity.this);
                break;
            case R.id.li_histroy:
                AppUtils.openHistory(PersonCenterActivity.this);
                break;
            case R.id.li_loginout:
                // A fresh dialog is built on each logout tap, and the reference in confirmDialog
                // is replaced.
                confirmDialog = new ConfirmDialog2(PersonCenterActivity.this);
                confirmDialog.setPositiveListener(new PositiveClickListener(PersonCenterActivity.this));
                confirmDialog.setNegativeListener(new NegativeClickListener(PersonCenterActivity.this));
                confirmDialog.setTitle("温馨提示");
                confirmDialog.setMessage("您是否要注销登录？");
                confirmDialog.show();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_person_center);
        topBar = findViewById(R.id.top_bar);
        // The params are edited in place during onCreate, before the first layout pass, so the bar
        // is first measured with the scaled height.
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        p.height = AppUtils.getScaledSize(90, 1);
        titleBar = new TitleBar(PersonCenterActivity.this);
        titleBar.showBackButton();
        titleBar.setLeftButtonBackground(R.drawable.btn_back_bg);
        titleBar.setTitle("个人中心");
        titleBar.hideRightButtons();
        titleLayout = (LinearLayout) findViewById(R.id.top_title_layout);
        nicknameView = (TextView) findViewById(R.id.tv_nickname);
        loginStateView = (TextView) findViewById(R.id.tv_login_state);
        collectLayout = (LinearLayout) findViewById(R.id.li_collect);
        historyLayout = (LinearLayout) findViewById(R.id.li_histroy);
        logoutLayout = (LinearLayout) findViewById(R.id.li_loginout);
        // If the nickname preference is the empty string, the logonId preference is shown instead.
        String nickname = AppUtils.getPreference(this, "nickname");
        if ("".equals(nickname)) {
            nickname = AppUtils.getPreference(this, "logonId");
        }

        nicknameView.setText(nickname);
        // 显示型号
        loginStateView.setText(android.os.Build.MODEL);
        // All three rows share this activity as their listener, and onClick tells them apart by
        // view id.
        collectLayout.setOnClickListener(this);
        historyLayout.setOnClickListener(this);
        logoutLayout.setOnClickListener(this);

    }

}
