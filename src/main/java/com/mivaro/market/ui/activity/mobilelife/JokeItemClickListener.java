/*
 * Opens the right screen for a tapped joke list row. Jokes open their detail screen.
 * Recommendations branch on their numeric type to an app detail, a special topic, an ebook page or
 * an external browser view.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.mivaro.market.core.model.ConnotationJokeModel;
import com.mivaro.market.core.model.RecommendModel;
import com.mivaro.market.ui.activity.EbookActivity;
import com.mivaro.market.util.ActivityLauncher;
import com.mivaro.market.util.DetailIntentBuilder;
import com.mivaro.market.util.LogUtil;

final class JokeItemClickListener implements
		AdapterView.OnItemClickListener {
	
	final ConnotationJokeActivity activity;

	JokeItemClickListener(ConnotationJokeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		LogUtil.debug("ConnotationJokeActivity", "MyOnItemClickListener == onItemClick position= " + position);

		// The adapter position is one ahead of the jokeList index, so position 1 maps to jokeList
		// element 0.
		Object object = activity.jokeList.get(position-1);
		if (object instanceof ConnotationJokeModel){
			ConnotationJokeModel model = (ConnotationJokeModel)object;
			Intent intent = new Intent(activity, ConnotationJokeDetailActivity.class);
			intent.putExtra("connotationJokeModel", model);
			activity.startActivity(intent);
		} else if(object instanceof RecommendModel) {
			RecommendModel recommendModel = (RecommendModel) object;
			// Types 1 and 2 open an app detail, 3 and 4 a special topic with code 4097, 5 the same
			// with 4098, 7 an ebook page and 8 a browser view. Any other type, including 6, does
			// nothing.
			switch (recommendModel.getType()) {
			case 1:
			case 2:
				new DetailIntentBuilder(
						activity).setApkModel(recommendModel)
						.build().start();
				break;
			case 3:
			case 4:
				ActivityLauncher.openSpecialDetailWithType(activity, recommendModel.getTopicId(),
						recommendModel.getAppName(), 4097);
				break;
			case 5:
				ActivityLauncher.openSpecialDetailWithType(activity, recommendModel.getTopicId(),
						recommendModel.getAppName(), 4098);
				break;
			case 7:
				Intent ebookIntent = new Intent(activity,EbookActivity.class);
				ebookIntent.putExtra("url", recommendModel.getHtml5Url());
				activity.startActivity(ebookIntent);
				break;
			case 8:
				// An implicit VIEW intent with the http url lets the system choose the app that
				// opens the link.
				Intent intent1 =new Intent();
				intent1.setAction("android.intent.action.VIEW");
				Uri conntentUri = Uri
						.parse(recommendModel.getHttpUrl());
				intent1.setData(conntentUri);
				activity.startActivity(intent1);
				break;
			}
		}
	}
}
