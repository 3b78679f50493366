/*
 * Shows one news item: its detail page in a WebView header, an optional featured app with a
 * download button, and a paged comment list below. onCreate builds the list with the header and a
 * loading footer, then loads the detail. Unshown callbacks hand replies to parseNewsDetail and
 * parseComments. NewsScrollListener pages comments through loadComments, using commentTotal and
 * isLoadingComments. A receiver registered in onCreate and removed in onDestroy keeps the app area
 * current.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.ImageLoader;
import com.mivaro.market.core.framework.image.display.DisplayOptions;
import com.mivaro.market.core.framework.image.display.DisplayOptionsBuilder;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.core.model.BaseApkModel;
import com.mivaro.market.core.model.CommentModel;
import com.mivaro.market.core.model.NewDetailModel;
import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.CommentAdapter;
import com.mivaro.market.ui.widget.LoadStateView;
import com.mivaro.market.ui.widget.OperationButton;
import com.mivaro.market.util.LogUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsDetailActivity extends FinalFragmentActivity implements TopBarCallBack{
	
	static final String TAG = NewsDetailActivity.class.getSimpleName();
	
	/**
	 * Read from the launching intent in onCreate; its id is used by both the detail request and
	 * the comment requests.
	 */
	NewModel newModel;
	/**
	 * Must be set before showApkDetail runs, since that method reads its apk list directly.
	 */
	NewDetailModel newDetailModel;
	ImageLoader imageLoader;
	DisplayOptions displayOptions;
	CommentAdapter commentAdapter;
	RelativeLayout appLayout;
	ImageView appIcon;
	ImageView flagIcon;
	TextView appName;
	TextView downloadCount;
	TextView appSize;
	RatingBar ratingBar;
	OperationButton operationButton;
	WebView webView;
	private ListView commentList;

    View footerView;
    LinearLayout loadLayout;
    LinearLayout notRecordLayout;
    private Button retryButton;
    TextView noDataText;
    LoadStateView networkStateView;
    TopBarFragment topBarFragment;
	
	/**
	 * if the comment is loading
	 */
	boolean isLoadingComments;
	
	/**
	 * The rows shown by commentAdapter, which receives this list in onCreate.
	 */
	LinkedList<CommentModel> comments = new LinkedList<CommentModel>();
	
	/**
	 * comment total
	 */
	int commentTotal=-1;
	/**
	 * comment page counter
	 */
	int commentPage = 0;

	/**
	 * Created with the activity so the same instance can be registered in onCreate and
	 * unregistered in onDestroy.
	 */
	BroadcastReceiver downloadReceiver = new DownloadStateReceiver(this);
    
	/**
	 * Parses one comment page into models in reply order. It also sets commentTotal from "count"
	 * as a side effect. A reply without "result" gives an empty list. Malformed JSON or a
	 * non-numeric score or ctime gives null.
	 */
	final LinkedList<CommentModel> parseComments(String json) {
		LinkedList<CommentModel> list = new LinkedList<CommentModel>();
		try {
			JSONObject jsonObj = new JSONObject(json);
			// commentTotal is written before the items are parsed, so it keeps the new count even
			// when a later item fails and the method returns null.
			if (jsonObj.has("count")) {
				commentTotal = jsonObj.getInt("count");
			}
			// 有匹配的评论
			if (jsonObj.has("result")) {
				// Each comment field is optional; a missing key leaves that model property at its
				// default.
				JSONArray menuItemArray = jsonObj.getJSONArray("result");
				for (int i = 0; i < menuItemArray.length(); i++) {
					JSONObject menuObj = menuItemArray.getJSONObject(i);
					CommentModel commentModel = new CommentModel();
					if (menuObj.has("uid"))
						commentModel.setUid(menuObj.getString("uid"));
					if (menuObj.has("username"))
						commentModel.setCommentatorName(menuObj
								.getString("username"));
					if (menuObj.has("newsid"))
						commentModel.setNewsid(menuObj.getString("newsid"));
					if (menuObj.has("content"))
						commentModel.setContent(menuObj.getString("content"));
					// score and ctime arrive as strings and are converted here; text such as "abc"
					// raises NumberFormatException, which discards the whole page.
					if (menuObj.has("score"))
						commentModel.setScore(Float.valueOf(menuObj
								.getString("score")));
					if (menuObj.has("ctime"))
						commentModel.setCtime(Long.valueOf(menuObj
								.getString("ctime")));
					list.offerLast(commentModel);
				}
			}
		} catch (JSONException e) {
			// Callers get null rather than a partial list on a parse error.
			list = null;
			e.printStackTrace();
		} catch (NumberFormatException e) {
			list = null;
			e.printStackTrace();
		}

		return list;
	}

	/**
	 * Requests the news detail for newModel. With no active or available network it shows the
	 * error view and sends nothing; the retry listener can call it again.
	 */
	final void loadNewsDetail() {
		ConnectivityManager conn = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = conn.getActiveNetworkInfo();
		if (info == null || !info.isAvailable()) {
			networkStateView.showError("抱歉，找不到网络信号~~");
			return;
		}
		
		networkStateView.hideError();
		networkStateView.showLoading();
		// The detail url puts a slash before news_detail.php, while loadComments appends
		// news_comment.php to appJsonUrl directly.
		String wholeUrl = App.appJsonUrl + "/news_detail.php?newid=" + newModel.getId();
		LogUtil.debug(TAG, "wholeUrl=" + wholeUrl);

		// The reply goes to NewsDetailLoadCallback, which receives this activity.
		App.getInstance().getDataManager().get(wholeUrl, new NewsDetailLoadCallback(this));
	}

	/**
	 * shows the first app of the news detail, or hides the app area if there is none
	 */
	final void showApkDetail() {
		// Only the first entry of the apk list is shown; a null list, an empty list or a null
		// first entry hides the app area.
		if (newDetailModel.getApkDetails() != null && newDetailModel.getApkDetails().size() > 0) {
			ApkModel model = newDetailModel.getApkDetails().get(0);
			if (model != null) {
				imageLoader.displayImage(appIcon, model.getApkLogoPath(), displayOptions);
				String iconName = model.getIconName();
				// The badge label picks one of four flag drawables; any other non-empty label
				// leaves the flag background as it was.
				if (iconName != null && !"".equals(iconName)) {
					if (iconName.equals("官方")) {
						flagIcon.setBackgroundResource(R.drawable.flag_official);
					} else if (iconName.equals("首发")) {
						flagIcon.setBackgroundResource(R.drawable.flag_first_release);
					} else if (iconName.equals("热门")) {
						flagIcon.setBackgroundResource(R.drawable.flag_hot);
					} else if (iconName.equals("推荐")) {
						flagIcon.setBackgroundResource(R.drawable.flag_recommend);
					}
				}
				appName.setText(model.getApkName());
				downloadCount.setText(model.getDownloadNum()+"次下载");
				appSize.setText(model.getSize());
				// The score string is parsed as a float; the download count is shown with a fixed
				// suffix.
				ratingBar.setRating(Float.valueOf(model.getScore()));
				// Binding with the model lets the operation button show that app's current
				// download or install state.
				operationButton.bind(model, getApplicationContext());
				
				appLayout.setVisibility(View.VISIBLE);
				// Tapping anywhere in the app area is handled by ApkActionClickListener for this
				// model.
				appLayout.setOnClickListener(new ApkActionClickListener(this, model));
				
				appLayout.setVisibility(View.VISIBLE);
			} else {
				appLayout.setVisibility(View.GONE);
			}
		} else {
			appLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * shows the "no comment" text when there are no comments, otherwise the retry layout
	 */
	final void showCommentFooterState() {
		// The no-data text appears only when the list is empty and the server reported exactly 0.
		// The initial commentTotal of -1 with an empty list therefore shows the retry layout.
		if (comments.size() == 0 && commentTotal == 0) {
			loadLayout.setVisibility(View.GONE);
			notRecordLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
		} else {
			loadLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
			notRecordLayout.setVisibility(View.VISIBLE);
			footerView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Builds a NewDetailModel from the detail reply, with each top-level field optional. Malformed
	 * top-level JSON returns null. A bad "apps" value only leaves the apk list unset and keeps the
	 * rest of the model.
	 */
	protected final NewDetailModel parseNewsDetail(String json) {
		NewDetailModel detailModel = new NewDetailModel();
		try {
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.has("id"))
				detailModel.setId(jsonObj.getString("id"));
			if (jsonObj.has("title"))
				detailModel.setTitle(jsonObj.getString("title"));
			if (jsonObj.has("content"))
				detailModel.setContent(jsonObj.getString("content"));
			if (jsonObj.has("ctime"))
				detailModel.setCtime(jsonObj.getString("ctime"));
			if (jsonObj.has("img"))
				detailModel.setImg(jsonObj.getString("img"));
			if (jsonObj.has("cmt_cnt"))
				detailModel.setCmt_cnt(jsonObj.getString("cmt_cnt"));
			
			if (jsonObj.has("apps")) {
				// "apps" is read as raw text and handed to Gson, so it must hold a JSON array of
				// apk objects.
				String apks = jsonObj.getString("apps");
				try {
					List<ApkModel> modelList = new Gson().fromJson(apks,
							new ApkListTypeToken(this).getType());
					// The cast relies on Gson creating an ArrayList for a List target type.
					detailModel.setApkDetails((ArrayList<ApkModel>) modelList);
				} catch (JsonSyntaxException e) {
					// A syntax error here is logged and not passed on, so the detail still shows
					// without the app area.
					e.printStackTrace();
				}
			}
			
		} catch (JSONException e) {
			detailModel = null;
			e.printStackTrace();
		}
		return detailModel;
	}
	
	/**
	 * Used by DownloadStateReceiver to rebind the operation button to the apk of a download event.
	 */
	public final void showOperation(BaseApkModel apkModel){
		operationButton.bind(apkModel, this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_news_detail);
		
		// newModel must be read before loadNewsDetail runs near the end of this method, since that
		// method reads its id.
		newModel = (NewModel) getIntent().getSerializableExtra("newModel");
		
		appLayout = (RelativeLayout) findViewById(R.id.ll_news_detail_app);
		appIcon = (ImageView) findViewById(R.id.iv_news_detail_app);
		flagIcon = (ImageView) findViewById(R.id.iv_app_flagicon_news);
		appName = (TextView) findViewById(R.id.app_name_news_detail);
		downloadCount = (TextView) findViewById(R.id.app_downnum_news_detail);
		appSize = (TextView) findViewById(R.id.app_size_news_detail);
		ratingBar = (RatingBar) findViewById(R.id.app_score_news_detail);
		//reset the height according to the star image
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ratingBar.getLayoutParams();
		// The rating bar height is set to the decoded height of the small selected star, so the
		// bar is exactly one star tall.
		int starHeight = BitmapFactory.decodeResource(getResources(), R.drawable.star_small_selected).getHeight();
		params.height = starHeight;
		ratingBar.setLayoutParams(params);
		operationButton = (OperationButton) findViewById(R.id.btn_item_operation);
		
		commentList = (ListView)findViewById(R.id.lv_news_detail_comment);
		commentList.setDivider(null);
		// The header holds the WebView and a 2 pixel separator, so comment rows start below the
		// article.
		LinearLayout layout = new LinearLayout(NewsDetailActivity.this);
		layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, ListView.LayoutParams.WRAP_CONTENT));
        webView = new WebView(this);
        webView.setPadding(10, 10, 10, 10);
        android.widget.LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        webView.setLayoutParams(linearLayoutParams);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        layout.addView(webView);
        View separator = new View(this);
		separator.setBackgroundResource(R.drawable.item_separator_horizonal);
		separator.setPadding(10, 0, 10, 0);
		int dividerHeight = 2;
		separator.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dividerHeight));
		layout.addView(separator);
		
		// The header and footer are added before setAdapter, the order older ListView versions
		// require. With them the row count is comments plus 2, which NewsScrollListener relies on.
		commentList.addHeaderView(layout);
        footerView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading_footview, null);
        loadLayout= (LinearLayout) footerView.findViewById(R.id.loadLayout);
        notRecordLayout=(LinearLayout) footerView.findViewById(R.id.not_record_layout);
        noDataText = (TextView) footerView.findViewById(R.id.load_text_nodata);
        noDataText.setText("暂无评论");
        retryButton = (Button) footerView.findViewById(R.id.retry_button);
        retryButton.setOnClickListener(new NewsDetailReloadClickListener(this));
        // The footer starts hidden; the scroll listener and showCommentFooterState decide later
        // when it shows.
        footerView.setVisibility(View.GONE);
        commentList.addFooterView(footerView);
        // CommentAdapter gets the shared comments list; mode 1 is passed through as given.
        commentAdapter = new CommentAdapter(this, comments, 1);
        commentList.setAdapter(commentAdapter);
        commentList.setOnScrollListener(new NewsScrollListener(this));
		
		imageLoader = ImageLoader.getInstance(this);
		displayOptions = new DisplayOptionsBuilder()
		.showImageOnLoading(R.drawable.top_gallery_pic_bg)
		.showImageForEmptyUri(R.drawable.top_gallery_pic_bg)
		.showImageOnFail(R.drawable.top_gallery_pic_bg)
		.cacheInMemory().cacheOnDisk().build();
		
		// networkStateView must exist before loadNewsDetail, which shows loading or an error on
		// it.
		networkStateView = new LoadStateView(this, R.id.fl_news_detail);
		networkStateView.setRetryListener(new NewsDetailRetryListener(this));
		loadNewsDetail();
		
		IntentFilter filter=new IntentFilter();
        filter.addAction("onFailed");
        filter.addAction("onenque");
        filter.addAction("onSuccess");
        filter.addAction("onPaused");
        filter.addAction("onStart");
        filter.addAction("onDelete");
        filter.addAction("action_apk_file_delete");//apk文件被删除，刷新状态
        filter.addAction("action_installed_app_change");
        filter.addAction("action_apk_installing");
        // The receiver gets the download lifecycle actions plus apk deletion, installs and
        // installing, so the app area stays current while the screen is open.
        registerReceiver(downloadReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate; the receiver refers to this
		// activity.
		unregisterReceiver(downloadReceiver);
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		this.topBarFragment=topBarFragment;
		//分享评论
		topBarFragment.isSearchBarShown();
		// The model is read again from the intent rather than from the field, so the title and
		// buttons do not depend on onCreate having run first.
		final NewModel newModel=(NewModel)getIntent().getSerializableExtra("newModel");
		topBarFragment.setTitle(newModel.getTitle());
		ImageView rightTitleIv=null;
		View view = View.inflate(getApplicationContext(), R.layout.view_share_comment, null);
		rightTitleIv = (ImageView) view.findViewById(R.id.iv_share_title);
		// The share and comment icons come from one inflated view added to the right side of the
		// top bar.
		rightTitleIv.setOnClickListener(new ShareClickListener(this, newModel));
		rightTitleIv = (ImageView) view.findViewById(R.id.iv_comment_title);
		rightTitleIv.setOnClickListener(new CommentClickListener(this, newModel));
		topBarFragment.addRightView(view);
	}
	
	protected final void loadComments(final boolean isRefresh) {
		// A refresh asks for page 1, otherwise the page after commentPage; for example,
		// commentPage 2 requests page 3.
		int page = isRefresh ? 1 : commentPage + 1;

		RequestParams requestParams = new RequestParams();
		requestParams.put("newid", newModel.getId());
		requestParams.put("page", String.valueOf(page));
		// Pages hold at most 15 comments.
		requestParams.put("limit", "15");

		String wholeurl = App.appJsonUrl + "news_comment.php?"
				+ requestParams.encode();
		LogUtil.debug(TAG, "getComment() wholeUrl=" + wholeurl);
		// isRefresh is passed to the callback so it can tell a reload from an appended page.
		App.getInstance().getDataManager()
				.get(wholeurl, new NewsDetailCommentLoadCallback(this, isRefresh));
	}

	@Override
	public final void onTitleClick() {
		// Row 0 is the WebView header, so tapping the title scrolls back to the top of the
		// article.
		commentList.setSelection(0);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is checked, so any result of RESULT_OK reloads the comments from page 1.
		switch (resultCode) {
		case RESULT_OK:
			loadComments(true);
			break;

		default:
			break;
		}
	}
}
