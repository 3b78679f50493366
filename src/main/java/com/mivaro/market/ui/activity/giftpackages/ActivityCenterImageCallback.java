/*
 * Handles the activity-center banner reply by reading data.img from the JSON, sizing the banner to
 * the screen width and loading the image into it. It then makes the banner the only child of the
 * empty view and sends banner clicks to the rules screen.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.util.DisplayMetrics;
import android.widget.AbsListView;

import com.mivaro.market.core.framework.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class ActivityCenterImageCallback extends RequestCallback{
		final ActivityCenterActivity activity;
		ActivityCenterImageCallback(ActivityCenterActivity activityCenterActivity) {
			activity = activityCenterActivity;
		}
		@Override
		public void onSuccess(Object object) {
			String result = (String) object;
			try {
				JSONObject json = new JSONObject(result);
				JSONObject data = json.getJSONObject("data");
				String imgUrl = data.getString("img");
				DisplayMetrics dm = activity.getResources()
						.getDisplayMetrics();
				// Banner height is 47.5% of the screen width, e.g. 1080 px wide gives (int) 513.0
				// = 513 px.
				int height = (int) (dm.widthPixels * 0.475);
				AbsListView.LayoutParams params = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, height);
				activity.topImage.setLayoutParams(params);
				activity.imageLoader.displayImage(activity.topImage, imgUrl, activity.displayOptions);
				activity.emptyView.removeAllViews();
				activity.emptyView.addView(activity.topImage);
				activity.topImage.setOnClickListener(new RulesClickListener(this));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
