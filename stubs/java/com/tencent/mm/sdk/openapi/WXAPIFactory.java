/* Stands in for the WeChat share SDK (libammsdk, com.tencent.mm.sdk.openapi), which no registry serves. */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

/**
 * The API hands a message to the WeChat app through a plain share intent, and answers false when
 * WeChat is not installed.
 */
public final class WXAPIFactory {

    static final String WECHAT_PACKAGE = "com.tencent.mm";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered;

            public boolean registerApp(String id) {
                if (!isWeChatInstalled(context)) {
                    return false;
                }
                registered = id;
                return true;
            }

            public boolean sendReq(BaseReq req) {
                if (registered == null || !isWeChatInstalled(context) || !(req instanceof SendMessageToWX.Req)) {
                    return false;
                }
                WXMediaMessage message = ((SendMessageToWX.Req) req).message;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(WECHAT_PACKAGE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, message.title);
                intent.putExtra(Intent.EXTRA_TEXT, message.describe());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }

            public void unregisterApp() {
                registered = null;
            }
        };
    }

    static boolean isWeChatInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
