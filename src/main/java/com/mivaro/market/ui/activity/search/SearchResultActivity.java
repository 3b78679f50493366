package com.mivaro.market.ui.activity.search;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.adapter.SearchPagerAdapter;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.util.SearchUtil;

public class SearchResultActivity extends FinalFragmentActivity implements
		TopBarCallBack {

	@ViewInject(R.id.common_viewpager)
	ViewPager viewPager;
	// 定义Tab文字标签
	@ViewInject(R.id.home_btn_tab0)
	private TextView appTab;
	@ViewInject(R.id.home_btn_tab1)
	private TextView ebookTab;

	TextView[] tabViews;

	SearchPagerAdapter pagerAdapter;

	private TopBarFragment topBar;

	private Button searchButton;
	EditText searchEditText;
	private ImageButton deleteButton;
	String keyword;
	int currentItem = 0;

	private String[] tabTitles = new String[] { "应用/游戏", "电子书", };

	/**
	 * Selected tabs get the highlight drawable and white text; the others get a transparent
	 * background and gray text.
	 */
	static void setTabSelected(SearchResultActivity activity, TextView view,
			boolean selected) {
		if (selected) {
			view.setBackgroundResource(R.drawable.tab_btn_selected_bg);
			view.setTextColor(activity.getResources().getColor(
					android.R.color.white));
		} else {
			view.setBackgroundResource(R.color.transparent);
			view.setTextColor(activity.getResources().getColor(R.color.gray_1));
		}
	}

	// Saves the keyword when source is "0", reruns the search on the current page and hides the keyboard.
	static void doSearch(SearchResultActivity activity, String keyword,
			String source) {
		if (source.equals("0")) {
			SearchUtil.saveSearchHistory(keyword);
		}
		((BaseSearchActivity) activity.pagerAdapter
				.getItem(activity.currentItem)).search(activity.keyword);
		((InputMethodManager) activity.getSystemService("input_method"))
				.hideSoftInputFromWindow(
						activity.searchEditText.getWindowToken(), 0);
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		this.topBar = topBar;
		this.topBar.showSearchBar();
	}

	@Override
	public final void onTitleClick() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_result);

		keyword = getIntent().getStringExtra("SEARCH_KEYWORD");
		currentItem = getIntent().getIntExtra("currentItem", 0);

		searchEditText = (EditText) getSupportFragmentManager()
				.findFragmentById(R.id.top_title).getView()
				.findViewById(R.id.et_search2_search);
		searchButton = (Button) getSupportFragmentManager()
				.findFragmentById(R.id.top_title).getView()
				.findViewById(R.id.btn_search_search);

		deleteButton = (ImageButton) getSupportFragmentManager()
				.findFragmentById(R.id.top_title).getView()
				.findViewById(R.id.btn_search_del2_search);

		searchEditText.setText(keyword);
		// keyword comes from the SEARCH_KEYWORD extra and must not be null here.
		searchEditText.setSelection(keyword.length());
		// TYPE_NULL stops the box from taking typed input; taps on it go to clickListener instead.
		searchEditText.setInputType(InputType.TYPE_NULL);

		/**
		 * 初始化ViewPager的适配器，并设置给它,
		 */
		pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// Pager pages follow the tab order: 0 is apps/games and 1 is ebooks.
		viewPager.setCurrentItem(currentItem);
		/**
		 * 1.设置tab的点击事件 2.设置页卡切换监听,用来正确处理ViewPager左右滑动时,对应tab的切换
		 */
		tabViews = new TextView[tabTitles.length];
		tabViews[0] = appTab;
		tabViews[1] = ebookTab;
		// currentItem indexes tabViews, so it must be 0 or 1.
		tabViews[currentItem]
				.setBackgroundResource(R.drawable.tab_btn_selected_bg);
		tabViews[currentItem].setTextColor(getResources().getColor(
				android.R.color.white));
		viewPager.setOnPageChangeListener(new ResultPageChangeListener(this));

		searchButton.setOnClickListener(clickListener);
		appTab.setOnClickListener(clickListener);
		ebookTab.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);
		searchEditText.setOnClickListener(clickListener);

	}

	/**
	 * This is built during construction, before onCreate, so it is ready to attach to the views
	 * there.
	 */
	View.OnClickListener clickListener = new ResultClickListener(this);
}
