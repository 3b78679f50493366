/*
 * Asks for an employee number and password before internal apps may be used, and remembers a
 * successful check for the rest of that day. The two check methods read SharedPreferences: if
 * nothing valid is stored they show an AccountInputDialog whose confirm listener posts the
 * credentials, otherwise they broadcast success at once. ValidateCallback turns the HTTP reply
 * into messages for ValidateHandler, which parses it, updates the stored number, date and fail
 * count, broadcasts success and closes or annotates the dialog. These helper classes read and
 * write this object's package-private fields directly.
 */
package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.market.App;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ValidResultBean;
import com.mivaro.market.ui.dialoag.AccountInputDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 内部应用工号验证工具
 */
public final class InnerAppValidator {
    private String prefsName = "userInfo_inside";

    /**
     * Built with the default Handler constructor, so it binds to the looper of the thread that
     * constructs the validator, and all result messages and dialog updates run there.
     */
    protected Handler handler = new ValidateHandler(this);

    /**
     * Intent action sent on success; each check method sets its own value before any broadcast.
     */
    String broadcastAction;
    AccountInputDialog dialog;
    ValidResultBean validResult;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    String validCountKey = "validnum";
    String validNumberKey = "validnumber";
    String validPwdKey = "validpwd";
    String dateKey = "date";
    Context context;
    public String responseJson = "";
    int failCount = 0;
    String apkId;

    private boolean loggedIn;

    /**
     * 提交工号和密码进行验证
     */
    static void doValidate(InnerAppValidator validator, String username, String password) {
        HttpClient2 client = App.getInstance().getDataManager();
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        client.post(App.innerApiBaseUrl, params, new ValidateCallback(validator));
    }

    static final String getToday() {
        new Date();
        // Formats today as yyyy-MM-dd, the pattern java.sql.Date.valueOf parses in isDateExpired.
        return new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
    }

    private boolean isDateExpired(Context context) {
        if (null == prefs)
        {
            prefs = context.getSharedPreferences(prefsName, 0);
        }
        String date = getToday();
        java.sql.Date cur = java.sql.Date.valueOf(date);
        java.sql.Date enter = java.sql.Date.valueOf(prefs.getString(dateKey, null));
        // Expired only when today is strictly after the stored day, so a check stays valid until
        // the calendar day changes.
        return cur.after(enter);
    }

    public final boolean checkValidation(Context context) {
        broadcastAction = "notice_success_comment";
        this.context = context;
        prefs = context.getSharedPreferences(prefsName, 0);
        // The dialog appears when both number and password are empty, or when the stored day has
        // passed; with both empty, short-circuit evaluation skips isDateExpired. Since a
        // successful check removes the password key, the stored number alone decides the first
        // test.
        if ((TextUtils.isEmpty(prefs.getString(validNumberKey, null)) && TextUtils.isEmpty(prefs.getString(validPwdKey, null)))
                || isDateExpired(context))
        {
            loggedIn = false;
            dialog = new AccountInputDialog(context);
            dialog.setHeader("内部应用-请验证您的工号");
            dialog.setConfirmListener(new ValidateClickListener(this, context));

            dialog.show();
        } else
        {
            Intent intent = new Intent(broadcastAction);
            this.context.sendBroadcast(intent);
            loggedIn = true;
        }
        // Returns false while the dialog is showing; the later outcome arrives only through the
        // broadcast.
        return loggedIn;
    }

    public final boolean checkValidationForApk(Context context, String apkId)
    {
        this.broadcastAction = "notice_success";
        // Kept in the field so ValidateHandler can put it into the success broadcast after the
        // asynchronous check.
        this.apkId = apkId;
        this.context = context;
        this.prefs = context.getSharedPreferences(this.prefsName, 0);
        if (((TextUtils.isEmpty(this.prefs.getString(this.validNumberKey, null))) && (TextUtils.isEmpty(this.prefs.getString(this.validPwdKey, null))))
                || isDateExpired(context))
        {
            this.loggedIn = false;
            this.dialog = new AccountInputDialog(context);
            this.dialog.setHeader("内部应用-请验证您的工号");
            this.dialog.setConfirmListener(new ValidateRetryClickListener(this, context));
            this.dialog.show();
        } else {
            Intent intent = new Intent(this.broadcastAction);
            intent.putExtra("apkid", apkId);
            this.context.sendBroadcast(intent);
            this.loggedIn = true;
        }
        return this.loggedIn;
    }

    public final String getValidName(Context context) {
        String validName;
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        validName = prefs.getString(validNumberKey, "");
        Log.d("debug", "------------->validName->>>>"+validName);
        // Falls back to the general user info: the nickname if not empty, else the logon id, else
        // an empty string.
        if (TextUtils.isEmpty(validName) || isDateExpired(context)) {
            prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
            String usernameString = prefs.getString("nickname", "");
            validName = prefs.getString("logonId", "");
            if (!TextUtils.isEmpty(usernameString)) {
                validName = usernameString;
            }
        }
        return validName;
    }
}
