/*
 * Shows the about screen: a title bar with a back icon, the installed version name read from the
 * package manager, and two tappable entries. The button opens a web page through a view intent.
 * The underlined mail text starts a mail composer, and when no composer can be started it launches
 * an email app or shows a toast instead.
 */
package com.mivaro.market.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextPaint;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.market.R;
import com.mivaro.market.util.AppUtils;
import com.mivaro.market.util.TitleBar;

/**
 * 关于窗口页面
 */
public class AboutActivity extends BaseActivity implements OnClickListener {
	private TextView mailText;
	private Button microBlogButton;
	private TextView versionText;
	private TitleBar titleBar;
	private View topView;
	/**
	 * Filled in onCreate; stays null if the package lookup throws.
	 */
	private PackageInfo packageInfo;

	@Override
	protected final void handleMessage(Message msg) {
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.about_sina_micro_blog:
			Intent uri = new Intent(Intent.ACTION_VIEW);
			uri.setData(Uri.parse("http://m.weibo.cn/u/1234567890"));
			startActivity(uri);
			break;
		case R.id.about_suning_mail:
			Intent data = new Intent(Intent.ACTION_SENDTO);
			data.setType("text/plain");
			data.setData(Uri.parse("mailto:"+getResources().getString(R.string.suning_email)));
			data.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			// If no activity accepts the mailto intent, startActivity throws and the fallback
			// below tries the launch intent of the named email package instead.
			try {
				startActivity(data);
			} catch (Exception e) {
				PackageManager pm = getPackageManager();
				try {
					Intent emailapp=pm.getLaunchIntentForPackage("com.android.email");
					if(emailapp!=null){
						startActivity(emailapp);
						// The email app is opened without the address filled in, so the toast asks
						// the user to set up an account there.
						Toast.makeText(this, "请先设置您的邮箱账号", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, "抱歉，未找到邮件客户端",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e1) {
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 主方法
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		titleBar = new TitleBar(this, R.drawable.btn_back_bg," 关于");
		titleBar.initViews();
		titleBar.refresh();
		try {
			packageInfo = getPackageManager()
					.getPackageInfo(getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		topView=findViewById(R.id.top);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) topView
				.getLayoutParams();
		// The top bar height is the design value 90 passed through AppUtils.scale.
		params.height =  AppUtils.scale(90, 1);
		versionText = (TextView) findViewById(R.id.about_text);
		microBlogButton = (Button) findViewById(R.id.about_sina_micro_blog);
		mailText=(TextView) findViewById(R.id.about_suning_mail);
		microBlogButton.setOnClickListener(this);
		// Every "v" in the version name is removed, so "v2.1" is shown as "版本：2.1".
		versionText.setText("版本："
				+ packageInfo.versionName.replace("v", ""));
		
		// Underlines the mail address through the text paint; setFlags replaces the paint's whole
		// flag set rather than adding one flag.
		TextPaint tp = mailText.getPaint();
		tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);
		mailText.setOnClickListener(this);
	}
}
