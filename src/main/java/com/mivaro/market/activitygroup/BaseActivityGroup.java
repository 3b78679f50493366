/*
 * Abstract base for the tab-hosting ActivityGroups. It registers each instance with AppUtils on
 * creation and gives subclasses a handler plus initData and initView hooks. Back first closes an
 * open search keyword list. Otherwise, except in classes whose names end in SearchActivity or
 * AppManageActivity, a first press shows a toast. A second press within 3 seconds cleans up
 * through the root MainActivity, signals backHandler and finishes. Opening the menu broadcasts
 * "action_menu" when the root activity's class name ends in MainActivity, except in classes whose
 * names end in ManageActivity.
 */
package com.mivaro.market.activitygroup;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.util.ActivityCallback;
import com.mivaro.market.util.AppUtils;

public abstract class BaseActivityGroup extends ActivityGroup implements ActivityCallback {

    /** 记录按下返回键的时间 */
    private long lastBackTime = 0;

    /** 提示 */
    private Toast toast;

    private final int initialFlag = 1;

    /**
     * Shared handler for subclasses, built with this group.
     */
    protected Handler handler = new GroupMessageHandler(this);

    /**
     * Receives message 1 on the double-Back exit path.
     */
    private Handler backHandler = new BackPressHandler(this);

    protected abstract void handleMessage(Message msg);

    @Override
    public void onEvent() {

    }

    protected void initData() {

    }

    protected void initView() {

    }

    /**
     * 取消Toast
     */
    public final void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.registerActivity(this, getClass().getName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One placeholder item is added only when the menu is empty, so the menu has content when
        // the Menu key asks for it; the item is never added twice.
        if (menu.size() == 0) {
            menu.add("menu");
        }
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = true;

        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            // The Menu key returns false, so the event is not consumed here.
            flag = false;
            break;

        case KeyEvent.KEYCODE_BACK:
            boolean isSearch = false;
            ListView ls_keyword = (ListView) findViewById(R.id.lv_keyword);
            LinearLayout layout = (LinearLayout) findViewById(R.id.ll_list);
            EditText et_search = (EditText) findViewById(R.id.et_search);
            if (layout != null && ls_keyword != null) {
                // Visibility 0 is View.VISIBLE, so isSearch is true only when the list layout was
                // showing; both views are hidden either way.
                isSearch = layout.getVisibility() == 0;
                ls_keyword.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
            }
            if (!isSearch) {
                // The check is a suffix test on the runtime class name. AppManageActivity extends
                // this class, so Back there goes straight to super.onKeyUp.
                if (!(getClass().getSimpleName().endsWith("SearchActivity") || getClass().getSimpleName().endsWith("AppManageActivity"))) {
                    long currentBackTime = System.currentTimeMillis();
                    // The window is 3000 ms. With lastBackTime starting at 0, the first press
                    // shows the toast. A second press 2.5 s later exits, while one 3.5 s later
                    // only shows the toast again and restarts the window.
                    if ((currentBackTime - lastBackTime) > 3000) {
                        // One Toast is created lazily and then reused; cancelToast acts on this
                        // same instance.
                        if (toast == null) {
                            toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                        } else {
                            toast.setText("再按一次退出程序");
                            toast.setDuration(Toast.LENGTH_SHORT);
                        }
                        toast.show();
                        lastBackTime = currentBackTime;
                    } else {
                        Activity activity = this;
                        // Walks getParent up to the outermost activity. The cast below requires
                        // that root to be a MainActivity.
                        while (activity.getParent() != null) {
                            activity = activity.getParent();
                        }
                        AppUtils.cleanUpOnExit(((MainActivity) activity));
                        Message msg = backHandler.obtainMessage(1);
                        backHandler.sendMessage(msg);
                        finish();
                    }
                } else {
                    flag = super.onKeyUp(keyCode, event);
                }
            } else {
                // When the search list was open, Back only closes it and returns false.
                flag = false;
            }
            break;
        default:
            flag = super.onKeyUp(keyCode, event);
            break;
        }

        return flag;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        boolean flag = false;
        // Classes whose names end in ManageActivity skip the broadcast. The method returns false
        // in every case.
        if (!getClass().getSimpleName().endsWith("ManageActivity")) {
            Activity activity = this;
            while (activity.getParent() != null) {
                activity = activity.getParent();
            }
            if (activity.getClass().getSimpleName().endsWith("MainActivity")) {
                sendBroadcast(new Intent("action_menu"));
            }

        }

        return flag;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
