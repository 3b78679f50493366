/*
 * Shows apps related to one app: initViews requests a recommendation list for the apkId argument,
 * and GuessLikeCallback fills guessList with it. Item taps open the tapped app's detail page
 * through GuessLikeItemClickListener. The history and same-author buttons open
 * CategorySofewareListActivity with a title and a relative target URL built from the packageName,
 * versionCode and author arguments. onCreate stores the activity as context, which both onClick
 * and the callback's adapter use.
 */
package com.mivaro.market.ui.activity.details;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.market.App;
import com.mivaro.market.R;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.core.framework.http.RequestParams;
import com.mivaro.market.ui.activity.BaseFragment;
import com.mivaro.market.ui.activity.category.CategorySofewareListActivity;
import com.mivaro.market.ui.adapter.detail.AppAdapter;
import com.mivaro.market.ui.widget.horizontalScrollListView.HorizontalScrollListView;

public final class GuessLikeFragment extends BaseFragment implements View.OnClickListener
{
	@ViewInject(id = R.id.guess_list)
	HorizontalScrollListView guessList;
	@ViewInject(id = R.id.btn_same_author)
	private Button sameAuthorButton;
	@ViewInject(id = R.id.btn_history)
	private Button historyButton;
	/**
	 * Package-private so GuessLikeCallback and GuessLikeItemClickListener can reach them;
	 * guessAdapter is null until the first successful response.
	 */
	AppAdapter guessAdapter;
	Context context;

	/**
	 * apkId drives the recommendation request; packageName, versionCode and author are read only
	 * when the buttons build their URLs.
	 */
	public static GuessLikeFragment newInstance(String apkId,
			String packageName, String versionCode, String author)
	{
		GuessLikeFragment mGuessFragment = new GuessLikeFragment();
		Bundle bundle = new Bundle();
		bundle.putString("apkId", apkId);
		bundle.putString("packageName", packageName);
		bundle.putString("versionCode", versionCode);
		bundle.putString("author", author);
		mGuessFragment.setArguments(bundle);
		return mGuessFragment;
	}

	@Override
	protected void initViews()
	{
		String apkId = getArguments().getString("apkId");
		RequestParams params = new RequestParams("apkId", apkId);
		historyButton.setOnClickListener(this);
		sameAuthorButton.setOnClickListener(this);
		requestManager.get(App.appJsonUrl + "guessYouLike.php",params,new GuessLikeCallback(this));
		// The click listener reads guessAdapter at click time, so it sees whatever adapter the
		// callback last set.
		guessList.setItemClickListener(new GuessLikeItemClickListener(this));
	}

	@Override
	public void onClick(View v)
	{
		Intent intent = new Intent();
		switch (v.getId())
		{
		case R.id.btn_history:
			intent.setClass(context, CategorySofewareListActivity.class);
			intent.putExtra("TitleName", "历史版本");
			intent.putExtra("targetUrl","history.php?packageName=" + getArguments().getString("packageName")+ "&versionCode="
							+ getArguments().getString("versionCode"));
			// Both buttons pass list_type 4098 and differ only in title and targetUrl.
			intent.putExtra("list_type", 4098);
			context.startActivity(intent);
			break;
		case R.id.btn_same_author:
			intent.setClass(context, CategorySofewareListActivity.class);
			intent.putExtra("TitleName", "相同作者");
			// Uri.encode keeps spaces and non-ASCII characters valid in the query, e.g. "A B"
			// becomes "A%20B".
			intent.putExtra("targetUrl","softlist_Author.php?apkAuthor="+ Uri.encode(getArguments().getString("author")));
			intent.putExtra("list_type", 4098);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		layoutId = R.layout.fragment_guess_you_like;
		context = getActivity();
	}
}
