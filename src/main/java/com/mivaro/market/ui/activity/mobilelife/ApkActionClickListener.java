/*
 * Opens the detail screen for one app when the bound view is clicked, passing the ApkModel
 * captured at construction to DetailIntentBuilder.
 */
package com.mivaro.market.ui.activity.mobilelife;

import android.view.View;

import com.mivaro.market.core.model.ApkModel;
import com.mivaro.market.util.DetailIntentBuilder;

/*
 * 应用点击监听器
 */
final class ApkActionClickListener implements View.OnClickListener {

	/*
	 * 新闻详情activity
	 */
	final NewsDetailActivity activity;

	/*
	 * apk实体类
	 */
	final ApkModel apkModel;

	ApkActionClickListener(NewsDetailActivity newsDetailActivity, ApkModel apkModel) {
		this.activity = newsDetailActivity;
		this.apkModel = apkModel;
	}

	@Override
	public final void onClick(View v) {
		// Each click creates a new builder, so every tap starts its own launch.
		new DetailIntentBuilder(activity)
				.setApkModel(apkModel)
				.build()
				.start();
	}

}
