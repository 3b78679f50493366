/*
 * App-management group with three tabs for installed apps, updates and local files, each a child
 * activity supplied through HomeTabAdapter. onCreate calls initView first, because initData uses
 * the slideView it finds. It then builds the TitleBar and calls initData. Intents, tags and names
 * are parallel arrays indexed 0 to 2, and this activity is passed to the adapter as its
 * SlideViewProvider. Message 9999 refreshes the download badge from DownloadService.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.activity.LocalFileManageActivity;
import com.mivaro.market.activity.SoftWareInstalledActivity;
import com.mivaro.market.activity.SoftWareUpdateActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.download.DownloadService;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.SlideViewProvider;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

public class AppManageActivity extends BaseActivityGroup implements SlideViewProvider

{

    private SlideViewAddTitle slideView;

    private ArrayList<Intent> intents;

    private HomeTabAdapter tabAdapter;

    private TitleBar titleBar;

    private View topBar;
    
    @Override
    protected final void initData() {
        intents = new ArrayList<Intent>();

        Intent myAppIntent = new Intent(this, SoftWareInstalledActivity.class);
        intents.add(myAppIntent);
        
        Intent appUpgradeIntent = new Intent(this, SoftWareUpdateActivity.class);
        intents.add(appUpgradeIntent);

        Intent localFilelIntent = new Intent(this, LocalFileManageActivity.class);
        intents.add(localFilelIntent);

        // tags and names are sized from intents. Adding an intent therefore needs a tag and a name
        // at the same index, or the extra slots stay null.
        String[] tags = new String[intents.size()];
        // Each tag is the child's simple class name followed by 1; for example,
        // "SoftWareInstalledActivity1".
        tags[0] = SoftWareInstalledActivity.class.getSimpleName() + 1;
        tags[1] = SoftWareUpdateActivity.class.getSimpleName() + 1;
        tags[2] = LocalFileManageActivity.class.getSimpleName() + 1;

        String[] names = new String[intents.size()];
        names[0] = "已安装";
        names[1] = "软件更新";
        names[2] = "本地文件";

        // The decoded indicator bitmap is passed along with the tab names.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_navigation_select);

        slideView.setTitles(names, bitmap);
        slideView.initTitleViews();

        // The titles are set, then initialised, then reset, and all of this happens before the
        // adapter is attached.
        slideView.resetTitles();

        tabAdapter = new HomeTabAdapter(this, intents, tags, this);
        // The second argument, 1, is passed as it stands.
        slideView.setAdapter(tabAdapter, 1);

    }

    @Override
    protected final void initView() {
        setContentView(R.layout.app_manage_activity_layout);

        topBar = findViewById(R.id.top_bar);
        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) topBar.getLayoutParams();
        // The params are edited in place before the first layout pass, so the scaled height
        // applies when the bar is first measured.
        p.height = AppUtils.getScaledSize(90, 1);

        slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // The TitleBar is built before initData, so the header is configured before the tabs are
        // populated.
        titleBar = new TitleBar(this,R.drawable.btn_back_bg, "应用管理");
        titleBar.showBackButton();
        titleBar.hideManageButton();
        titleBar.setHandler(handler);
        initData();

    }

    @Override
    protected void onDestroy() {
        // titleBar is always assigned in onCreate, so its receiver can be unregistered here
        // without a null check, before super.onDestroy.
        this.unregisterReceiver(titleBar.receiver);
        super.onDestroy();
    }

    @Override
    protected final void handleMessage(Message msg) {
        switch (msg.what) {
            case 9999:
                // Same badge rule as elsewhere: a count above zero shows the number, and zero
                // hides the badge.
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
}
