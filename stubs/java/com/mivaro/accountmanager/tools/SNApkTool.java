/* Stands in for the account SDK (com.mivaro.accountmanager), sign-in through the account app: a plain stand-in. */
package com.mivaro.accountmanager.tools;

import android.content.Context;
import android.content.Intent;

public final class SNApkTool {

    private SNApkTool() {
    }

    /** True when an installed app offers the account service. */
    public static boolean hasInatallApk(Context context) {
        Intent intent = new Intent("com.mivaro.account.receiver.AccountManager");
        return !context.getPackageManager().queryIntentServices(intent, 0).isEmpty();
    }
}
