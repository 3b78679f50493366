package com.mivaro.market.ui.activity.home;

import android.widget.TabHost;

/**
 * Tab change listener for MainActivity: every tab switch calls MainActivity.refreshManageTabIcon.
 */
final class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;

    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabChanged(String tabId) {
        activity.refreshManageTabIcon();
    }
}
