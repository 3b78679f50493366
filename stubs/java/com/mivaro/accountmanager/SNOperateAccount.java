/* Stands in for the account SDK (com.mivaro.accountmanager), sign-in through the account app: a plain stand-in. */
package com.mivaro.accountmanager;

import android.app.Activity;
import android.content.Context;

import com.mivaro.accountmanager.requestobserver.SNRequestObserver;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * Signs in by requesting the given URI (the passport login URL with its parameters) and hands the
 * JSON answer to the observer on the activity's thread. No account app is asked.
 */
public class SNOperateAccount {

    private CustomDialogListener dialogListener;

    public SNOperateAccount(Context context, int type, boolean showDialog, boolean autoLogin) {
    }

    public void setCustomDialogListener(CustomDialogListener listener) {
        dialogListener = listener;
    }

    public void operateLogin(final Activity activity, final URI uri, final SNRequestObserver observer) {
        new Thread(new Runnable() {
            public void run() {
                JSONObject result = null;
                int code = 0;
                try {
                    HttpURLConnection conn = (HttpURLConnection) uri.toURL().openConnection();
                    code = conn.getResponseCode();
                    if (code == 200) {
                        InputStream in = conn.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                        }
                        in.close();
                        result = new JSONObject(out.toString("UTF-8"));
                        code = 0;
                    }
                } catch (Exception e) {
                    result = null;
                }
                final JSONObject answer = result;
                final int answerCode = code;
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        observer.dealWithRequestResult(answer, answerCode);
                    }
                });
            }
        }).start();
    }
}
