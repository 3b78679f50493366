/*
 * Builds a two-tab ranking screen in which each tab hosts an embedded RankListChildActivity
 * pointed at a different list URL prefix. onCreate sets the layout and finds the slide view in
 * initView, sets up the title bar, then runs initData, which needs that slide view to exist
 * already. initData builds one Intent, one tag and one title per tab, in the same order, and hands
 * them to a HomeTabAdapter installed on the slide view.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.mivaro.market.R;
import com.mivaro.market.activity.RankListChildActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

public class RankHomeListActivity extends BaseActivityGroup {
	private TitleBar titleBar;
	private View topBar;
	private SlideViewAddTitle slideView;
	private HomeTabAdapter testIndexPagerAdapter;
	private ArrayList<Intent> intents;
	protected Handler handler12 = new RankHomeHandler(this);

	@Override
	protected final void initData() {
		super.initData();
		this.intents = new ArrayList<Intent>();
		Bundle bundle1 = new Bundle();
		// 最热
		bundle1.putString("webPathprefix",
				ApiConfig.RANK_URL_PREFIX + "ord=3&");
		// Intent.putExtras copies the bundle's entries at this moment, so this intent keeps the
		// "ord=3&" prefix even though bundle1 is overwritten for the second tab below.
		Intent intent1 = new Intent(this, RankListChildActivity.class);
		intent1.putExtras(bundle1);
		this.intents.add(intent1);
		// 最新
		bundle1.putString("webPathprefix",
				ApiConfig.NEWEST_URL_PREFIX);
		Intent intent2 = new Intent(this, RankListChildActivity.class);
		intent2.putExtras(bundle1);
		this.intents.add(intent2);

		// Both arrays are sized from intents but filled by fixed index, so adding or removing a
		// tab means changing intents, tags and titles together; the tags come out as the class's
		// simple name plus "1" and "2", which keeps the two embedded children distinct.
		String[] arrays = new String[intents.size()];
		arrays[0] = RankListChildActivity.class.getSimpleName() + "1";
		arrays[1] = RankListChildActivity.class.getSimpleName() + "2";

		String[] titles = new String[intents.size()];
		titles[0] = "最热";
		titles[1] = "最新";
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.btn_navigation_select);
		this.slideView.setTitles(titles, bitmap);
		slideView.buildTitles();
		this.testIndexPagerAdapter = new HomeTabAdapter(this, this.intents,
				arrays, null);
		this.slideView.setAdapter2(testIndexPagerAdapter, 0);

	}

	@Override
	protected final void handleMessage(Message msg) {

	}

	@Override
	protected final void initView() {
		super.initView();
		setContentView(R.layout.ranklist_layout);
		topBar = findViewById(R.id.top_bar);
		RelativeLayout.LayoutParams topBarLayoutParams = (android.widget.RelativeLayout.LayoutParams) topBar
				.getLayoutParams();
		topBarLayoutParams.height = AppUtils.scaleSize(90, 1);
		slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化界面
		initView();
		// The title bar is created only after initView has set the content view, and its button
		// events go to handler12.
		titleBar = new TitleBar(this);
		titleBar.setTitle("排行榜");
		titleBar.showBackButton();
		titleBar.hideRightButton();
		titleBar.setLeftButton(R.drawable.btn_back_bg);
		titleBar.setListener(handler12);
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
