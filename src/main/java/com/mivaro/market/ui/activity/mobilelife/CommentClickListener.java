/*
 * Opens the comment screen for one news item from the comment icon in the news detail top bar. The
 * screen starts with request code 0, and NewsDetailActivity.onActivityResult reloads the comments
 * from page 1 when the result is RESULT_OK.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.Intent;
import android.view.View;

import com.mivaro.market.core.model.NewModel;
import com.mivaro.market.ui.activity.CommentActivity;

/**
 * 评论
 *
 */
final class CommentClickListener implements View.OnClickListener {
	
	final NewsDetailActivity activity;
	
	final NewModel news;
	
	CommentClickListener(NewsDetailActivity activity, NewModel news) {
		this.activity = activity;
		this.news = news;
	}

	@Override
	public final void onClick(View paramView) {
		Intent intent = new Intent(activity.getApplicationContext(), CommentActivity.class);
		// commentType 1 is passed with the news model so CommentActivity knows what the comment is
		// attached to.
		intent.putExtra("commentType", 1);
		intent.putExtra("newModel", news);
		activity.startActivityForResult(intent, 0);
	}
	
}
