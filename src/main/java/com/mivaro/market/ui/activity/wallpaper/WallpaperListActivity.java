/*
 * Screen that hosts a WallpaperListFragment under a top bar. onCreate reads the title and list URL
 * from the Intent and passes the URL to the fragment as url_list. Once registered, the top bar
 * shows the title along with its search and download buttons.
 */
package com.mivaro.market.ui.activity.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

/**
 * 壁纸列表
 */
public class WallpaperListActivity extends FinalFragmentActivity implements
        TopBarCallBack {

    private TopBarFragment topBar;
    private String titleName = "";

    private String urlList = "";

    WallpaperListFragment contentFragment;

    public final String getTitleName() {
        return titleName;
    }

    @Override
    public final void onTopBarRegistered(TopBarFragment topBar) {
        this.topBar = topBar;
        topBar.setTitle(titleName);
        topBar.setSearchButtonVisibility(View.VISIBLE);
        topBar.setDownloadVisibility(View.VISIBLE);
    }

    public final void setTitleName(String titleName) {
        // The title is kept only after the top bar has registered; before that the call is dropped
        // and the Intent title stays.
        if (topBar != null) {
            this.titleName = titleName;
            topBar.setTitle(this.titleName);
        }
    }

    @Override
    public final void onTitleClick() {
        if (contentFragment != null) {
            contentFragment.onInitComplete();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_software_topic);
        Intent intent = getIntent();
        // With no Intent both fields stay "", but a missing extra sets them to null, and that null
        // then reaches the fragment arguments.
        if (intent != null) {
            titleName = intent.getStringExtra("title_name");
            urlList = intent.getStringExtra("url_list");
        }
        contentFragment = new WallpaperListFragment();
        Bundle arg = new Bundle();
        arg.putString("url_list", urlList);
        contentFragment.setArguments(arg);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.software_topic_layout, contentFragment).commit();
    }
}
