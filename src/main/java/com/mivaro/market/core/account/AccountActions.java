/*
 * Builds the signed-in and unsigned-in action strings by prefixing the package name read through
 * App.getInstance, so this class must load after App.onCreate.
 */
package com.mivaro.market.core.account;

import com.mivaro.market.App;

public final class AccountActions {
    public static final String signedInAction;
    public static final String unsignedInAction;

    static {
        signedInAction = App.getInstance().getPackageName() + ".action.SIGNED_IN";
        unsignedInAction = App.getInstance().getPackageName() + ".action.UNSIGNED_IN";
    }
}
