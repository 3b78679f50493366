/*
 * Shows one joke, passed in the intent extra "connotationJokeModel", above a paged list of its
 * comments, 15 per request, and lets the user toggle a praise on it. onCreate fills a header row
 * from the joke model, adds a footer for load states and requests the first comment page. Each
 * request hands the data manager a callback built with this activity. commentItems is shared with
 * the CommentAdapter, while commentTotal and commentPage drive paging and the footer chosen by
 * showFootState. A child activity returning RESULT_OK reloads the comments from page 1, and a
 * praise tap sends one POST while isChangingPraise is set.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.core.model.CommentModel;
import com.mivaro.market.core.model.ConnotationJokeModel;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;
import com.mivaro.market.ui.adapter.CommentAdapter;
import com.mivaro.market.util.LogUtil;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnotationJokeDetailActivity extends FinalFragmentActivity implements View.OnClickListener, TopBarCallBack {

	ConnotationJokeModel jokeModel;
	
	private TextView publishTimeView;
	private TextView fromView;
	private TextView contentView;
	private LinearLayout praiseLayout;
	Button praiseButton;
	TextView commentCountView;
	TextView praiseNumView;
	
	LinkedList<CommentModel> commentItems = new LinkedList<CommentModel>();
	/**
	 * -1 means no total has been received yet. showFootState shows the no-comments text only after
	 * a reply sets it to 0.
	 */
	int commentTotal = -1;
	int commentPage;
	CommentAdapter commentAdapter;
	
	private ListView commentListView;
	
	View footView;
	LinearLayout footLoadLayout;
	LinearLayout footNotRecordLayout;
	private Button footRetryButton;
	TextView noDataText;
	
	boolean isChangingPraise;
	
	
	/**
	 * Parses one comment page into a new list, keeping server order, and stores "total" with
	 * getInt, which accepts a number or a numeric string. Absent keys leave the model's defaults,
	 * and add_time is read as text and converted to a long. Returns null on JSONException.
	 */
	LinkedList<CommentModel> parseComments(String datas) {
		LinkedList<CommentModel> comments = null;
		try {
			comments = new LinkedList<CommentModel>();

			JSONObject jsonObject = new JSONObject(datas);
			if (jsonObject.has("total")) {
				commentTotal = jsonObject.getInt("total");
			}
			if (jsonObject.has("data")) {
				JSONArray newsArray = jsonObject.getJSONArray("data");

				for (int i = 0; i < newsArray.length(); i++) {
					JSONObject news = newsArray.getJSONObject(i);
					CommentModel comment = new CommentModel();
					if (news.has("cust_num")) {
						String uid = news.getString("cust_num");
						comment.setUid(uid);
					}
					if (news.has("user_name")) {
						String userName = news.getString("user_name");
						comment.setCommentatorName(userName);
					}
					if (news.has("content")) {
						String content = news.getString("content");
						comment.setContent(content);
					}
					if (news.has("add_time")) {
						String time = news.getString("add_time");
						comment.setCtime(Long.valueOf(time));
					}
					comments.offerLast(comment);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			comments = null;
		}
		return comments;
	}

	protected final void requestComments(boolean isRefresh) {
		// commentPage is 0 at start, so the first load-more asks for page 1, and a refresh always
		// asks for page 1. jokeModel must already be set, which onCreate does before the first
		// call.
		int page = isRefresh ? 1 : commentPage + 1;
		RequestParams params = new RequestParams();
		params.put("joke_id", String.valueOf(jokeModel.getId()));
		params.put("page", String.valueOf(page));
		params.put("limit", "15");
		String wholeUrl = App.appJsonUrl + "/joke_get_comment.php?" + params.encode();
		LogUtil.debug(TAG_COMMENT_JOKE, "getComment() wholeUrl=" + wholeUrl);
		App.getInstance().getDataManager().get(wholeUrl, new ConnotationJokeDetailLoadCallback(this, isRefresh));
	}
	
	/**
	 * 没有评论时显示“暂无评论”，否则显示没有更多记录
	 */
	void showFootState() {
		// Both conditions are needed. An empty list while commentTotal is still -1 or above 0
		// falls to the no-more-records branch instead of the no-comments text.
		if (commentItems.size() == 0 && commentTotal == 0) {
			footLoadLayout.setVisibility(View.GONE);
			footNotRecordLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.VISIBLE);
			footView.setVisibility(View.VISIBLE);
		} else {
			footLoadLayout.setVisibility(View.GONE);
			noDataText.setVisibility(View.GONE);
			footNotRecordLayout.setVisibility(View.VISIBLE);
			footView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBar) {
		topBar.setTitle("内涵段子");
		// The share icon in the inflated view is hidden, and only the comment icon gets a
		// listener.
		View rightView = View.inflate(getApplicationContext(), R.layout.view_share_comment, null); 
		ImageView shareTitle = (ImageView) rightView.findViewById(R.id.iv_share_title);
		shareTitle.setVisibility(View.GONE);
		ImageView commentTitle = (ImageView) rightView.findViewById(R.id.iv_comment_title);
		commentTitle.setOnClickListener(new ConnotationJokeCommentClickListener(this));
		topBar.addRightView(rightView);
	}
	
	@Override
	public final void onTitleClick() {
		// Position 0 is the header row added in onCreate, so this scrolls back to the joke itself.
		commentListView.setSelection(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode){
			case RESULT_OK:
				// Any RESULT_OK, whatever the requestCode, reloads the comments from page 1.
				requestComments(true);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.bt_praise_icon_num:
				// The flag blocks taps while a praise change is in flight. This method never
				// clears it, so later taps only log until it is reset.
				if (!isChangingPraise) {
					isChangingPraise = true;
					RequestParams params = new RequestParams();
					params.put("joke_id",String.valueOf(jokeModel.getId()));
					// Sends the reverse of the current state, so a joke that is already praised
					// asks to cancel.
					if(jokeModel.isPraise()){
						params.put("operater", "0"); // 0：取消点赞，1：点赞
					} else {
						params.put("operater", "1");
					}
					params.put("user_id", App.getUsername());
					// Unlike the list requests, the parameters go in the POST body, not the URL.
					String url = App.appJsonUrl + "/joke_change_praise.php";
					LogUtil.debug(TAG_COMMENT_JOKE, "changePraise() wholeUrl=" + url);
					App.getInstance().getDataManager().post(url, params, new ConnotationJokePraiseCallback(this));
				} else {
					LogUtil.debug(TAG_COMMENT_JOKE, "is changing ====");
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_connotation_detail);
		jokeModel = (ConnotationJokeModel) getIntent().getSerializableExtra("connotationJokeModel");
		
		commentListView = (ListView) findViewById(R.id.lv_news_detail_comment);
		commentListView.setDivider(null);
		
		// The header is wrapped in a LinearLayout with AbsListView.LayoutParams, the layout type
		// ListView uses for its rows.
		LinearLayout wholeLayout = new LinearLayout(this);
		wholeLayout.setOrientation(LinearLayout.VERTICAL);
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		wholeLayout.setPadding(0, 0, 0, 0);
		wholeLayout.setLayoutParams(layoutParams);
		View headerView = View.inflate(this, R.layout.connotation_detail_head, null);
		publishTimeView = (TextView) headerView.findViewById(R.id.publish_time_connotation_detail);
		// publishTime is in seconds. Multiplying by 1000L gives milliseconds in long arithmetic,
		// so 1,500,000,000 s becomes 1,500,000,000,000 ms, which would overflow an int.
		publishTimeView.setText(DateFormat.format("yyyy年MM月dd kk:mm", jokeModel.getPublishTime()*1000L));
		fromView = (TextView) headerView.findViewById(R.id.from_connotation_detail);
		fromView.setText(jokeModel.getProvider());
		contentView = (TextView)headerView.findViewById(R.id.content_conntation_detail);
		contentView.setText(jokeModel.getContent());
		praiseLayout = (LinearLayout) headerView.findViewById(R.id.bt_praise_icon_num);
		praiseLayout.setOnClickListener(this);
		praiseButton = (Button) headerView.findViewById(R.id.bt_praise_connotation_detail);
		// The button background reflects the praise state the joke had when the screen opened.
		if(jokeModel.isPraise()){
			praiseButton.setBackgroundResource(R.drawable.btn_has_prasie_joke);
		}else {
			praiseButton.setBackgroundResource(R.drawable.selector_btn_unprasie_joke);
		}
		praiseNumView = (TextView) headerView.findViewById(R.id.tv_praise_num_connotation_detail);
		praiseNumView.setText(String.valueOf(jokeModel.getPraiseNum()));
		commentCountView = (TextView) headerView.findViewById(R.id.comment_count_connotaion_detail);
		commentCountView.setText(jokeModel.getCommentNum()+"条评论");
		
		wholeLayout.addView(headerView);
		commentListView.addHeaderView(wholeLayout);
		
		footView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.loading_footview, null);
		footLoadLayout = (LinearLayout) footView.findViewById(R.id.loadLayout);
		footNotRecordLayout = (LinearLayout) footView.findViewById(R.id.not_record_layout);
		noDataText = (TextView) footView.findViewById(R.id.load_text_nodata);
		// This is the text showFootState shows when the joke has no comments.
		noDataText.setText("暂无评论");
		footRetryButton = (Button) footView.findViewById(R.id.retry_button);
		footRetryButton.setOnClickListener(new ConnotationJokeDetailReloadListener(this));
		footView.setVisibility(View.GONE);
		// The footer stays hidden until showFootState runs, and it is added before setAdapter, as
		// older Android versions require.
		commentListView.addFooterView(footView);
		commentAdapter = new CommentAdapter(this, commentItems, 2);
		commentListView.setAdapter(commentAdapter);
		commentListView.setOnScrollListener(new ConnotationJokeDetailScrollListener(this));
		// commentPage is 0 here, so this asks for page 1.
		requestComments(false);
	}
	
	static final String TAG_COMMENT_JOKE = "ConnotationJokeDetailActivity";
	
	boolean isLoading;
}
