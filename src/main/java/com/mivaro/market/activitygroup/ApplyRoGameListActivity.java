/*
 * Two-tab list screen where both tabs run SoftWareListActivity. Each gets the incoming
 * webPathprefix extra with "ord=1&" or "ord=3&" appended. initView runs first because initData
 * uses slideView. Back is delegated to AppUtils.handleBackKey, and messages are ignored.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.mivaro.market.R;
import com.mivaro.market.activity.SoftWareListActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

public class ApplyRoGameListActivity extends BaseActivityGroup {

    private HomeTabAdapter tabAdapter;

    private ArrayList<Intent> intents;

    private SlideViewAddTitle slideView;

    /**
     * Query prefix taken from the launching intent. It stays null without extras, and the
     * concatenations below then begin with the text "null".
     */
    private String webPathPrefix;

    @Override
    protected final void initData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            webPathPrefix = extras.getString("webPathprefix");
        }

        intents = new ArrayList<Intent>();
 
        Intent appUpgradeIntent = new Intent(this, SoftWareListActivity.class);
        // For example, the prefix "list?cid=2&" becomes "list?cid=2&ord=1&". The prefix needs to
        // end with "?" or "&" for the appended pair to form a query parameter.
        String webPathPrefixNew = webPathPrefix + "ord=" + "1" + "&";
        // Each tab gets its own Bundle, so the two prefixes do not overwrite each other.
        Bundle extrasNew = new Bundle();
        extrasNew.putString("webPathprefix", webPathPrefixNew);
        appUpgradeIntent.putExtras(extrasNew);
        intents.add(appUpgradeIntent);
        
        Intent appHotIntent = new Intent(this, SoftWareListActivity.class);
        String webPathPrefixhot = webPathPrefix + "ord=" + "3" + "&";
        Bundle extrashot = new Bundle();
        extrashot.putString("webPathprefix", webPathPrefixhot);
        appHotIntent.putExtras(extrashot);
        intents.add(appHotIntent);

 
        String[] tags = new String[intents.size()];
        // Both tabs use the same class, so only the numeric suffixes 11111 and 22222 tell their
        // tags apart.
        tags[0] = SoftWareListActivity.class.getSimpleName() + 11111;
        tags[1] = SoftWareListActivity.class.getSimpleName() + 22222;

        String[] names = new String[intents.size()];
        names[0] = "最新";
        names[1] = "最热";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_navigation_select);

        slideView.setTitles(names, bitmap);
        slideView.initTitleViews();

        // null is passed where the other groups pass themselves as SlideViewProvider; this class
        // does not implement that interface.
        tabAdapter = new HomeTabAdapter(this, intents, tags, null);
        slideView.setAdapter(tabAdapter, 1);

    }

    @Override
    protected final void initView() {
        setContentView(R.layout.home_activity_layout);
        slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();

        initData();
    }

    @Override
    protected final void handleMessage(Message msg) {

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return AppUtils.handleBackKey(this);
        }
        return super.onKeyUp(keyCode, event);
    }

}
