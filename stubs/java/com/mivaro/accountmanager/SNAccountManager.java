/* Stands in for the account SDK (com.mivaro.accountmanager), sign-in through the account app: a plain stand-in. */
package com.mivaro.accountmanager;

import android.accounts.AccountManager;
import android.content.Context;

public final class SNAccountManager {

    static final String ACCOUNT_TYPE = "com.mivaro.account";

    private SNAccountManager() {
    }

    /** True when the device holds an account of the account app's type. */
    public static boolean hasSNAccount(Context context) {
        return AccountManager.get(context).getAccountsByType(ACCOUNT_TYPE).length > 0;
    }
}
