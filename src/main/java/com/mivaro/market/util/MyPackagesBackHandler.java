package com.mivaro.market.util;

import android.content.Context;
import android.content.Intent;

import com.mivaro.market.ui.activity.menu.MyPackagesActivity;

/**
 * My packages back activity handler
 */
final class MyPackagesBackHandler implements GateCallback {
    
    final Context context;
    
    MyPackagesBackHandler(Context context) {
        this.context = context;
    }
    
    /**
     * A rejected login is left to the login screen; onPass always reports the pass as handled.
     */
    @Override
    public final boolean onReject() {
        return false;
    }

    @Override
    public final boolean onPass() {
        // Only an exact MyPackagesActivity class matches, not a subclass. That activity is started
        // again with a new intent.
        if (context.getClass().equals(MyPackagesActivity.class)) {
            context.startActivity(new Intent(context, context.getClass()));
        }
        return true;
    }

}
