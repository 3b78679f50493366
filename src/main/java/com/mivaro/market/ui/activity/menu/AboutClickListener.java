/*
 * Click handler for the about screen. The mail row opens a mailto compose intent addressed to a
 * string resource, and the blog button opens a fixed web page.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.mivaro.market.R;

final class AboutClickListener implements View.OnClickListener {
	
	final AboutActivity activity;
	
	@Override
	public final void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.tv_about_mail:
			Intent intent = new Intent("android.intent.action.SENDTO");
			intent.setType("text/plain");
			intent.setData(Uri.parse("mailto:"
					+ activity.getResources().getString(R.string.suning_email)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If starting the SENDTO intent throws, for example when no app handles it,
			// launchPackage opens a mail package instead.
			try {
				activity.startActivity(intent);
			} catch (Exception e) {
				AboutActivity.launchPackage(activity, "com.android.email");
			}
			break;
		case R.id.btn_about_blog:
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("http://m.weibo.cn/u/0000000000"));
			activity.startActivity(intent2);
			break;
		
		default:
			break;
		}
		
	}
	
	AboutClickListener(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}
}
