/*
 * Shows the about screen. onCreate reads the app's own versionName and routes taps on the mail
 * text and the blog button to one shared AboutClickListener. The static launchPackage helper lets
 * that listener start another installed app by its package name.
 */
package com.mivaro.market.ui.activity.menu;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.core.framework.FinalFragmentActivity;
import com.mivaro.market.core.framework.annotation.view.ViewInject;
import com.mivaro.market.ui.activity.TopBarCallBack;
import com.mivaro.market.ui.activity.TopBarFragment;

public class AboutActivity extends FinalFragmentActivity implements TopBarCallBack {

	@ViewInject(id = R.id.tv_about_mail)
	private TextView mailTextView;
	@ViewInject(id = R.id.tv_about_version)
	private TextView versionTextView;
	@ViewInject(id = R.id.btn_about_blog)
	private Button blogButton;
	private PackageInfo packageInfo;

	/**
	 * Built when the field is initialised, so onCreate can attach the same instance to both
	 * clickable views.
	 */
	View.OnClickListener clickListener = new AboutClickListener(this);

	// Starts the launcher activity of the given package, or tells the user it is not available.
	static void launchPackage(AboutActivity activity, String packageName) {
		PackageManager packageManager = activity.getPackageManager();
		try {
			// getLaunchIntentForPackage returns null when the package is not installed or has no
			// launcher activity, and that sends control to the sorry toast below.
			Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
			if (launchIntent != null) {
				activity.startActivity(launchIntent);
				Toast.makeText(activity, activity.getString(R.string.about_setting_email), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity, activity.getString(R.string.about_sorry), Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			// launch failures are ignored
		}
	}

	@Override
	public final void onTopBarRegistered(TopBarFragment topBarFragment) {
		topBarFragment.setTitle(this.getString(R.string.setting_about_title));
		topBarFragment.hideRightLayout();
	}

	@Override
	public final void onTitleClick() {
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		try {
			// Flag 0 asks for no extra package data, since only versionName is read.
			packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = packageInfo.versionName;
		// For example, a versionName of "v2.1" is shown as the "版本：" label followed by "2.1".
		// replace removes every "v", not just a leading one.
		versionTextView.setText("版本：" + version.replace("v", ""));

		mailTextView.setOnClickListener(clickListener);
		blogButton.setOnClickListener(clickListener);
	}
}
