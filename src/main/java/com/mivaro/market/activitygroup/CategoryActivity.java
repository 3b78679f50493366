/*
 * Builds three tabs, for categories, app ranking and topics, as child activities supplied by
 * HomeTabAdapter. Each tab is given class id 1 through its own extra key, and all are shown in a
 * SlideViewAddTitle with this group as SlideViewProvider. initView runs before initData because
 * initData uses slideView. Messages are ignored.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.activity.RankListChildActivity;
import com.mivaro.market.activity.SoftWareCategoryActivity;
import com.mivaro.market.activity.SoftWareListActivity;
import com.mivaro.market.activity.SpecialActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.util.SlideViewProvider;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

/** 应用：分类、排行、专题三个页签 */
public class CategoryActivity extends BaseActivityGroup implements SlideViewProvider {

    private HomeTabAdapter tabAdapter;

    private ArrayList<Intent> intents;

    private SlideViewAddTitle slideView;

    @Override
    protected final void initData() {

        intents = new ArrayList<Intent>();
        // 分类聚合页
        Intent classSortIntent = new Intent(this, SoftWareCategoryActivity.class);
        // Each child receives the id under its own key: "cid" here, a cid=1 pair inside
        // "webPathprefix" for ranking, and "CLASSID" for topics.
        classSortIntent.putExtra("cid", "1");
        intents.add(classSortIntent);

        // 应用排行
        Intent appUpgradeIntent = new Intent(this, RankListChildActivity.class);
        // APP_LIST_URL is joined directly to "ord=3&cid=1&", with no separator added in between.
        appUpgradeIntent.putExtra("webPathprefix", ApiConfig.APP_LIST_URL + "ord=3&cid=1&");
        intents.add(appUpgradeIntent);

        // 应用专题
        Intent specialIntent = new Intent(this, SpecialActivity.class);
        specialIntent.putExtra("CLASSID", "1");
        intents.add(specialIntent);

        String[] tags = new String[intents.size()];
        // The suffixes 1, 1 and 4 are used as they stand. The second tag is built from
        // SoftWareListActivity's name, while its intent starts RankListChildActivity.
        tags[0] = SoftWareCategoryActivity.class.getSimpleName() + 1;
        tags[1] = SoftWareListActivity.class.getSimpleName() + 1;
        tags[2] = SpecialActivity.class.getSimpleName() + 4;

        String[] names = new String[intents.size()];
        names[0] = "应用分类";
        names[1] = "应用排行";
        names[2] = "应用专题";

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.btn_navigation_select);

        slideView.setTitles(names, bitmap);
        slideView.initTitleViews();

        tabAdapter = new HomeTabAdapter(this, intents, tags, this);
        // The second argument, 1, is passed as it stands, and resetTitles is not called here.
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

}
