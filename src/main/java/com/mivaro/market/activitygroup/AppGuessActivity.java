/*
 * Hosts SoftWareListActivity inside this group's container by embedding the child window's decor
 * view, and tops it with a TitleBar showing the title from the extras. initData must run before
 * initView, because initView reuses the same extras Bundle and adds immediate, list_type 1007 and
 * title to it before forwarding it. Message 9999 refreshes the download-count badge from
 * DownloadService's task list. Back is delegated to AppUtils.handleBackKey.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.activity.SoftWareListActivity;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

public class AppGuessActivity extends BaseActivityGroup {

    private LinearLayout container;
    private TitleBar titleBar;
    private View topBar;
    private Bundle extras;
    /**
     * Starts as an empty string and is replaced by the "title" extra in initData.
     */
    private String title = "";

    @Override
    protected final void initData() {
        // When there are no extras, the activity finishes, and onCreate then returns before any
        // view or TitleBar is built.
        extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
        } else {
            finish();
        }
    }

    @Override
    protected final void initView() {
        setContentView(R.layout.historyversion_activity_layout);
        container = (LinearLayout) findViewById(R.id.ll_container);
        topBar = findViewById(R.id.top_bar);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        p.height = AppUtils.getScaledSize(90, 1);

        Intent intent = new Intent(this, SoftWareListActivity.class);
        // These values go into the incoming Bundle itself, so the forwarded intent carries every
        // original extra plus these three keys.
        extras.putBoolean("immediate", true);
        extras.putInt("list_type", 1007);
        extras.putString("title", title);
        intent.putExtras(extras);
        // The container is cleared so that only the newly started child window is shown.
        container.removeAllViews();
        // The child is registered under the id "history_version_list" in the group's
        // LocalActivityManager, and its decor view is added to fill the container.
        Window window = getLocalActivityManager().startActivity("history_version_list", intent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        container.addView(window.getDecorView(), layoutParams);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        if (extras == null) {
            return;
        }
        initView();
        titleBar = new TitleBar(this);

        // The manage button is hidden only when the title equals the literal "应用猜"; any other
        // title keeps it.
        if (title.equals("应用猜")) {
            titleBar.hideManageButton();
        }
        titleBar.showBackButton();
        titleBar.setLeftButtonBackground(R.drawable.btn_back_bg);
        titleBar.showSearchButton();
        titleBar.setTitle(title);
        // TitleBar is given the inherited handler.
        titleBar.setHandler(handler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // titleBar stays null when onCreate returned early for missing extras, so the receiver is
        // unregistered only when a TitleBar was built.
        if (titleBar != null) {
            this.unregisterReceiver(titleBar.receiver);
        }
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            case 9999:
                // The badge shows the task count when it is positive and is hidden at zero; for
                // example, 3 tasks show "3".
                int size = DownloadService.getDownloadTasks().size(); // 获取所有下载任务
                TextView downNumView = (TextView) findViewById(R.id.tv_down_num);
                if (size > 0) {
                    downNumView.setText(size + "");
                    downNumView.setVisibility(View.VISIBLE);
                } else {
                    downNumView.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The Back result comes from AppUtils.handleBackKey, which bypasses the base class's
            // press-twice exit logic.
            return AppUtils.handleBackKey(this);
        }
        return super.onKeyUp(keyCode, event);
    }
}
