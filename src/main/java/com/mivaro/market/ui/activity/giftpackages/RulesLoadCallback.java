/*
 * Handles the rules config request. onStart shows the loading state, and onSuccess clears loading
 * and error, then fills the banner and WebView from data.img and data.intro. onFailure shows a
 * network error with a retry that calls loadRules again.
 */
package com.mivaro.market.ui.activity.giftpackages;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

import com.mivaro.market.core.framework.http.RequestCallback;

import org.json.JSONException;
import org.json.JSONObject;

final class RulesLoadCallback extends RequestCallback{
		final ExchangeRulesActivity activity;
		
		RulesLoadCallback(ExchangeRulesActivity exchangeRuleActivity) {
			activity = exchangeRuleActivity;
		}

		@Override
		public void onSuccess(Object object) {
			String result = (String) object;
			// Both states are cleared before parsing, so an earlier error message does not stay up
			// after a retry succeeds.
			activity.loadingHelper.hideLoading();
			activity.loadingHelper.hideError();
			JSONObject json;
			try {
				json = new JSONObject(result);
				JSONObject data = json.getJSONObject("data");
				String imgUrl = data.getString("img");
				activity.imageLoader.displayImage(activity.topImage, imgUrl,
						activity.imageOptions);
				 DisplayMetrics dm = activity.getResources().getDisplayMetrics();
				 // Banner height is 47.5% of screen width, e.g. 720 px gives (int) 342.0 = 342 px.
				 int height = (int)(dm.widthPixels*0.475);
                 RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,height);
				 activity.topImage.setLayoutParams(params);
                 
                 String intro = data.getString("intro");
                 // With a null base URL, relative links in the intro HTML have no base to resolve
                 // against.
                 activity.webView.loadDataWithBaseURL(null, intro, "text/html",
                         "utf-8", null);
				
			} catch (JSONException e) {
				// No retry listener is set on this path, unlike onFailure.
				activity.loadingHelper.showError("数据解析失败~~");
				e.printStackTrace();
			}
		}

		@Override
		public void onStart() {
			activity.loadingHelper.showLoading();
		}

		@Override
		public void onFailure(Throwable t, int errorNo, String strMsg) {
			activity.loadingHelper.hideLoading();
			activity.loadingHelper.hideError();
			activity.loadingHelper.showError("抱歉，找不到网络信号~~");
			activity.loadingHelper.setRetryListener(new RulesRetryListener(this));
		}
		
	}
