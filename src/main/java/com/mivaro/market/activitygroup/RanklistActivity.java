/*
 * Sets up a three-tab screen in which each tab embeds a different activity:
 * SoftWareCategoryActivity started with cid "4", GameRankActivity, and SpecialActivity started
 * with CLASSID "2". onCreate runs initView, which sets the layout and finds the slide view, then
 * initData, which builds the intents, tab tags and titles in matching order and installs a
 * HomeTabAdapter. The activity passes itself to that adapter and, as a SlideViewProvider, exposes
 * the slide view through getSlideView.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.activity.SoftWareCategoryActivity;
import com.mivaro.market.activity.SpecialActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.util.SlideViewProvider;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

public class RanklistActivity extends BaseActivityGroup implements SlideViewProvider {

	private SlideViewAddTitle slideView;
	private HomeTabAdapter testIndexPagerAdapter;
	private ArrayList<Intent> intents;

	public final SlideViewAddTitle getSlideView() {
		return this.slideView;
	}

	@Override
	protected final void initData() {
		this.intents = new ArrayList<Intent>();

		Intent appRankingIntent = new Intent(this, SoftWareCategoryActivity.class);
		appRankingIntent.putExtra("cid", "4");
		this.intents.add(appRankingIntent);

		Intent gameRankingIntent = new Intent(this, GameRankActivity.class);
		this.intents.add(gameRankingIntent);

		Intent gameTopicIntent = new Intent(this, SpecialActivity.class);
		gameTopicIntent.putExtra("CLASSID", "2");
		this.intents.add(gameTopicIntent);

		// Each tag is the embedded class's simple name plus its 1-based tab position, for example
		// "GameRankActivity2"; since both arrays are filled by fixed index, they must change
		// whenever intents does.
		String[] arrays = new String[intents.size()];
		arrays[0] = SoftWareCategoryActivity.class.getSimpleName() + "1";
		arrays[1] = GameRankActivity.class.getSimpleName() + "2";
		arrays[2] = SpecialActivity.class.getSimpleName() + "3";

		String[] titles = new String[intents.size()];
		titles[0] = "游戏分类";
		titles[1] = "游戏排行";
		titles[2] = "游戏专题";
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
				R.drawable.btn_navigation_select);
		this.slideView.setTitles(titles, bitmap);
		slideView.buildTitles();
		this.testIndexPagerAdapter = new HomeTabAdapter(this, this.intents, arrays, this);
		this.slideView.setAdapter2(testIndexPagerAdapter, 1);

	}
	@Override
	protected final void handleMessage(Message msg) {

	}
	@Override
	protected final void initView() {
		setContentView(R.layout.ranklist_activity_layout);
		slideView = (SlideViewAddTitle) findViewById(R.id.slideview);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化界面
		initView();
		initData();
	}

}
