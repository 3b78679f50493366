/*
 * Shows a pageable list of topics whose kind comes from the intent's type_extra. Values 1 and 2
 * request app or game topics from the special-list endpoint. Value 3 switches to a wallpaper topic
 * endpoint with a custom parser, skip/size paging and 10 items per page. The top bar shows the
 * title chosen here and scrolls the list to the top on a title tap.
 */
package com.mivaro.market.ui.activity.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.model.SubjectModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.TopicListAdapter;
import com.mivaro.market.ui.widget.JsonListLoadListener;
import com.mivaro.market.ui.widget.PageableListView;
import com.mivaro.market.util.AppInitializer;
import com.mivaro.market.util.CommonUtils;

import java.lang.reflect.Type;

public class SoftwareTopicActivity extends FinalFragmentActivity implements TopBarCallBack {

	private TopicListAdapter adapter;
	private Context context;
	@ViewInject(id = R.id.software_topic_layout)
	private ViewGroup layout;
	PageableListView<SubjectModel> topicList;
	/**
	 * The initial 1 is always overwritten when an intent exists, and the fallback of getIntExtra
	 * is 0.
	 */
	private int type = 1;
	/**
	 * Base URL for cases 1 and 2, which append a class parameter. Case 3 replaces it entirely.
	 */
	private String url = App.appJsonUrl + "special.php?sys=android";
	private String tag;
	/**
	 * onTopBarRegistered reads this title, so the top bar shows the value assigned in onCreate
	 * only if registration happens after that switch.
	 */
	private String title = "";
	// 内容加载监听
	JsonListLoadListener<SubjectModel> loader = new SubjectLoadCallback(this);
	
	@Override
	public final void onTopBarRegistered(TopBarFragment fragment) {
		fragment.setTitle(title);
		fragment.setSearchButtonVisibility(View.VISIBLE);
		fragment.setDownloadVisibility(View.VISIBLE);
	}

	@Override
	public final void onTitleClick() {
		topicList.scrollToTop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_software_topic);
		context = this;
		tag = getClass().getSimpleName();
		topicList = new PageableListView<SubjectModel>(context);
		layout.addView(topicList);
		topicList.setDivider(null);
		// Opaque light grey, with all three channels at 230, shows between rows because the
		// default divider is removed.
		topicList.setBackgroundColor(Color.argb(255, 230, 230, 230));
		topicList.setDividerHeight(CommonUtils.scaleSize(15, 1));
		Type collectionType = new SubjectListTypeToken(this).getType();
		Intent intent = getIntent();
		// Any type other than 1, 2 or 3 matches no case, so start receives the base URL and a null
		// adapter.
		if (intent != null) {
			type = intent.getIntExtra("type_extra", 0);
		}
		switch (type) {
		case 1:
			title = "应用专题";
			url += "&class=1";
			adapter = new TopicListAdapter(context, topicList.getItems(),
					65537);
			break;
		case 2:
			title = "游戏专题";
			url += "&class=2";
			adapter = new TopicListAdapter(context, topicList.getItems(),
					65538);
			break;
		case 3:
			title = "壁纸专题";
			url = App.appJsonUrl + "index.php?route=pic/home/getTopicList"
					+ AppInitializer.getCommonParams();
			adapter = new TopicListAdapter(context, topicList.getItems(),
					65540);
			// Only wallpaper topics use SubjectLoadCallback, because that response wraps the list
			// together with a total count.
			topicList.setParser(loader);
			topicList.setSortKey("skip");
			topicList.setSortOrder("size");
			topicList.setPageSize(10);
			break;
		default:
			break;
		}
		topicList.start(url, collectionType, adapter);
	}
}
