/*
 * Receiver for MainActivity that handles three actions, compared ignoring case. The new-app-update
 * action refreshes the manage tab icon. The AccountActions signed-in and unsigned-in actions
 * refresh the login state, then call SignInManager's static showSignedIn or showSignIn on the
 * sliding menu. Null intents and any other action are ignored.
 */
package com.mivaro.market.ui.activity.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivaro.market.core.account.AccountActions;
import com.mivaro.market.util.SignInManager;

final class MainUpdateReceiver extends BroadcastReceiver {
    final MainActivity activity;

    MainUpdateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if ("action_new_app_update".equalsIgnoreCase(intent.getAction())) {
                activity.refreshManageTabIcon();
            } else if (AccountActions.signedInAction.equalsIgnoreCase(intent.getAction())) {
                // Login state is refreshed before the menu is redrawn for the new state.
                activity.refreshLoginState();
                SignInManager loginHelper = activity.signInManager;
                SignInManager.showSignedIn(activity.slidingMenu);
            } else if (AccountActions.unsignedInAction.equalsIgnoreCase(intent.getAction())) {
                activity.refreshLoginState();
                SignInManager loginHelper = activity.signInManager;
                SignInManager.showSignIn(activity.slidingMenu);
            }
        }
    }
}
