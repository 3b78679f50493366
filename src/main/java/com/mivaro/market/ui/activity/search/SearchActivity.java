/*
 * Search entry screen: shows hot keywords, recent history and keyword suggestions, and launches
 * the result screen. Hot keywords come from a cached comma-separated string, shown at once and
 * requested again from search_keywords.php. History is the newest ten SearchHistoryModel rows,
 * reloaded on every resume. Suggestions come from search.php with a ten-item limit. Starting a
 * search saves history, passes the keyword and currentItem to SearchResultActivity and finishes
 * this screen.
 */
package com.mivaro.market.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.broadcast.BaseApkListReceiver;
import com.mivaro.market.core.framework.ModelDatabase;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.HttpClient2;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.KeyWordModel;
import com.mivaro.market.core.model.SearchHistoryModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.AssociateSearchAdapter;
import com.mivaro.market.ui.adapter.HotKeywordAdapter;
import com.mivaro.market.ui.adapter.SearchHistoryAdapter;
import com.mivaro.market.util.SearchUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SearchActivity extends FinalFragmentActivity implements
		TopBarCallBack {

	/**
	 * Animated in from the bottom in onCreate and out again on back.
	 */
	@ViewInject(id = R.id.layout_search_hot)
	private LinearLayout hotLayout;
	@ViewInject(id = R.id.tv_change_group)
	private TextView changeGroupView;
	@ViewInject(id = R.id.tv_search_clear)
	private TextView clearView;

	@ViewInject(id = R.id.gridview_keyword)
	private GridView keywordGrid;

	@ViewInject(id = R.id.layout_search_associate)
	LinearLayout associateLayout;

	@ViewInject(id = R.id.layout_keyword)
	LinearLayout keywordLayout;

	@ViewInject(id = R.id.listview_search_associate)
	ListView associateListView;

	@ViewInject(id = R.id.listview_history)
	private ListView historyListView;

	TopBarFragment topBar;

	KeyWordModel keywordModel;
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Raw hot-keyword text from SearchUtil; showHotKeywords splits it on the full-width comma.
	 */
	String hotKeywordsRaw;

	private String[] splitKeywords;
	private Button searchButton;
	private ImageButton deleteButton;
	EditText searchEditText;
	/**
	 * Keyword from the SEARCH_KEYWORD extra; fillSearchBox writes it into the box, and when it is
	 * non-empty onCreate also requests suggestions for it.
	 */
	String initialKeyword;

	/**
	 * Result tab index received from the intent and passed on unchanged to SearchResultActivity.
	 */
	int currentItem;

	protected HttpClient2 httpClient = App.getInstance().getDataManager();
	private List<String> randomKeywords = new ArrayList<String>();
	List<String> hotKeywords;
	private HotKeywordAdapter keywordAdapter;

	/**
	 * Linear scan; the empty slots of a partly filled array are null, and Integer.equals(null) is
	 * false, so they never match.
	 */
	private static Boolean contains(Integer i, Integer[] values) {
		for (int value = 0; value < values.length; value++) {
			if (i.equals(values[value])) {
				return true;
			}
		}
		return false;
	}

	private Integer displayCount = 9;

	/**
	 * Returns up to displayCount keywords: with 20 entries it picks 9 at random, and with 6 it
	 * keeps all 6 in their original order. The result also replaces the hotKeywords field.
	 */
	private List<String> pickKeywords(String[] keywords) {
		hotKeywords = new ArrayList<String>();
		if (keywords.length > displayCount) {
			randomKeywords.clear();
			randomKeywords = pickRandomIndices(keywords);

			for (int i = 0; i < randomKeywords.size(); i++) {
				// Indices come back from pickRandomIndices as strings and are parsed back to int
				// here.
				int currentIndex = Integer.parseInt(randomKeywords.get(i)
						.trim());
				String currentKeyword = keywords[currentIndex];
				hotKeywords.add(currentKeyword);
			}
		} else {
			for (int i = 0; i < keywords.length; i++) {
				String currentKeyword = keywords[i];
				hotKeywords.add(currentKeyword);
			}
		}
		return hotKeywords;
	}

	private String firstKeyword;
	ModelDatabase modelDao;
	List<SearchHistoryModel> historyList;
	private SearchHistoryAdapter historyAdapter;
	List<ApkModel> associateList;
	AssociateSearchAdapter associateAdapter;
	private BaseApkListReceiver associateWatcher;
	private Context context;

	/**
	 * Requests the first page of up to 10 search.php results for the keyword; the reply is handled
	 * by SuggestResponseCallback.
	 */
	private void searchKeyword(String keyword) {
		String url = App.appJsonUrl + "search.php?";
		Log.d("debug", "-------------->" + keyword + "---");
		RequestParams params = new RequestParams();
		params.put("keyword", keyword);
		params.put("search", "1");
		params.put("page", "1");
		params.put("limit", "10");
		httpClient.get(url, params, new SuggestResponseCallback(this));
	}

	// Picks displayCount distinct random indices into keywords, as strings.
	private List<String> pickRandomIndices(String[] keywords) {
		List<String> keywordList = new ArrayList<String>();

		keywordList.clear();

		Integer index;
		Random randomGenerator = new Random();
		Integer[] pickedIndices = new Integer[displayCount];
		// i only advances when a new index is drawn, so duplicates are retried. This needs more
		// than displayCount keywords, which pickKeywords checks, or the array could never fill.
		for (int i = 0; i < displayCount;) {

			index = randomGenerator.nextInt(keywords.length);

			if (!contains(index, pickedIndices)) {
				pickedIndices[i] = index;
				keywordList.add(index + "");
				i++;
			}
		}
		return keywordList;
	}

	// Opens the result page for the keyword and closes this screen.
	static void startSearch(SearchActivity activity, String keyword) {
		if (!TextUtils.isEmpty(keyword)) {
			// Fills the box and puts the cursor at the end before leaving, so the chosen keyword
			// shows in it.
			activity.searchEditText.setText(keyword);
			activity.searchEditText.setSelection(keyword.length());
			SearchUtil.saveSearchHistory(keyword);
			Intent intent = new Intent(activity, SearchResultActivity.class);
			intent.putExtra("SEARCH_KEYWORD", keyword);
			intent.putExtra("currentItem", activity.currentItem);
			activity.startActivity(intent);
			// finish removes this screen so it does not stay under the results.
			activity.finish();
		} else {
			// An empty keyword only shows a toast and keeps the screen open.
			Toast.makeText(activity, "搜索内容不能为空", Toast.LENGTH_LONG)
					.show();
		}
	}

	static void searchAssociate(SearchActivity activity, String keyword) {
		activity.searchKeyword(keyword);
	}

	/**
	 * Deletes every SearchHistoryModel row from the store returned by getDownloadManager, then
	 * refreshHistory re-queries so the list shows empty.
	 */
	static void clearHistory(SearchActivity activity) {
		activity.modelDao = App.getInstance().getDownloadManager();
		activity.modelDao.deleteAll(SearchHistoryModel.class);
		activity.refreshHistory();
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		this.topBar = topBar;
		this.topBar.showSearchBar();
	}

	@Override
	public final void onTitleClick() {

	}

	/**
	 * Does not call super; it plays push_bottom_out on hotLayout and leaves what happens at the
	 * end to FinishAnimationListener.
	 */
	@Override
	public void onBackPressed() {
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
		anim.setAnimationListener(new FinishAnimationListener(this));
		hotLayout.startAnimation(anim);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search);

		initialKeyword = getIntent().getStringExtra("SEARCH_KEYWORD");

		currentItem = (getIntent().getIntExtra("currentItem", 0));

		context = SearchActivity.this;

		// These three views live in the top_title fragment's view, which must already exist here
		// or getView returns null and the lookups fail.
		searchButton = (Button) getSupportFragmentManager()
				.findFragmentById(R.id.top_title).getView()
				.findViewById(R.id.btn_search_search);
		deleteButton = (ImageButton) getSupportFragmentManager()
				.findFragmentById(R.id.top_title).getView()
				.findViewById(R.id.btn_search_del2_search);
		clearView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		changeGroupView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		searchEditText = (EditText) getSupportFragmentManager()
				.findFragmentById(R.id.top_title).getView()
				.findViewById(R.id.et_search2_search);

		// With an incoming keyword the screen opens on the suggestion list instead of the keyword
		// panel and requests suggestions straight away.
		if (!TextUtils.isEmpty(initialKeyword)) {
			fillSearchBox();
			associateLayout.setVisibility(View.VISIBLE);
			keywordLayout.setVisibility(View.GONE);
			searchKeyword(initialKeyword);
		}

		associateList = new ArrayList<ApkModel>();
		associateAdapter = new AssociateSearchAdapter(this, associateList);
		associateListView.setAdapter(associateAdapter);
		associateWatcher = new BaseApkListReceiver(context, associateAdapter,
				associateListView);

		preferences = getSharedPreferences("configuration", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		hotKeywordsRaw = SearchUtil.getKeywordContent(this);

		// Cached keywords, when present, are shown at once.
		if (!TextUtils.isEmpty(hotKeywordsRaw)) {
			showHotKeywords();
			fillSearchBox();
		}

		// The keyword list is fetched on every create, cache or not, and the reply goes to
		// KeywordRequestCallback.
		String url = App.appJsonUrl + "search_keywords.php";
		httpClient.get(url, new KeywordRequestCallback(this));

		Animation anim = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
		anim.setAnimationListener(new SearchAnimationListener(this));
		hotLayout.startAnimation(anim);

		changeGroupView.setOnClickListener(clickListener);
		searchButton.setOnClickListener(clickListener);
		clearView.setOnClickListener(clickListener);
		deleteButton.setOnClickListener(clickListener);

		historyListView.setOnItemClickListener(new HistoryItemClickListener(
				this));

		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new SearchEditorActionListener(
				this));
		keywordGrid.setOnItemClickListener(new SuggestItemClickListener(this));

		// Paired with the unregister call in onDestroy.
		associateWatcher.registerReceiver();

	}

	/**
	 * One SearchClickListener serves the change-group, search, clear and delete views; as a field
	 * initializer it exists before onCreate assigns it.
	 */
	View.OnClickListener clickListener = new SearchClickListener(this);

	/**
	 * The query orders by _id descending and keeps rows 0 to 9, so the ten newest entries show
	 * first. A new adapter is built on each call.
	 */
	final void refreshHistory() {
		modelDao = App.getInstance().getDownloadManager();
		historyList = modelDao.findAll(SearchHistoryModel.class,
				"order by _id desc limit   0,10");

		historyAdapter = new SearchHistoryAdapter(this, historyList);
		historyListView.setAdapter(historyAdapter);
		historyAdapter.notifyDataSetChanged();

	}

	final void showHotKeywords() {
		changeGroupView.setVisibility(View.VISIBLE);
		keywordGrid.setVisibility(View.VISIBLE);
		// For example, "a，b，c" gives three entries, all shown since three is at most displayCount.
		// trim only strips the ends of the whole string, not each entry.
		splitKeywords = hotKeywordsRaw.trim().split("，");
		keywordAdapter = new HotKeywordAdapter(this, pickKeywords(splitKeywords));
		keywordGrid.setAdapter(keywordAdapter);
		keywordAdapter.notifyDataSetChanged();
		// firstKeyword comes from the full split list, not from the random pick shown in the grid.
		if (splitKeywords.length > 0) {
			firstKeyword = splitKeywords[0];
		}
	}

	void fillSearchBox() {
		searchEditText.setText(initialKeyword);
		// Posting runs SelectAllRunnable later on the UI thread, after the current work such as
		// the rest of onCreate.
		searchEditText.post(new SelectAllRunnable(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d("debug", "---------->onDestroy");
		associateWatcher.unregisterReceiver();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d("debug", "---------->onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloaded on each resume so history saved while away shows up.
		refreshHistory();
		if (associateAdapter != null) {
			associateAdapter.notifyDataSetChanged();
		}
		Log.d("debug", "---------->onResume");
	}

}
