/*
 * Builds a three-tab home screen inside a slide view: each tab is an embedded activity built from
 * an intent, with a matching tag and title at the same index. initView must run before initData
 * because initData uses slideView. After the adapter is attached with 1 as its second argument,
 * initData looks up the recommend tab by its tag and hands it the slide view, linking that tab's
 * scroll view to the slider.
 */
package com.mivaro.market.activitygroup;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.mivaro.market.R;
import com.mivaro.market.activity.NecessaryActivity;
import com.mivaro.market.activity.RankListChildActivity;
import com.mivaro.market.adapter.HomeTabAdapter;
import com.mivaro.market.config.ApiConfig;
import com.mivaro.market.util.SlideViewProvider;
import com.mivaro.market.view.SlideViewAddTitle;

import java.util.ArrayList;

public class HomeActivity extends BaseActivityGroup implements
		SlideViewProvider {
	private SlideViewAddTitle slideView;
	private ArrayList<Intent> tabActivities;
	private HomeTabAdapter tabAdapter;

	public final SlideViewAddTitle getSlideView() {
		return slideView;
	}

	@Override
	protected final void handleMessage(Message msg) {
	}

	@Override
	protected final void initData() {
		tabActivities = new ArrayList<Intent>();
		Intent intent = new Intent(this, NecessaryActivity.class);
		tabActivities.add(intent);
		intent = new Intent(this, RecommendActivity.class);
		tabActivities.add(intent);
		intent = new Intent(this, RankListChildActivity.class);
		Bundle bundle = new Bundle();
		// The rank tab receives a URL prefix ending in "ord=5&".
		bundle.putString("webPathprefix", ApiConfig.RANK_URL_PREFIX + "ord=5&");
		intent.putExtras(bundle);
		tabActivities.add(intent);
		// The tag and title arrays are sized from the intent list and filled by index, so entries
		// 0 to 2 must follow the order in which the intents were added. A new tab needs a new tag
		// and title too.
		String[] activityTags = new String[tabActivities.size()];
		activityTags[0] = NecessaryActivity.class.getSimpleName() + "1";
		activityTags[1] = RecommendActivity.class.getSimpleName() + "1";
		activityTags[2] = "NewestActivity";
		String[] titles = new String[tabActivities.size()];
		titles[0] = "装机必备";
		titles[1] = "热门推荐";
		titles[2] = "近期最火";
		Bitmap b = BitmapFactory.decodeResource(getResources(),
				R.drawable.btn_navigation_select);
		slideView.setTitles(titles, b);
		slideView.initTitleViews();
		tabAdapter = new HomeTabAdapter(this, tabActivities, activityTags,
				this);
		slideView.setAdapter(tabAdapter, 1);
		// getActivity returns null for a tag that has not been started, so this lookup depends on
		// setAdapter having started the tab under activityTags[1].
		RecommendActivity activity = (RecommendActivity) getLocalActivityManager()
				.getActivity(activityTags[1]);
		activity.getScrollView().setSlideView(slideView);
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
}
